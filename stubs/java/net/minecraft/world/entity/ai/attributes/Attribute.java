// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.Attribute (the host game), not the real thing.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() { return defaultValue; }

    public double sanitizeValue(double value) { return value; }

    @Override
    public String toString() { return descriptionId; }
}
