// Stand-in for Forge's net.minecraftforge.common.config.Configuration, kept as "category.key=value" lines.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Reads the file once into categories; getInt writes the default back for a missing or non-numeric
 * key and marks its category changed, and save writes every key back and clears those marks.
 */
public class Configuration {
    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<>();

    public Configuration(File file) {
        this.file = file;

        if (!file.isFile()) {
            return;
        }

        Properties stored = new Properties();

        try (InputStream in = new FileInputStream(file)) {
            stored.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file, e);
        }

        for (String key : stored.stringPropertyNames()) {
            int dot = key.indexOf('.');
            getCategory(key.substring(0, dot)).values.put(key.substring(dot + 1), stored.getProperty(key));
        }
    }

    public ConfigCategory getCategory(String name) {
        return categories.computeIfAbsent(name, ConfigCategory::new);
    }

    // A missing key, or one that is not a whole number, gets its default.
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        ConfigCategory cat = getCategory(category);
        cat.comments.put(name, comment);
        int value;

        try {
            value = Integer.parseInt(cat.values.get(name));
        } catch (NumberFormatException e) {
            value = defaultValue;
            cat.values.put(name, String.valueOf(value));
            cat.changed = true;
        }

        return Math.max(minValue, Math.min(maxValue, value));
    }

    public boolean hasChanged() {
        for (ConfigCategory cat : categories.values()) {
            if (cat.changed) {
                return true;
            }
        }

        return false;
    }

    public void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();

        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            for (ConfigCategory cat : categories.values()) {
                for (Map.Entry<String, String> entry : cat.values.entrySet()) {
                    if (cat.comments.containsKey(entry.getKey())) {
                        out.println("# " + cat.comments.get(entry.getKey()));
                    }

                    out.println(cat.name + "." + entry.getKey() + "=" + entry.getValue());
                }

                cat.changed = false;
            }
        } catch (IOException e) {
            // Forge logs a failed save instead of throwing, but this stub throws
            // UncheckedIOException.
            throw new UncheckedIOException("Cannot write " + file, e);
        }
    }
}
