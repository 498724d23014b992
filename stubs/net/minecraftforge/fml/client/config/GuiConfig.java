// Stand-in for Forge's net.minecraftforge.fml.client.config.GuiConfig: a config screen listing its elements.
package net.minecraftforge.fml.client.config;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;

/**
 * Keeps only the elements and title, ignoring the other arguments.
 */
public class GuiConfig extends GuiScreen {
    public final List<IConfigElement> configElements;
    public final String title;

    public GuiConfig(GuiScreen parentScreen, List<IConfigElement> configElements, String modID,
            boolean allRequireWorldRestart, boolean allRequireMcRestart, String title) {
        this.configElements = configElements;
        this.title = title;
    }
}
