/*
 * Holds HUD settings as static fields backed by a Forge Configuration. load creates the
 * Configuration from a file and calls sync, which copies four integer properties from the "hud"
 * category into the fields. The file is written back only when something changed. load must run
 * first, since sync returns at once while config is null and the settings screen reads the "hud"
 * category from config.
 */
package houston.tilinhud;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public class TilinHudConfig {
    /**
     * Codes for the position setting; their range 0 to 3 is the minimum and maximum passed to
     * getInt for "position".
     */
    public static final int TOP_LEFT = 0;
    public static final int TOP_RIGHT = 1;
    public static final int BOTTOM_LEFT = 2;
    public static final int BOTTOM_RIGHT = 3;

    public static Configuration config;

    /**
     * These defaults stay in effect until sync has read the file.
     */
    public static int faceSize = 64;
    public static int offsetX = 8;
    public static int offsetY = 8;
    public static int position = TOP_LEFT;

    public static void load(File file) {
        config = new Configuration(file);
        sync();
    }

    public static void sync() {
        if (config == null) return;

        final String category = "hud";

        // Each getInt call passes name, category, default, minimum, maximum and comment; a
        // property missing from the file is added with its default, which marks the config as
        // changed.
        faceSize = config.getInt(
                "faceSize",
                category,
                64,
                32,
                256,
                "Face size in GUI pixels. Default: 64."
        );

        offsetX = config.getInt(
                "offsetX",
                category,
                8,
                0,
                1000,
                "Horizontal offset from selected screen corner."
        );

        offsetY = config.getInt(
                "offsetY",
                category,
                8,
                0,
                1000,
                "Vertical offset from selected screen corner."
        );

        position = config.getInt(
                "position",
                category,
                TOP_LEFT,
                TOP_LEFT,
                BOTTOM_RIGHT,
                "0 = top-left, 1 = top-right, 2 = bottom-left, 3 = bottom-right."
        );

        // Saving only on change avoids rewriting an unchanged file on every sync, including each
        // time the settings screen calls it.
        if (config.hasChanged()) {
            config.save();
        }
    }
}
