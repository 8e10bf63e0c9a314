// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents (the host game), not the real thing.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod names, registered with their vanilla ids. */
public class SoundEvents {
    /**
     * Only the sounds listed here exist in this stub; vanilla's class defines many more, so code
     * naming any other sound finds no field.
     */
    public static final Holder.Reference<SoundEvent> f_11689_ = registerForHolder("ambient.cave");
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    public static final SoundEvent f_11747_ = register("block.chest.close");
    public static final SoundEvent f_11749_ = register("block.chest.open");
    public static final SoundEvent f_11874_ = register("item.firecharge.use");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11937_ = register("block.fire.extinguish");
    public static final SoundEvent f_11983_ = register("block.glass.break");
    public static final Holder.Reference<SoundEvent> f_12166_ = registerForHolder("ambient.nether_wastes.mood");
    public static final SoundEvent f_12227_ = register("entity.phantom.ambient");
    public static final SoundEvent f_12316_ = register("entity.player.attack.strong");
    public static final SoundEvent f_12317_ = register("entity.player.attack.sweep");
    public static final Holder.Reference<SoundEvent> f_12325_ = registerForHolder("ambient.soul_sand_valley.mood");
    public static final SoundEvent f_12444_ = register("block.stone_button.click_on");
    public static final SoundEvent f_12446_ = register("block.stone.hit");
    public static final SoundEvent f_12537_ = register("ambient.underwater.enter");
    public static final SoundEvent f_12590_ = register("ambient.underwater.exit");
    public static final SoundEvent f_12599_ = register("entity.zombie.attack_wooden_door");
    public static final SoundEvent f_12626_ = register("block.wooden_door.close");
    public static final SoundEvent f_12627_ = register("block.wooden_door.open");
    public static final SoundEvent f_12635_ = register("block.wood.place");
    public static final SoundEvent f_12636_ = register("block.wooden_pressure_plate.click_off");
    public static final SoundEvent f_12637_ = register("block.wooden_pressure_plate.click_on");
    public static final SoundEvent f_12643_ = register("ambient.underwater.loop");
    public static final SoundEvent f_144050_ = register("block.amethyst_cluster.break");
    public static final SoundEvent f_144052_ = register("block.amethyst_cluster.hit");
    public static final SoundEvent f_144110_ = register("block.deepslate.hit");
    public static final SoundEvent f_144212_ = register("block.sculk_sensor.clicking");
    public static final SoundEvent f_144242_ = register("block.amethyst_block.break");
    public static final SoundEvent f_144243_ = register("block.amethyst_block.chime");
    public static final SoundEvent f_215735_ = register("block.sculk.break");
    public static final SoundEvent f_215737_ = register("block.sculk.hit");
    public static final SoundEvent f_215738_ = register("block.sculk.place");

    private static Holder.Reference<SoundEvent> registerForHolder(String id) {
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.m_262824_(new ResourceLocation("minecraft", id)));
    }

    private static SoundEvent register(String id) {
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.m_262824_(new ResourceLocation("minecraft", id)));
    }
}
