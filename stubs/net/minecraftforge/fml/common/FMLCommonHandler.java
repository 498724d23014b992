// Stand-in for Forge's net.minecraftforge.fml.common.FMLCommonHandler: this game is a client.
package net.minecraftforge.fml.common;

import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public Side getSide() {
        // Always CLIENT here; Forge reports the side actually running.
        return Side.CLIENT;
    }
}
