// Stand-in for Minecraft's net.minecraft.client.Minecraft: the one client, whose state the game's part sets.
package net.minecraft.client;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final TextureManager textureManager = new TextureManager();

    public EntityPlayer field_71439_g;

    // The world; only whether one is loaded is read.
    public Object field_71441_e;

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }
}
