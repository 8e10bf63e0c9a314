/*
 * Plays a timed intro of four textured figures, a glowing title and a fade, then shows three
 * translated warning slides, then passes control to the screen it was given. A tick counter drives
 * both the sound cues and the animation curves, and rendering adds partialTick so motion moves
 * smoothly between ticks. The phase field picks the mode: 0 runs the cinematic, 1 the slides, and
 * 99 a black fade that ends by passing next to f_96541_.m_91152_. Key presses and clicks both go
 * through advance, which either skips the cinematic or moves on one slide. If rendering fails, a
 * plain title is drawn and the exit starts.
 */
package com.calmevik.horrormod.client;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.sound.ModSounds;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

/**
 * Cinematic intro: title sequence, then warning slides. A click or Escape / Enter /
 * Space / E skips the cinematic and advances through the slides.
 */
@OnlyIn(Dist.CLIENT)
public final class HorrorIntroScreen extends Screen {

    /**
     * drawFigure samples each of these textures as a 64x64 sheet, with head, body, arm and leg
     * regions at fixed texel positions.
     */
    private static final ResourceLocation STALKER = new ResourceLocation("horrormod", "textures/entity/stalker.png");
    private static final ResourceLocation TREE = new ResourceLocation("horrormod", "textures/entity/tree_watcher.png");
    private static final ResourceLocation WRETCH = new ResourceLocation("horrormod", "textures/entity/crystal_wretch.png");
    private static final ResourceLocation GUIDE = new ResourceLocation("horrormod", "textures/entity/pale_guide.png");

    // timeline
    private static final int T_CHARS_IN = 25;
    /**
     * The sound cues in m_86600_ fire when tick exactly equals these values. renderCinematic ramps
     * each stage in over 22 to 35 ticks from its start.
     */
    private static final int T_CHARS_HOLD = 90;
    private static final int T_SILHOUETTE = 130;
    private static final int T_TITLE = 175;
    /**
     * T_FADE plus its 30-tick ramp ends exactly at SCENE_END (240 + 30 = 270), so the screen is
     * fully black when the slides take over.
     */
    private static final int T_FADE = 240;
    private static final int SCENE_END = 270;

    // warning slides
    private static final int WARNING_SLIDES = 3;
    /**
     * A slide must be on screen for at least this many ticks before advance moves past it.
     */
    private static final int SLIDE_MIN_TICKS = 35;

    private final Screen next;
    private int tick;
    private int phase; // 0 movie, 1 warnings, 99 exit fade
    private int slideTick;
    private int slideIndex;
    /**
     * Alpha of the black overlay in phase 99, rising from 0 to 1.
     */
    private float exitFade;
    /**
     * Set once the entry sound has played, so later calls to m_7856_ don't repeat it.
     */
    private boolean startedSound;

    public HorrorIntroScreen(Screen next) {
        super(Component.m_237115_("intro.horrormod.title"));
        // A null argument falls back to a new TitleScreen, so the exit always has a destination.
        this.next = next != null ? next : new TitleScreen();
    }

    @Override
    protected void m_7856_() {
        // Waits until f_96541_ is set, because play needs it to reach the sound manager.
        if (!startedSound && f_96541_ != null) {
            startedSound = true;
            play(ModSounds.LIMINAL_ENTER.get(), 0.55f, 0.7f);
        }
    }

    @Override
    public void m_86600_() {
        // tick counts calls in every phase. The cinematic reads it, while the slide phase times
        // itself with slideTick instead.
        tick++;

        if (phase == 0) {
            // The cues test for equality, so each one plays once per run of the cinematic.
            if (tick == 35) play(ModSounds.FOOTSTEPS.get(), 0.3f, 0.65f);
            if (tick == T_CHARS_HOLD) play(ModSounds.WHISPER.get(), 0.4f, 0.8f);
            if (tick == T_SILHOUETTE) play(ModSounds.STATIC.get(), 0.22f, 0.45f);
            if (tick == T_TITLE) play(ModSounds.LIMINAL_ENTER.get(), 0.35f, 0.55f);
            // At tick 270 the cinematic hands over to slide 0 with a fresh slide timer.
            if (tick >= SCENE_END) {
                phase = 1;
                slideIndex = 0;
                slideTick = 0;
                play(ModSounds.STATIC.get(), 0.15f, 0.4f);
            }
            return;
        }

        if (phase == 1) {
            // Only the slide timer moves here. Slides change only through advance, so the warnings
            // wait for input.
            slideTick++;
            return;
        }

        if (phase == 99) {
            // The overlay rises 0.045 per call, so it reaches 1 after 23 calls (22 × 0.045 = 0.99,
            // and the next step is clamped to 1). From then on, next is handed to
            // f_96541_.m_91152_.
            exitFade = Math.min(1f, exitFade + 0.045f);
            if (exitFade >= 1f && f_96541_ != null) {
                f_96541_.m_91152_(next);
            }
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // These four keys all advance the intro. Any other key goes to the superclass handler.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE
                || keyCode == GLFW.GLFW_KEY_ENTER
                || keyCode == GLFW.GLFW_KEY_SPACE
                || keyCode == GLFW.GLFW_KEY_E) {
            advance();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Any mouse button advances, and the click is reported as handled.
        advance();
        return true;
    }

    private void advance() {
        // A skip reproduces the natural end of the cinematic (slide 0, slideTick 0, tick at
        // SCENE_END), but with a slightly louder static cue.
        if (phase == 0) {
            // skip cinematic straight to warnings
            phase = 1;
            slideIndex = 0;
            slideTick = 0;
            tick = SCENE_END;
            play(ModSounds.STATIC.get(), 0.18f, 0.5f);
            return;
        }
        if (phase == 1) {
            // Input is ignored until the slide has been shown for 35 ticks. After that, the timer
            // restarts for the next slide.
            if (slideTick < SLIDE_MIN_TICKS) return; // read each warning
            slideIndex++;
            slideTick = 0;
            // After the third slide (index 2), the next advance starts the exit fade instead of
            // showing a fourth slide. In phase 99, advance does nothing.
            if (slideIndex >= WARNING_SLIDES) {
                beginExit();
            } else {
                play(ModSounds.FOOTSTEPS.get(), 0.18f, 1.05f);
            }
        }
    }

    private void beginExit() {
        // Starts the overlay at 0 so that m_86600_ can ramp it up.
        phase = 99;
        exitFade = 0f;
        play(ModSounds.LIMINAL_ENTER.get(), 0.35f, 0.55f);
    }

    private void play(SoundEvent s, float vol, float pitch) {
        // Returns quietly when there is no client or no sound event. Any exception from playback
        // is swallowed, so a sound failure can't interrupt the intro.
        if (f_96541_ == null || s == null) return;
        try {
            f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(s, pitch, vol));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        try {
            // The superclass render runs afterwards on both the normal path and the fallback path.
            renderInner(g, partialTick);
        } catch (Throwable t) {
            // fallback if rendering fails: plain title, then leave the intro
            g.m_280509_(0, 0, f_96543_, f_96544_, 0xFF000000);
            g.m_280137_(f_96547_, "HORROR MOD", f_96543_ / 2, f_96544_ / 2, 0xFFFFFF);
            if (tick > 40) beginExit();
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void renderInner(GuiGraphics g, float partialTick) {
        // t is tick plus partialTick so the animations move between ticks. w and h bound every
        // full-screen fill.
        float t = tick + partialTick;
        int w = f_96543_, h = f_96544_;
        // Clears to opaque black every frame, and each phase then draws on top.
        g.m_280509_(0, 0, w, h, 0xFF000000);

        if (phase == 0) {
            renderCinematic(g, w, h, t);
        } else if (phase == 1) {
            renderWarning(g, w, h, partialTick);
        } else if (phase == 99) {
            // The colour sets only alpha: an exitFade of 0.5 gives 127 << 24, a half-opaque black
            // overlay.
            g.m_280509_(0, 0, w, h, ((int) (exitFade * 255f) << 24));
        }

        // control hints
        if (phase == 0 && tick > 30) {
            // The float alpha is scaled to 0–255 and shifted into the top byte, above the grey
            // 0x777777.
            float a = 0.28f + 0.2f * Mth.m_14031_(t * 0.09f);
            g.m_280653_(f_96547_, Component.m_237115_("intro.horrormod.skip"), w / 2, h - 16,
                    ((int) (a * 255f) << 24) | 0x777777);
        } else if (phase == 1 && slideTick > SLIDE_MIN_TICKS) {
            // The next-slide hint appears only once advance would act on a click.
            g.m_280653_(f_96547_, Component.m_237115_("intro.horrormod.next"), w / 2, h - 16, 0x88AAAAAA);
        }
    }

    private void renderCinematic(GuiGraphics g, int w, int h, float t) {
        // Each stage is the smoothstep of the ticks since its start, divided by its ramp length.
        // At t = 40, charsIn = smoothstep(15/30) = 0.5, and it reaches 1 at t = 55.
        float charsIn = smoothstep((t - T_CHARS_IN) / 30f);
        float sil = smoothstep((t - T_SILHOUETTE) / 35f);
        float titleIn = smoothstep((t - T_TITLE) / 22f);
        float fadeOut = t > T_FADE ? smoothstep((t - T_FADE) / 30f) : 0f;

        // The ground strip fades in with the figures and drops to 15% as the title arrives. It
        // then vanishes with the fade.
        float groundA = charsIn * (1f - titleIn * 0.85f) * (1f - fadeOut);
        if (groundA > 0.01f) {
            int ga = (int) (groundA * 50f);
            g.m_280509_(0, h - 48, w, h, (ga << 24) | 0x0A0B10);
            g.m_280509_(0, h - 50, w, h - 48, ((int) (groundA * 30f) << 24) | 0x181822);
        }

        float charVis = charsIn * (1f - titleIn) * (1f - fadeOut);
        if (charVis > 0.01f) {
            float bob = Mth.m_14031_(t * 0.08f) * 2f;
            // Figure scale is w / 150 clamped to 3..6. A width of 480 gives 3, and a width of 900
            // gives 6.
            int scale = Math.max(3, Math.min(6, w / 150));
            int baseY = h - 50 - 8;
            // As the silhouette stage ramps in, the tint falls to 15% brightness and alpha falls
            // to 70% of charVis, turning the figures into dark shapes.
            float bright = 1f - sil * 0.85f;
            float alpha = charVis * (0.7f + 0.3f * (1f - sil));
            // Each figure starts offset by (1 − charsIn) times 40 to 100 pixels and slides to its
            // fixed share of the width. The different bob signs and factors keep neighbouring
            // figures out of step.
            drawFigure(g, STALKER, (int) (w * 0.14f - (1f - charsIn) * 90f), (int) (baseY - 20 * scale + bob),
                    scale, alpha, 0.22f * bright, 0.16f * bright, 0.18f * bright);
            drawFigure(g, TREE, (int) (w * 0.34f - (1f - charsIn) * 40f), (int) (baseY - 20 * scale - bob),
                    scale, alpha, 0.12f * bright, 0.15f * bright, 0.11f * bright);
            drawFigure(g, GUIDE, (int) (w * 0.54f + (1f - charsIn) * 40f), (int) (baseY - 20 * scale + bob * 0.5f),
                    scale, alpha, 0.5f * bright + sil * 0.08f, 0.5f * bright + sil * 0.08f, 0.55f * bright + sil * 0.1f);
            drawFigure(g, WRETCH, (int) (w * 0.76f + (1f - charsIn) * 100f), (int) (baseY - 20 * scale - bob * 0.6f),
                    scale, alpha, 0.32f * bright, 0.2f * bright, 0.38f * bright);
        }

        if (titleIn > 0.01f) {
            float pulse = 0.88f + 0.12f * Mth.m_14031_(t * 0.11f);
            float ta = titleIn * (1f - fadeOut) * pulse;
            int col = ((int) (ta * 255f) << 24) | 0xF2EDE4;
            // The glow passes run from i = 4 down to 1, offset ±i diagonally, with alpha ta·(20 −
            // 3i). The farthest halo is the faintest (8·ta) and the nearest is 17·ta, and the main
            // title is drawn over them.
            for (int i = 4; i >= 1; i--) {
                int ga = (int) (ta * (20 - i * 3));
                int glow = (Math.max(0, ga) << 24) | 0xC8B090;
                drawTitle(g, w / 2 + i, h / 2 - 6 + i, glow, 2.85f);
                drawTitle(g, w / 2 - i, h / 2 - 6 - i, glow, 2.85f);
            }
            drawTitle(g, w / 2, h / 2 - 6, col, 2.9f);
        }

        if (fadeOut > 0.01f) g.m_280509_(0, 0, w, h, ((int) (fadeOut * 255f) << 24));
        // An opening black overlay that lifts over the first 16 ticks. At t = 8 it has alpha 1 −
        // 0.5 = 0.5.
        float open = 1f - smoothstep(t / 16f);
        if (open > 0.01f) g.m_280509_(0, 0, w, h, ((int) (open * 255f) << 24));

        // Restores a neutral shader colour so that later draws aren't tinted.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    private void drawTitle(GuiGraphics g, int x, int y, int color, float scale) {
        g.m_280168_().m_85836_();
        // Scaling is applied after the translate, so x and y stay the text anchor in screen space
        // while the glyphs grow around it.
        g.m_280168_().m_252880_(x, y, 0f);
        g.m_280168_().m_85841_(scale, scale, 1f);
        g.m_280653_(f_96547_, Component.m_237113_("HORROR MOD"), 0, 0, color);
        g.m_280168_().m_85849_();
    }

    private void renderWarning(GuiGraphics g, int w, int h, float partialTick) {
        g.m_280509_(0, 0, w, h, 0xFF000000);

        // The slide text fades in over 18 ticks, and the title and body share this alpha.
        float a = Math.min(1f, (slideTick + partialTick) / 18f);
        int ca = (int) (a * 255f);
        int titleCol = (ca << 24) | 0xE8E0D8;
        int bodyCol = (ca << 24) | 0xA09890;

        // Keys are built from slideIndex + 1, so the slides read intro.horrormod.warn1 through
        // warn3, each with _title and _body suffixes.
        String key = "intro.horrormod.warn" + (slideIndex + 1);

        // large warning title (scaled)
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(w / 2f, h * 0.30f, 0f);
        g.m_280168_().m_85841_(1.55f, 1.55f, 1f);
        g.m_280653_(f_96547_, Component.m_237115_(key + "_title"), 0, 0, titleCol);
        g.m_280168_().m_85849_();

        // body lines are separated by '|'
        String body = Component.m_237115_(key + "_body").getString();
        int y = (int) (h * 0.44f);
        // Each '|'-separated segment is trimmed and drawn 14 pixels below the one before, starting
        // at 44% of the height.
        for (String line : body.split("\\|")) {
            g.m_280137_(f_96547_, line.trim(), w / 2, y, bodyCol);
            y += 14;
        }

        // slide indicator dots
        int dotsY = h - 34;
        for (int i = 0; i < WARNING_SLIDES; i++) {
            // Three 6-pixel dots start 24 pixels left of centre and sit 16 apart (offsets −24, −8
            // and +8). The current slide's dot is bright and the rest are dim.
            int dx = w / 2 - 24 + i * 16;
            int c = i == slideIndex ? 0xFFC8B8A0 : 0x55444038;
            g.m_280509_(dx, dotsY, dx + 6, dotsY + 6, c);
        }
    }

    private void drawFigure(GuiGraphics g, ResourceLocation tex, int x, int y,
                            int scale, float alpha, float r, float gr, float b) {
        // Skips nearly invisible figures, which also avoids the blend and colour changes.
        if (alpha <= 0.01f) return;
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(r, gr, b, alpha);
        // Six regions of the 64x64 sheet are placed as head (8x8), body (8x12), two arms and two
        // legs (4x12 each), each stretched by scale. A figure therefore spans 16·scale by 32·scale
        // pixels.
        blitPart(g, tex, x + 4 * scale, y, 8 * scale, 8 * scale, 8, 8, 8, 8);
        blitPart(g, tex, x + 4 * scale, y + 8 * scale, 8 * scale, 12 * scale, 20, 20, 8, 12);
        blitPart(g, tex, x, y + 8 * scale, 4 * scale, 12 * scale, 44, 20, 4, 12);
        blitPart(g, tex, x + 12 * scale, y + 8 * scale, 4 * scale, 12 * scale, 36, 52, 4, 12);
        blitPart(g, tex, x + 4 * scale, y + 20 * scale, 4 * scale, 12 * scale, 4, 20, 4, 12);
        blitPart(g, tex, x + 8 * scale, y + 20 * scale, 4 * scale, 12 * scale, 20, 52, 4, 12);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    private static void blitPart(GuiGraphics g, ResourceLocation tex, int x, int y, int dw, int dh,
                                 int u, int v, int uw, int vh) {
        // Passing 64, 64 as the texture size makes u, v, uw and vh texel coordinates on a 64x64
        // sheet.
        g.m_280411_(tex, x, y, dw, dh, u, v, uw, vh, 64, 64);
    }

    private static float smoothstep(float x) {
        // Clamping first makes times before a stage give 0 and times after it give 1. For example,
        // x = 0.25 gives 0.0625 × 2.5 = 0.15625.
        x = Mth.m_14036_(x, 0f, 1f);
        return x * x * (3f - 2f * x);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    public static boolean shouldShow() {
        // Reads the config value fresh on every call.
        return HorrorConfig.COMMON.introEnabled.get();
    }
}
