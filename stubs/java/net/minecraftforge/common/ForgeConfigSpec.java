// Stand-in for Forge 1.20.1's net.minecraftforge.common.ForgeConfigSpec (the host's mod loader), not the real thing.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** A TOML config file's entries (night-config): get() gives the loaded value, set() saves the file. */
public class ForgeConfigSpec {
    public final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        for (ConfigValue<?> value : values) value.spec = this;
    }

    /**
     * Reads the file if present (missing or mistyped entries take their default, numbers out of
     * range are clamped) and writes it back in the spec's order when it was missing or corrected.
     */
    public synchronized String load(Path file) {
        boolean existed = Files.exists(file);
        CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        Map<List<String>, Object> raws = new HashMap<>();
        if (existed) {
            loaded.load();
            for (ConfigValue<?> value : values) raws.put(value.path, loaded.get(value.path));
            loaded.clear();
        }
        int corrected = 0;
        for (ConfigValue<?> value : values) {
            Object raw = raws.get(value.path);
            value.cached = value.correct(raw);
            if (existed && value.cached != raw) corrected++;
            loaded.set(value.path, value.cached);
            if (value.comment != null) loaded.setComment(value.path, value.comment);
        }
        config = loaded;
        if (!existed || corrected > 0) save();
        return !existed ? "written with defaults" : corrected == 0 ? "read" : "read, " + corrected + (corrected == 1 ? " value" : " values") + " corrected";
    }

    private void save() {
        try {
            Files.createDirectories(config.getNioPath().toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        config.save();
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path(path), defaultValue, takeComment()));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            String text = takeComment();
            String range = "Range: " + min + " ~ " + max;
            return add(new IntValue(path(path), defaultValue, text == null ? range : text + "\n" + range, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new ArrayList<>(values));
        }

        private List<String> path(String name) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(name.split("\\.")));
            return List.copyOf(full);
        }

        private String takeComment() {
            String text = comment;
            comment = null;
            return text;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        ForgeConfigSpec spec;
        Object cached;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return (T) cached;
        }

        /**
         * In this stub, each call writes the file at once, whereas Forge's ConfigValue.set only
         * changes the loaded config and leaves writing to a later save().
         */
        public void set(T value) {
            get();
            synchronized (spec) {
                spec.config.set(path, value);
                cached = value;
                spec.save();
            }
        }

        /** The raw value when valid, otherwise what to use instead. */
        Object correct(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? raw : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Object correct(Object raw) {
            if (raw instanceof Integer i && i >= min && i <= max) return raw;
            return raw instanceof Integer || raw instanceof Long ? (int) Math.max(min, Math.min(max, ((Number) raw).longValue())) : defaultValue;
        }
    }
}
