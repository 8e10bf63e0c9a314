// Stand-in for Forge 1.20.1's net.minecraftforge.client.gui.ModListScreen (the host loader's Mods list), not the real thing.
package net.minecraftforge.client.gui;

import java.util.Optional;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/** The one loaded mod, selected; Config opens its config screen through the ConfigScreenFactory extension point. */
public class ModListScreen extends Screen {
    private final Screen parent;

    public ModListScreen(Screen parent) {
        super(Component.m_237113_("Mods"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Config"), b -> openConfig()).m_252987_(20, f_96544_ - 52, 150, 20).m_253136_())
                .active = factory().isPresent();
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_()).m_252987_(20, f_96544_ - 28, 150, 20).m_253136_());
    }

    /**
     * Asks whatever ModLoadingContext.get() returns rather than the selected entry, unlike Forge's
     * list, which reads each listed mod's own config factory.
     */
    private static Optional<ConfigScreenHandler.ConfigScreenFactory> factory() {
        return ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
    }

    /** The Config button of the selected mod. */
    public void openConfig() {
        factory().ifPresent(f -> f_96541_.m_91152_(f.screenFunction().apply(f_96541_, this)));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, 0xFFFFFF);
        graphics.m_280509_(20, 28, 170, 40, 0xFF404040);
        graphics.m_280137_(f_96547_, ModLoadingContext.get().displayName, 95, 30, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(parent); }
}
