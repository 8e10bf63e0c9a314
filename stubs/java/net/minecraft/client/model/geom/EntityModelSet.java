// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.EntityModelSet (the host game), not the real thing.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    /**
     * Only the player layer exists until register adds more; Minecraft knows every vanilla layer.
     */
    public EntityModelSet() { roots.put(ModelLayers.f_171162_, LayerDefinition.m_171565_(PlayerModel.createMesh(), 64, 64)); }

    public void register(ModelLayerLocation location, LayerDefinition definition) { roots.put(location, definition); }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.bakeRoot();
    }
}
