// Example client: does the game's part (loading the mod, the player, ticks, hits, kills, frames) with the stand-ins
// in stubs/, reading one command a line from standard input.
package houston.tilinhud.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import houston.tilinhud.TilinHud;
import houston.tilinhud.TilinHudConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.client.config.IConfigElement;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ExampleClient {
    /**
     * Printed once at start and again after any line that fails to parse or names an unknown
     * command; such a line draws no frame.
     */
    private static final String COMMANDS = "commands: tick N | health H | absorb A | god on|off | hit D X Z"
            + " | kill monster|animal|wolf MAXHP [angry] | leave | join | screen W H | config KEY VALUE";

    /**
     * A mob carrying the IMob mark, used as the attacker for hit and as the victim for kill
     * monster.
     */
    static class Monster extends EntityLiving implements IMob {
    }

    public static void main(String[] args) throws Exception {
        // The @Mod annotation on TilinHud supplies the id, name and version printed here and,
        // further down, the class name of the config screen factory; without the annotation this
        // would be null and the next line would throw.
        Mod mod = TilinHud.class.getAnnotation(Mod.class);
        System.out.println("Loading " + mod.modid() + " (" + mod.name() + " " + mod.version() + ")");

        TilinHud hud = new TilinHud();
        File configFile = new File("run/config/tilinhud.cfg");
        // preInit must run first: it reads the config file at this path or creates it, and init
        // then registers the HUD on MinecraftForge.EVENT_BUS, which every post below goes through.
        hud.preInit(new FMLPreInitializationEvent(configFile));
        hud.init(new FMLInitializationEvent());
        // The factory class is loaded by name and built with its public no-argument constructor;
        // any reflection failure ends main with that exception.
        IModGuiFactory factory = (IModGuiFactory) Class.forName(mod.guiFactory()).getDeclaredConstructor().newInstance();
        System.out.println("Config file: " + configFile.getPath());

        // The client is one shared instance, and the player and world set on it are what the HUD
        // reads on ticks and frames; leave and join swap them out.
        Minecraft mc = Minecraft.func_71410_x();
        factory.initialize(mc);
        EntityPlayer player = new EntityPlayer();
        // The world is only compared with null, so a bare Object stands for a loaded world.
        Object world = new Object();
        mc.field_71439_g = player;
        mc.field_71441_e = world;
        // Scaled screen size sent with every frame until a screen command changes it; at 427x240
        // the face lands at 72,188, 48x48.
        int width = 427;
        int height = 240;
        System.out.println(COMMANDS);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;

        while ((line = in.readLine()) != null) {
            // A blank line splits to a single empty word, which falls through to the default case
            // and prints the command list.
            String[] words = line.trim().split("\\s+");

            // A bad number throws NumberFormatException, a kind of IllegalArgumentException, and a
            // missing word throws ArrayIndexOutOfBoundsException, so this one catch turns every
            // malformed line into the command list.
            try {
                switch (words[0]) {
                    case "tick":
                        // Each tick posts a START and then an END client tick; a count of zero or
                        // less posts nothing but a frame is still drawn.
                        for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                        }
                        break;
                    case "health":
                        // Set directly with no clamp; the HUD only notices a change when the next
                        // tick reads it.
                        player.health = Float.parseFloat(words[1]);
                        break;
                    case "absorb":
                        player.absorption = Float.parseFloat(words[1]);
                        break;
                    case "god":
                        // Sets the damage-disabled capability flag; onOrOff rejects any word but
                        // on or off.
                        player.field_71075_bZ.field_75102_a = onOrOff(words[1]);
                        break;
                    case "hit":
                        float damage = Float.parseFloat(words[1]);
                        // The attacker stands at X, 0, Z while the player stays at the origin
                        // facing +z, so hit 4 3 -3 gives hit_left_0 and hit 4 0 5, from in front,
                        // gives no hit face.
                        Monster attacker = new Monster();
                        attacker.field_70165_t = Double.parseDouble(words[2]);
                        attacker.field_70161_v = Double.parseDouble(words[3]);
                        // The hurt event goes out before health drops; the drop is then floored at
                        // 0, so health 20 and hit 4 leave 16, which the next tick reads as a 4 HP
                        // drop.
                        MinecraftForge.EVENT_BUS.post(
                                new LivingHurtEvent(player, new DamageSource(attacker, attacker), damage));
                        player.health = Math.max(0.0F, player.health - damage);
                        break;
                    case "kill":
                        // The victim is posted already dead, with health 0 and the dead flag set;
                        // its maximum health picks kill or big_kill, as 20 gives kill_0 and 40
                        // gives big_kill_0 for a monster.
                        EntityLiving mob = newMob(words[1]);
                        mob.maxHealth = Float.parseFloat(words[2]);
                        mob.health = 0.0F;
                        mob.field_70128_L = true;
                        // angry makes the mob target the player; three quick kills of angry wolves
                        // show big_kill_0, while plain wolves show kill_0.
                        if (words.length > 3 && words[3].equals("angry")) {
                            mob.attackTarget = player;
                        }
                        // The player is both the immediate and the true source of the death.
                        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(player, player)));
                        break;
                    case "leave":
                        // leave clears player and world so frames draw nothing; join puts back the
                        // same player object, keeping its health, absorption and god flag.
                        mc.field_71439_g = null;
                        mc.field_71441_e = null;
                        break;
                    case "join":
                        mc.field_71439_g = player;
                        mc.field_71441_e = world;
                        break;
                    case "screen":
                        width = Integer.parseInt(words[1]);
                        height = Integer.parseInt(words[2]);
                        break;
                    case "config":
                        // A fresh config screen is built each time; the value set by name reaches
                        // TilinHudConfig and the config file only when the screen is closed on the
                        // line after next.
                        GuiConfig screen = (GuiConfig) factory.createConfigGui(null);
                        configElement(screen, words[1]).set(Integer.parseInt(words[2]));
                        screen.func_146281_b();
                        System.out.println(line + " -> faceSize=" + TilinHudConfig.faceSize + " offsetX="
                                + TilinHudConfig.offsetX + " offsetY=" + TilinHudConfig.offsetY + " position="
                                + TilinHudConfig.position);
                        break;
                    default:
                        throw new IllegalArgumentException(line);
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(COMMANDS);
                continue;
            }

            // Each command that parsed draws one HOTBAR frame and prints what it showed.
            System.out.println(line + " -> " + drawFrame(mc, width, height));
        }
    }

    /**
     * Returns true for on and false for off; anything else throws, which main turns into the
     * command list.
     */
    private static boolean onOrOff(String word) {
        if (!word.equals("on") && !word.equals("off")) {
            throw new IllegalArgumentException(word);
        }

        return word.equals("on");
    }

    /**
     * Any other kind throws IllegalArgumentException, which main catches.
     */
    private static EntityLiving newMob(String kind) {
        switch (kind) {
            case "monster":
                return new Monster();
            case "animal":
                return new EntityAnimal();
            case "wolf":
                return new EntityWolf();
            default:
                throw new IllegalArgumentException(kind);
        }
    }

    /**
     * Linear search of the screen's elements by name; an unknown name throws
     * IllegalArgumentException, so nothing is set and the command list is printed.
     */
    private static IConfigElement configElement(GuiConfig screen, String name) {
        for (IConfigElement element : screen.configElements) {
            if (element.getName().equals(name)) {
                return element;
            }
        }

        throw new IllegalArgumentException(name);
    }

    /**
     * Clears the bound texture and the recorded rectangle before posting, so a frame in which the
     * HUD draws nothing reports nothing drawn instead of the previous frame; only the HOTBAR
     * element is posted.
     */
    private static String drawFrame(Minecraft mc, int width, int height) {
        mc.func_110434_K().bound = null;
        Gui.drawn = null;
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(
                new ScaledResolution(width, height), RenderGameOverlayEvent.ElementType.HOTBAR));

        if (Gui.drawn == null) {
            return "nothing drawn";
        }

        // Reads, for example, tilinhud:textures/gui/faces/idle_0.png at 72,188 48x48.
        return mc.func_110434_K().bound + " at " + Gui.drawn[0] + "," + Gui.drawn[1] + " "
                + Gui.drawn[2] + "x" + Gui.drawn[3];
    }
}
