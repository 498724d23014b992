// Stand-in for Forge's net.minecraftforge.common.config.ConfigCategory: the keys of one category, with their values
// and comments.
package net.minecraftforge.common.config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigCategory {
    final String name;
    final Map<String, String> values = new LinkedHashMap<>();
    final Map<String, String> comments = new HashMap<>();
    boolean changed;

    ConfigCategory(String name) {
        this.name = name;
    }
}
