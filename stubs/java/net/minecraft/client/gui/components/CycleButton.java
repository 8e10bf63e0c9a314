// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.CycleButton (the host game), not the real thing.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final Component caption;
    private final List<T> values;
    private final Function<T, String> valueText;
    private final OnValueChange<T> onValueChange;
    private int index;

    CycleButton(int x, int y, int width, int height, Component caption, List<T> values, int index,
                Function<T, String> valueText, OnValueChange<T> onValueChange) {
        super(x, y, width, height, caption);
        this.caption = caption;
        this.values = values;
        this.index = index;
        this.valueText = valueText;
        this.onValueChange = onValueChange;
    }

    public static Builder<Boolean> m_168916_(boolean initial) {
        return new Builder<>(List.of(true, false), initial, b -> b ? "ON" : "OFF");
    }

    public T getValue() { return values.get(index); }

    @Override
    public Component getMessage() {
        return Component.m_237113_(caption.getString() + ": " + valueText.apply(getValue()));
    }

    @Override
    public void onPress() {
        // The value always steps forward, unlike the game, which steps back when Shift is held.
        index = (index + 1) % values.size();
        onValueChange.onValueChange(this, getValue());
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final T initial;
        private final Function<T, String> valueText;

        Builder(List<T> values, T initial, Function<T, String> valueText) {
            this.values = values;
            this.initial = initial;
            this.valueText = valueText;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component caption, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, caption, values, Math.max(0, values.indexOf(initial)), valueText, onValueChange);
        }
    }
}
