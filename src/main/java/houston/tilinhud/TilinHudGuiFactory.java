/*
 * Supplies Forge's mod settings screen. hasConfigGui reports that one exists, and createConfigGui
 * builds TilinHudConfigGui, which lists every property of the "hud" category in
 * TilinHudConfig.config. It overrides one GuiConfig hook to call TilinHudConfig.sync after the
 * superclass's version, so edited values reach the static fields.
 */
package houston.tilinhud;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.config.ConfigElement;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.client.config.GuiConfig;

public class TilinHudGuiFactory implements IModGuiFactory
{
    @Override
    public void initialize(Minecraft minecraftInstance)
    {
    }

    @Override
    public boolean hasConfigGui()
    {
        return true;
    }

    @Override
    public GuiScreen createConfigGui(GuiScreen parentScreen)
    {
        return new TilinHudConfigGui(parentScreen);
    }

    @Override
    public Set<RuntimeOptionCategoryElement> runtimeGuiCategories()
    {
        // No runtime option categories are offered; the screen from createConfigGui is the only
        // settings UI.
        return null;
    }

    public static class TilinHudConfigGui extends GuiConfig
    {
        @SuppressWarnings({"unchecked", "rawtypes"})
        public TilinHudConfigGui(GuiScreen parentScreen)
        {
            // The two false arguments mark that no property needs a world or game restart; the
            // screen shows the same category that sync reads.
            super(
                    parentScreen,
                    new ConfigElement(TilinHudConfig.config.getCategory("hud")).getChildElements(),
                    TilinHud.MODID,
                    false,
                    false,
                    "PinkValley HUD Settings"
            );
        }

        @Override
        public void func_146281_b()
        {
            // super runs first, so sync reads the configuration after GuiConfig's own handling.
            super.func_146281_b();
            TilinHudConfig.sync();
        }
    }
}
