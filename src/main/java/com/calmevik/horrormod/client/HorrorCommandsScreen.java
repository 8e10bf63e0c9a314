/*
 * Edits the listening-presence AI settings (an enable toggle, key, model and base URL) and writes
 * them into HorrorConfig.COMMON only when Save is pressed. register installs a factory that builds
 * the screen over the screen that opened it. m_7856_ fills the widgets from the current config,
 * saveSettings normalises and stores the values, and m_88315_ draws labels, help and status around
 * the widgets. It also replays the intro by clearing HorrorIntroBootstrap's session flag.
 */
package com.calmevik.horrormod.client;

import com.calmevik.horrormod.config.HorrorConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Settings screen, registered as the mod's config screen.
 */
@OnlyIn(Dist.CLIENT)
public final class HorrorCommandsScreen extends Screen {

    private final Screen parent;
    private EditBox apiKeyBox;
    private EditBox modelBox;
    private EditBox baseUrlBox;
    /**
     * Working copy of the toggle, changed by the cycle button and copied to config only in
     * saveSettings.
     */
    private boolean aiEnabled;
    /**
     * Empty until the first save; m_88315_ draws it only when its text is non-empty.
     */
    private Component status = Component.m_237119_();

    public HorrorCommandsScreen(Screen parent) {
        super(Component.m_237115_("config.horrormod.title"));
        this.parent = parent;
        this.aiEnabled = HorrorConfig.COMMON.listeningPresenceAiEnabled.get();
    }

    public static void register() {
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(
                        (minecraft, parent) -> new HorrorCommandsScreen(parent)
                )
        );
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        // Fields are at most 320 wide and keep a 20-pixel margin on each side; with width 400,
        // fieldW = 320 and left = 40.
        int fieldW = Math.min(320, this.f_96543_ - 40);
        int left = cx - fieldW / 2;
        int y = 48;

        // Rereading config on every m_7856_ call drops an unsaved toggle change, just as the boxes
        // below are refilled from config.
        this.aiEnabled = HorrorConfig.COMMON.listeningPresenceAiEnabled.get();

        this.m_142416_(CycleButton.m_168916_(aiEnabled)
                .m_168936_(
                        left,
                        y,
                        fieldW,
                        20,
                        Component.m_237115_("config.horrormod.ai_enabled"),
                        (button, value) -> this.aiEnabled = value
                ));
        // Rows fall at y 48, 76, 112 and 148, with buttons at 180 and 208; m_88315_ draws the
        // labels at 64, 100 and 136, each 12 pixels above its box.
        y += 28;

        this.apiKeyBox = new EditBox(this.f_96547_, left, y, fieldW, 20, Component.m_237115_("config.horrormod.api_key"));
        this.apiKeyBox.m_94199_(200);
        this.apiKeyBox.m_257771_(Component.m_237115_("config.horrormod.api_key_hint"));
        this.apiKeyBox.m_94144_(HorrorConfig.COMMON.listeningPresenceAiApiKey.get());
        this.m_142416_(this.apiKeyBox);
        y += 36;

        this.modelBox = new EditBox(this.f_96547_, left, y, fieldW, 20, Component.m_237115_("config.horrormod.model"));
        this.modelBox.m_94199_(64);
        this.modelBox.m_257771_(Component.m_237113_("openai"));
        this.modelBox.m_94144_(HorrorConfig.COMMON.listeningPresenceAiModel.get());
        this.m_142416_(this.modelBox);
        y += 36;

        this.baseUrlBox = new EditBox(this.f_96547_, left, y, fieldW, 20, Component.m_237115_("config.horrormod.base_url"));
        this.baseUrlBox.m_94199_(256);
        this.baseUrlBox.m_94144_(HorrorConfig.COMMON.listeningPresenceAiBaseUrl.get());
        this.m_142416_(this.baseUrlBox);
        y += 32;

        // Two buttons share the row with an 8-pixel gap: fieldW 320 gives btnW 156, and the second
        // button starts at left + 164.
        int btnW = (fieldW - 8) / 2;
        this.m_142416_(Button.m_253074_(Component.m_237115_("config.horrormod.save"), b -> {
            saveSettings();
            this.status = Component.m_237115_("config.horrormod.saved");
        }).m_252987_(left, y, btnW, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(left + btnW + 8, y, btnW, 20).m_253136_());

        y += 28;
        this.m_142416_(Button.m_253074_(Component.m_237115_("config.horrormod.replay_intro"), b -> {
            if (this.f_96541_ != null) {
                // Clearing the flag lets HorrorIntroBootstrap intercept a later title screen
                // opening again; the intro receives this screen's parent, not this screen.
                HorrorIntroBootstrap.resetSessionFlag();
                this.f_96541_.m_91152_(new HorrorIntroScreen(this.parent));
            }
        }).m_252987_(left, y, fieldW, 20).m_253136_());
    }

    private void saveSettings() {
        // Null text falls back to defaults and every value is trimmed; an empty key is stored as
        // empty, but an empty model or URL is replaced by its default, so neither reaches config
        // blank.
        String key = apiKeyBox.m_94155_() == null ? "" : apiKeyBox.m_94155_().trim();
        String model = modelBox.m_94155_() == null ? "openai" : modelBox.m_94155_().trim();
        String url = baseUrlBox.m_94155_() == null ? "" : baseUrlBox.m_94155_().trim();
        if (model.isEmpty()) model = "openai";
        if (url.isEmpty()) url = "https://gen.pollinations.ai/v1/chat/completions";

        HorrorConfig.COMMON.listeningPresenceAiEnabled.set(aiEnabled);
        HorrorConfig.COMMON.listeningPresenceAiApiKey.set(key);
        HorrorConfig.COMMON.listeningPresenceAiModel.set(model);
        HorrorConfig.COMMON.listeningPresenceAiBaseUrl.set(url);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);

        int cx = this.f_96543_ / 2;
        int fieldW = Math.min(320, this.f_96543_ - 40);
        int left = cx - fieldW / 2;

        graphics.m_280614_(this.f_96547_, Component.m_237115_("config.horrormod.api_key"), left, 64, 0xA0A0A0, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("config.horrormod.model"), left, 100, 0xA0A0A0, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("config.horrormod.base_url"), left, 136, 0xA0A0A0, false);

        // Help lines sit 56 and 44 pixels above the bottom, and the status line sits 16 pixels
        // above them, independent of the widget rows.
        int helpY = this.f_96544_ - 56;
        graphics.m_280653_(this.f_96547_, Component.m_237115_("config.horrormod.help1"), cx, helpY, 0x888888);
        graphics.m_280653_(this.f_96547_, Component.m_237115_("config.horrormod.help2"), cx, helpY + 12, 0x888888);

        if (!this.status.getString().isEmpty()) {
            graphics.m_280653_(this.f_96547_, this.status, cx, helpY - 16, 0x55FF55);
        }

        // Calling super last draws the widgets over the background and labels.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Returns to the screen this one was opened from, or does nothing when no client is set.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.parent);
        }
    }
}
