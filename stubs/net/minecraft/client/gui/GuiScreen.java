// Stand-in for Minecraft's net.minecraft.client.gui.GuiScreen.
package net.minecraft.client.gui;

public class GuiScreen {
    // Called when the screen closes.
    public void func_146281_b() {
    }
}
