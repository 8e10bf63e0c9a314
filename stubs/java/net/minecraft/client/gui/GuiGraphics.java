// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics (the host game), not the real thing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Vector3f;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Draws nothing: records each call (place after the pose, ARGB colour, shader tint) to be printed. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> record = new ArrayList<>();

    public PoseStack m_280168_() { return pose; }

    public List<String> record() { return record; }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        record.add("fill " + at(x1, y1) + ".." + at(x2, y2) + String.format(" #%08X", argb));
    }

    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        return text(font, text.getString(), x, y, argb);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int argb) {
        m_280137_(font, text.getString(), centerX, y, argb);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int argb) {
        text(font, text, centerX - font.width(text) / 2, y, argb);
    }

    private int text(Font font, String text, int x, int y, int argb) {
        if ((argb & 0xFC000000) == 0) argb |= 0xFF000000; // the font draws alpha 0 as opaque
        record.add("text \"" + Font.strip(text) + "\" " + at(x, y) + scale() + String.format(" #%08X", argb));
        return x + font.width(text);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280411_(texture, x, y, width, height, u, v, width, height, 256, 256);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        String file = "assets/" + texture.m_135827_() + "/" + texture.m_135815_();
        boolean found = GuiGraphics.class.getClassLoader().getResource(file) != null;
        record.add("blit " + texture + (found ? "" : " (missing)") + " " + at(x, y) + " " + width + "x" + height
                + " uv " + (int) u + "," + (int) v + " " + uWidth + "x" + vHeight + " of " + textureWidth + "x"
                + textureHeight + scale() + tint());
    }

    public void m_280246_(float r, float g, float b, float a) { RenderSystem.setShaderColor(r, g, b, a); }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) record.add("item " + id(stack) + " " + at(x, y) + tint());
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // Only the stack count is recorded here, whereas the game also draws the durability bar
        // and the cooldown overlay.
        if (stack.m_41613_() > 1) record.add("item count " + stack.m_41613_() + " " + at(x, y));
    }

    /** The item's name and its hover text lines. */
    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(stack.m_41720_());
        String key = "item." + id.m_135827_() + "." + id.m_135815_(), name = standin.Lang.translate(key);
        List<Component> lines = new ArrayList<>();
        // The tooltip flag is passed as null, whereas the game passes a normal or advanced flag.
        stack.m_41720_().m_7373_(stack, net.minecraft.client.Minecraft.m_91087_().f_91073_, lines, null);
        StringBuilder text = new StringBuilder(name.equals(key) ? standin.Lang.translate("block" + key.substring(4)) : name);
        for (Component line : lines) text.append(" | ").append(line.getString());
        record.add("tooltip " + id(stack) + " " + at(mouseX, mouseY) + " \"" + Font.strip(text.toString()) + "\"");
    }

    private static String id(ItemStack stack) {
        return BuiltInRegistries.ITEM.m_7981_(stack.m_41720_()) + " x" + stack.m_41613_();
    }

    private String at(int x, int y) {
        Vector3f p = pose.pose().transformPosition(new Vector3f(x, y, 0));
        return Math.round(p.x) + "," + Math.round(p.y);
    }

    private String scale() {
        float s = pose.pose().m00();
        return Math.abs(s - 1f) < 1e-4 ? "" : String.format(Locale.ROOT, " scale %.2f", s);
    }

    private static String tint() {
        float[] c = RenderSystem.getShaderColor();
        if (c[0] == 1f && c[1] == 1f && c[2] == 1f && c[3] == 1f) return "";
        return String.format(Locale.ROOT, " tint %.2f,%.2f,%.2f,%.2f", c[0], c[1], c[2], c[3]);
    }
}
