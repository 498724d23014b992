/*
 * Forge entry point for a client-only mod. preInit loads the configuration from the file Forge
 * suggests, and init registers one ClientHudHandler on the Forge event bus only when running on
 * the client side. guiFactory points the mod list at TilinHudGuiFactory for the settings screen.
 */
package houston.tilinhud;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod(
        modid = TilinHud.MODID,
        name = TilinHud.NAME,
        version = TilinHud.VERSION,
        clientSideOnly = true,
        acceptedMinecraftVersions = "[1.12.2]",
        guiFactory = "houston.tilinhud.TilinHudGuiFactory"
)
public class TilinHud
{
    public static final String MODID = "tilinhud";
    public static final String NAME = "PinkValley HUD";
    public static final String VERSION = "0.17";

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        TilinHudConfig.load(event.getSuggestedConfigurationFile());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        if (FMLCommonHandler.instance().getSide() == Side.CLIENT)
        {
            // This single instance receives every tick, combat and overlay event, so its timers
            // last for the whole game session.
            MinecraftForge.EVENT_BUS.register(new ClientHudHandler());
        }
    }
}
