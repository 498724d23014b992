// Stand-in for Minecraft's net.minecraft.client.gui.Gui: drawing only records the rectangle drawn.
package net.minecraft.client.gui;

public class Gui {
    // x, y, width and height of the last rectangle drawn, or null when nothing was drawn since reset.
    public static int[] drawn;

    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth,
            float textureHeight) {
        drawn = new int[] {x, y, width, height};
    }
}
