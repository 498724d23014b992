/*
 * Checks how TilinHud loads its config: preInit reads or creates a tilinhud.cfg in a new temporary
 * folder and leaves the values in TilinHudConfig's static fields, which each later load
 * overwrites. It also checks that init registers a HUD on the shared MinecraftForge.EVENT_BUS, and
 * that edits made on the screen from the mod's config factory reach those fields and the file once
 * that screen closes.
 */
package houston.tilinhud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.client.config.IConfigElement;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class TilinHudTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File load(String... lines) throws Exception {
        File file = new File(folder.getRoot(), "config/tilinhud.cfg");

        // With no lines neither the file nor its folder is created, so preInit meets a missing
        // file; otherwise the folder must exist before writing.
        if (lines.length > 0) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        }

        new TilinHud().preInit(new FMLPreInitializationEvent(file));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void loadingWritesDefaultsAndInitRegistersTheHandler() throws Exception {
        // The missing file was written with every default.
        String text = read(load());
        assertTrue(text.contains("hud.faceSize=64") && text.contains("hud.offsetX=8")
                && text.contains("hud.offsetY=8") && text.contains("hud.position=0"));

        // Registered on the shared bus, so the posted HOTBAR frame binds idle_0 for the
        // full-health player and draws it at x 72 of a 427 wide screen.
        new TilinHud().init(new FMLInitializationEvent());
        Minecraft.func_71410_x().field_71439_g = new EntityPlayer();
        Gui.drawn = null;
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(
                new ScaledResolution(427, 240), RenderGameOverlayEvent.ElementType.HOTBAR));
        assertEquals("tilinhud:textures/gui/faces/idle_0.png",
                Minecraft.func_71410_x().func_110434_K().bound.toString());
        assertEquals(72, Gui.drawn[0]);
    }

    @Test
    public void storedValuesAreHeldToTheirRangeAndAValidFileIsNotRewritten() throws Exception {
        // Stored values outside their range are held to it: 999 becomes 256 and -5 becomes 0.
        load("hud.faceSize=999", "hud.offsetX=-5", "hud.offsetY=8", "hud.position=0");
        assertEquals(256, TilinHudConfig.faceSize);
        assertEquals(0, TilinHudConfig.offsetX);

        File file = load("hud.faceSize=32", "hud.offsetX=1", "hud.offsetY=2", "hud.position=3");
        // A file already within range is read back byte for byte as written, line endings aside,
        // so loading did not rewrite it.
        assertEquals("hud.faceSize=32\nhud.offsetX=1\nhud.offsetY=2\nhud.position=3\n",
                read(file).replace(System.lineSeparator(), "\n"));
        assertEquals(3, TilinHudConfig.position);
    }

    @Test
    public void configScreenEditsReachTheConfigWhenClosed() throws Exception {
        File file = load();
        String factoryName = TilinHud.class.getAnnotation(Mod.class).guiFactory();
        IModGuiFactory factory = (IModGuiFactory) Class.forName(factoryName).getDeclaredConstructor().newInstance();
        GuiConfig screen = (GuiConfig) factory.createConfigGui(null);

        List<String> names = new ArrayList<>();
        for (IConfigElement element : screen.configElements) {
            names.add(element.getName());
        }
        assertEquals(Arrays.asList("faceSize", "offsetX", "offsetY", "position"), names);

        // The first element is faceSize, by the order asserted above; its new value reaches
        // TilinHudConfig and the file only after the screen closes.
        screen.configElements.get(0).set(100);
        screen.func_146281_b();
        assertEquals(100, TilinHudConfig.faceSize);
        assertTrue(read(file).contains("hud.faceSize=100"));
    }
}
