// Stand-in for Minecraft's net.minecraft.entity.player.PlayerCapabilities.
package net.minecraft.entity.player;

public class PlayerCapabilities {
    // Damage disabled, as in creative mode.
    public boolean field_75102_a;
}
