// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft (the host game), not the real thing.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The client: player, level, screen, options, font, HUD, sounds, a 427x240 GUI window; work from other threads runs on the next tick. */
public class Minecraft implements Executor {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final Gui f_91065_ = new Gui();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Set<Integer> keysDown = new HashSet<>();
    private volatile Thread clientThread;

    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public Window m_91268_() { return window; }

    public SoundManager m_91106_() { return soundManager; }

    public EntityModelSet getEntityModels() { return entityModels; }

    /** Null goes back to the game, or to the title screen when no world is loaded. */
    public void m_91152_(Screen screen) {
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(screen);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            screen = event.getNewScreen();
        }
        f_91080_ = screen;
        if (screen == null) return;
        standin.GameLog.log("screen", "opened " + screen.getClass().getSimpleName());
        screen.init(this, window.m_85445_(), window.m_85446_());
    }

    @Override
    public void execute(Runnable task) {
        // Until tick has run once, every task runs at once on the calling thread, unlike the game,
        // where the client thread is fixed from startup.
        if (clientThread == null || Thread.currentThread() == clientThread) task.run();
        else tasks.add(task);
    }

    /** One client tick: START, queued work, the screen's tick, the movement input (W/A/S/D held), END. */
    public void tick() {
        clientThread = Thread.currentThread();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (f_91080_ != null) f_91080_.m_86600_();
        if (f_91074_ != null) {
            // Movement reads only keys pressed by numeric code through setKeyDown, whereas the
            // game reads its movement key mappings.
            f_91074_.input.tick(keysDown.contains(GLFW.GLFW_KEY_W), keysDown.contains(GLFW.GLFW_KEY_S),
                    keysDown.contains(GLFW.GLFW_KEY_A), keysDown.contains(GLFW.GLFW_KEY_D));
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(f_91074_, f_91074_.input));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // ---- the console's client verbs ----

    /** A key held or released in the world, by mapping name or GLFW key code. */
    public void setKeyDown(String nameOrKey, boolean down) {
        KeyMapping.set(nameOrKey, down);
        try {
            int code = Integer.parseInt(nameOrKey);
            if (down) keysDown.add(code); else keysDown.remove(code);
        } catch (NumberFormatException ignored) {
        }
    }

    public List<String> renderScreen(int mouseX, int mouseY) {
        List<String> out = new ArrayList<>();
        if (f_91080_ == null) return List.of("no screen open");
        Screen screen = f_91080_;
        out.add("screen " + screen.getClass().getSimpleName());
        GuiGraphics graphics = new GuiGraphics();
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics, mouseX, mouseY))) {
            screen.m_88315_(graphics, mouseX, mouseY, 0f);
        }
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY));
        out.addAll(graphics.record());
        return out;
    }

    /** One world frame: the hands, fog (render distance 12 chunks), fog colour, camera angles, then the HUD layers. */
    public List<String> renderHud() {
        if (f_91074_ == null || f_91073_ == null) return List.of("no world loaded");
        List<String> out = new ArrayList<>();
        for (ItemStack stack : List.of(f_91074_.m_21205_(), f_91074_.m_21206_())) {
            if (stack.m_41619_() && !out.isEmpty()) continue;
            PoseStack pose = new PoseStack();
            boolean hidden = MinecraftForge.EVENT_BUS.post(new RenderHandEvent(pose, stack));
            Vector3f r = pose.pose().getNormalizedRotation(new Quaternionf()).getEulerAnglesYXZ(new Vector3f());
            out.add("hand " + (out.isEmpty() ? "main " : "off ") + (stack.m_41619_() ? "empty" : BuiltInRegistries.ITEM.m_7981_(stack.m_41720_()))
                    + (hidden ? " hidden" : String.format(Locale.ROOT, " drawn, rotation x %.1f y %.1f z %.1f",
                    Math.toDegrees(r.x), Math.toDegrees(r.y), Math.toDegrees(r.z))));
        }
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(172.8f, 192f);
        if (!MinecraftForge.EVENT_BUS.post(fog)) fog = new ViewportEvent.RenderFog(172.8f, 192f); // Forge applies the values only when cancelled
        long time = f_91073_.m_46468_() % 24000L;
        boolean night = time >= 13000L && time < 23000L;
        // The fog colour takes one of two fixed values chosen by time of day, whereas the game
        // blends it from the sky, biome and weather.
        ViewportEvent.ComputeFogColor color = night ? new ViewportEvent.ComputeFogColor(0.04f, 0.05f, 0.08f)
                : new ViewportEvent.ComputeFogColor(0.70f, 0.82f, 1.00f);
        MinecraftForge.EVENT_BUS.post(color);
        ViewportEvent.ComputeCameraAngles camera = new ViewportEvent.ComputeCameraAngles(f_91074_.m_146908_(), f_91074_.m_146909_(), 0f);
        MinecraftForge.EVENT_BUS.post(camera);
        out.add(String.format(Locale.ROOT, "fog near %.1f far %.1f colour %.3f %.3f %.3f", fog.getNearPlaneDistance(),
                fog.getFarPlaneDistance(), color.getRed(), color.getGreen(), color.getBlue()));
        out.add(String.format(Locale.ROOT, "camera yaw %.2f pitch %.2f roll %.2f", camera.getYaw(), camera.getPitch(), camera.getRoll()));
        if (f_91074_.m_20159_()) out.add(String.format(Locale.ROOT, "riding, input forward %.1f left %.1f", f_91074_.input.f_108567_ + 0f, f_91074_.input.f_108566_ + 0f));
        GuiGraphics graphics = new GuiGraphics();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            // Nothing vanilla is drawn between Pre and Post, so the record holds only what event
            // handlers draw.
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, overlay.type()))) {
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, overlay.type()));
            }
        }
        out.addAll(graphics.record());
        return out;
    }

    public boolean mouseClick(double mouseX, double mouseY, int button) {
        if (f_91080_ == null) return false;
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(f_91080_, mouseX, mouseY, button))) return true;
        return f_91080_.m_6375_(mouseX, mouseY, button);
    }

    /** A GLFW key pressed on the open screen. */
    public boolean keyPress(int keyCode) { return f_91080_ != null && f_91080_.m_7933_(keyCode, 0, 0); }

    public void typeText(String text) {
        if (f_91080_ != null) for (char c : text.toCharArray()) f_91080_.charTyped(c, 0);
    }
}
