// Stand-in for Minecraft's net.minecraft.client.renderer.GlStateManager: there is no renderer, so nothing is done.
package net.minecraft.client.renderer;

public class GlStateManager {
    public static void func_179094_E() {
    }

    public static void func_179147_l() {
    }

    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    public static void func_179084_k() {
    }

    public static void func_179121_F() {
    }
}
