// Stand-in for Forge's net.minecraftforge.common.config.ConfigElement: a category, or one of its keys, as the
// config screen shows it. Setting a key changes it in the Configuration.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.client.config.IConfigElement;

public class ConfigElement implements IConfigElement {
    private final ConfigCategory category;
    private final String key;

    public ConfigElement(ConfigCategory category) {
        this(category, category.name);
    }

    private ConfigElement(ConfigCategory category, String key) {
        this.category = category;
        this.key = key;
    }

    public List<IConfigElement> getChildElements() {
        List<IConfigElement> children = new ArrayList<>();

        for (String child : category.values.keySet()) {
            children.add(new ConfigElement(category, child));
        }

        return children;
    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public Object get() {
        return category.values.get(key);
    }

    @Override
    public void set(Object value) {
        category.values.put(key, String.valueOf(value));
        category.changed = true;
    }
}
