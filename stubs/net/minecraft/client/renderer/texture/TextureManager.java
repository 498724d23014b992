// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager: binding loads the image from the
// class path and remembers it.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public ResourceLocation bound;

    /**
     * Throws on a missing or unreadable image, unlike Minecraft, which binds its missing-texture
     * placeholder.
     */
    public void func_110577_a(ResourceLocation location) {
        String name = "assets/" + location.domain + "/" + location.path;

        try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null || ImageIO.read(in) == null) {
                throw new IllegalStateException("Missing texture " + location);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Unreadable texture " + location, e);
        }

        bound = location;
    }
}
