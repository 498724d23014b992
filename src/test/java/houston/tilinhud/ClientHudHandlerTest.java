/*
 * Tests the face HUD by giving a new ClientHudHandler its own EventBus, posting client ticks, hurt
 * and death events and HOTBAR overlay frames to it, and reading which face texture and rectangle
 * each frame left in the texture manager and Gui.drawn. Each test starts from join, with a
 * full-health player and a loaded world on the shared Minecraft instance. newHandler swaps in a
 * fresh bus and handler whenever a test needs earlier kills and timers forgotten. A health drop
 * counts only once a tick reads it, while face draws the current frame without ticking.
 */
package houston.tilinhud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityFireball;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.DamageSource;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ClientHudHandlerTest {
    /**
     * Hostile mob, used as the attacker in hit and as the usual victim in kill.
     */
    static class Monster extends EntityLiving implements IMob {
    }

    /**
     * An entity of none of the projectile classes whose shooter sits only in a private field named
     * owner with no getter; projectileKillsCountAsThePlayers still expects a kill through it to
     * count as the player's.
     */
    static class ModProjectile extends Entity {
        private Entity owner;
    }

    /**
     * The one client instance, shared by every test in the run; join sets its player and world
     * again before each test.
     */
    private final Minecraft mc = Minecraft.func_71410_x();
    private EntityPlayer player;
    private EventBus bus;

    /**
     * Runs before each test: a new player at 20 of 20 HP, a loaded world and a fresh handler.
     */
    @Before
    public void join() {
        player = new EntityPlayer();
        mc.field_71439_g = player;
        mc.field_71441_e = new Object();
        newHandler();
    }

    private void newHandler() {
        // A private bus, not MinecraftForge.EVENT_BUS, so a HUD registered there by TilinHud.init
        // never sees these events; dropping the old bus also drops the old handler and all its
        // state.
        bus = new EventBus();
        bus.register(new ClientHudHandler());
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // One tick is a START post followed by an END post, as in the game loop.
            bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    private String frame(int width, int height, ElementType type) {
        // Reset first so that null means this frame drew nothing; the bound texture is not reset
        // but is read only when a rectangle was drawn.
        Gui.drawn = null;
        bus.post(new RenderGameOverlayEvent.Post(new ScaledResolution(width, height), type));
        return Gui.drawn == null ? null : mc.func_110434_K().bound + " at " + Gui.drawn[0] + "," + Gui.drawn[1]
                + " " + Gui.drawn[2] + "x" + Gui.drawn[3];
    }

    // The face drawn on a 427x240 HOTBAR frame, as "idle_0".
    private String face() {
        String frame = frame(427, 240, ElementType.HOTBAR);
        // Keeps the text between the last slash and .png; throws NullPointerException if the frame
        // drew nothing.
        return frame.substring(frame.lastIndexOf('/') + 1, frame.indexOf(".png"));
    }

    private void hit(float damage, double x, double z) {
        // The attacker stands at x, 0, z while the player is at the origin facing +z; only the
        // event is posted, so the player's health does not change.
        Monster attacker = new Monster();
        attacker.field_70165_t = x;
        attacker.field_70161_v = z;
        bus.post(new LivingHurtEvent(player, new DamageSource(attacker, attacker), damage));
    }

    private void kill(EntityLiving mob, float maxHealth) {
        // The player is both the immediate and the true source.
        kill(mob, maxHealth, new DamageSource(player, player));
    }

    private void kill(EntityLiving mob, float maxHealth, DamageSource source) {
        mob.maxHealth = maxHealth;
        bus.post(new LivingDeathEvent(mob, source));
    }

    private String faceAfterThreeKills(EntityLiving a, EntityLiving b, EntityLiving c, float maxHealth) {
        // A fresh handler so that earlier kills do not count toward this spree of three.
        newHandler();
        kill(a, maxHealth);
        kill(b, maxHealth);
        kill(c, maxHealth);
        return face();
    }

    @Test
    public void drawsBesideTheHotbarWithTheHealthState() {
        assertEquals("tilinhud:textures/gui/faces/idle_0.png at 72,188 48x48", frame(427, 240, ElementType.HOTBAR));
        // Only the HOTBAR element draws the face; a frame for ALL leaves nothing drawn.
        assertNull(frame(427, 240, ElementType.ALL));
        assertEquals("tilinhud:textures/gui/faces/idle_0.png at 0,48 48x48", frame(200, 100, ElementType.HOTBAR));

        // The number in the face name grows as health falls: 20 gives 0, 16 gives 1 and 4 gives 4,
        // read at draw time without a tick.
        player.health = 16.0F;
        assertEquals("idle_1", face());
        player.health = 4.0F;
        assertEquals("idle_4", face());
    }

    @Test
    public void healthDropShowsHurtThenIdle() {
        // The first tick starts a look, which the hurt face stops.
        tick(1);
        player.health = 16.0F;
        // The tick that reads the 4 HP drop shows hurt_1, which lasts through 13 more ticks and
        // gives way to idle on the 15th.
        tick(1);
        assertEquals("hurt_1", face());
        tick(13);
        assertEquals("hurt_1", face());
        tick(1);
        assertEquals("idle_1", face());

        // A 6 HP drop, from 16 to 10, shows big_hurt instead of hurt.
        player.health = 10.0F;
        tick(1);
        assertEquals("big_hurt_2", face());
    }

    @Test
    public void sideAndBackHitsShowTheirDirection() {
        // A 4 HP hit at x 3, z -3 shows hit_left_0, and the same hit at x -3 shows hit_right_0.
        hit(4.0F, 3.0D, -3.0D);
        assertEquals("hit_left_0", face());
        hit(4.0F, -3.0D, -3.0D);
        assertEquals("hit_right_0", face());

        // A hit from straight behind starts on either side, switches to the other side after 10
        // ticks and returns to idle after 20.
        hit(4.0F, 0.0D, -5.0D);
        String first = face();
        assertTrue(first.startsWith("hit_"));
        tick(9);
        assertEquals(first, face());
        tick(1);
        assertEquals(first.equals("hit_left_0") ? "hit_right_0" : "hit_left_0", face());
        tick(10);
        assertEquals("idle_0", face());
    }

    @Test
    public void frontalWeakBigAndSpreeHitsShowNoHitFace() {
        // None of a frontal hit, a 2.9 HP hit or a 6 HP hit shows a hit face, while the 4 HP side
        // hits above do.
        hit(4.0F, 0.0D, 5.0D);
        hit(2.9F, 3.0D, -3.0D);
        hit(6.0F, 3.0D, -3.0D);
        assertEquals("idle_0", face());

        // Three kills start a spree; a side hit in its 60th tick shows no hit face, and once the
        // kill face ends idle shows.
        for (int i = 0; i < 3; i++) {
            kill(new Monster(), 20.0F);
        }
        tick(59);
        hit(4.0F, 3.0D, -3.0D);
        tick(1);
        assertEquals("idle_0", face());
    }

    @Test
    public void killsShowKillBigKillAndSpree() throws InterruptedException {
        // A monster of 20 max HP shows kill_0 and one of 40 shows big_kill_0.
        kill(new Monster(), 20.0F);
        assertEquals("kill_0", face());
        kill(new Monster(), 40.0F);
        assertEquals("big_kill_0", face());

        newHandler();
        // The first kill leaves the 60-tick window before the next two, so two quick kills show
        // only kill_0; a third within the window shows big_kill_0, which holds for 59 ticks and is
        // gone on the 60th.
        kill(new Monster(), 20.0F);
        tick(60);
        kill(new Monster(), 20.0F);
        kill(new Monster(), 20.0F);
        assertEquals("kill_0", face());
        kill(new Monster(), 20.0F);
        assertEquals("big_kill_0", face());
        tick(59);
        assertEquals("big_kill_0", face());
        tick(1);
        assertEquals("idle_0", face());

        // Three quick kills stay kill_0 when the victims are 5 HP monsters, 40 HP animals or
        // wolves not targeting the player; wolves targeting the player give big_kill_0.
        assertEquals("kill_0", faceAfterThreeKills(new Monster(), new Monster(), new Monster(), 5.0F));
        assertEquals("kill_0", faceAfterThreeKills(new EntityAnimal(), new EntityAnimal(), new EntityAnimal(), 40.0F));
        assertEquals("kill_0", faceAfterThreeKills(new EntityWolf(), new EntityWolf(), new EntityWolf(), 8.0F));
        EntityWolf[] angry = {new EntityWolf(), new EntityWolf(), new EntityWolf()};
        for (EntityWolf wolf : angry) {
            wolf.attackTarget = player;
        }
        assertEquals("big_kill_0", faceAfterThreeKills(angry[0], angry[1], angry[2], 8.0F));

        // In single-player the kill comes from the server thread, here while a tick reads a 3 HP drop.
        Thread server = new Thread(() -> kill(new Monster(), 20.0F));
        // This player's first health read below 20 starts the kill thread and waits up to 100 ms
        // for it, so the death event arrives in the middle of the tick that reads the 3 HP drop;
        // the NEW check fires it only once.
        player = new EntityPlayer() {
            @Override
            public float func_110143_aJ() {
                if (health < 20.0F && server.getState() == Thread.State.NEW) {
                    server.start();
                    try {
                        server.join(100);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return health;
            }
        };
        mc.field_71439_g = player;
        newHandler();
        tick(1);
        player.health = 17.0F;
        tick(1);
        // Waits for the kill to finish before reading; the kill face must win over the hurt face
        // for the 3 HP drop.
        server.join();
        assertEquals("kill_0", face());
    }

    @Test
    public void projectileKillsCountAsThePlayers() {
        // Each projectile class keeps its shooter in its own field, and the damage source below
        // has the projectile as immediate source and no true source, so the kill counts as the
        // player's only if the shooter is found through the projectile.
        EntityArrow arrow = new EntityArrow();
        arrow.field_70250_c = player;
        EntityThrowable snowball = new EntityThrowable();
        snowball.throwingEntity = player;
        EntityFireball fireball = new EntityFireball();
        fireball.field_70235_a = player;
        ModProjectile modded = new ModProjectile();
        modded.owner = player;

        for (Entity projectile : new Entity[] {arrow, snowball, fireball, modded}) {
            newHandler();
            kill(new Monster(), 20.0F, new DamageSource(projectile, null));
            assertEquals(projectile.getClass().getSimpleName(), "kill_0", face());
        }

        newHandler();
        // An arrow with no shooter does not count, so the face stays idle.
        kill(new Monster(), 20.0F, new DamageSource(new EntityArrow(), null));
        assertEquals("idle_0", face());
    }

    @Test
    public void deathShowsDeadAndRespawnShowsNoHurt() {
        tick(1);
        player.health = 16.0F;
        tick(1);
        // Health 0 shows dead_4; coming back at full health shows idle_0, not a hurt face for the
        // change.
        player.health = 0.0F;
        tick(1);
        assertEquals("dead_4", face());

        player.health = 20.0F;
        tick(1);
        assertEquals("idle_0", face());
    }

    @Test
    public void godModeShowsGodAndClearsOtherFaces() {
        tick(1);
        player.health = 16.0F;
        tick(1);
        // God mode shows god with the health level, here god_2 at 10 HP, in place of the big_hurt
        // that the 6 HP drop would give; turning it off shows idle_2.
        player.field_71075_bZ.field_75102_a = true;
        player.health = 10.0F;
        tick(1);
        assertEquals("god_2", face());

        player.field_71075_bZ.field_75102_a = false;
        tick(1);
        assertEquals("idle_2", face());

        // With the god flag off and no tick, 18 health plus 4 absorption, above the 20 maximum,
        // still draws god_0.
        player.health = 18.0F;
        player.absorption = 4.0F;
        assertEquals("god_0", face());
    }

    @Test
    public void idleFaceLooksAroundThenWaits() {
        // The first tick starts a look to either side; it holds 10 ticks, turns to the other side
        // for 10 and then goes idle.
        tick(1);
        String first = face();
        assertTrue(first.startsWith("look_"));
        tick(9);
        assertEquals(first, face());
        tick(1);
        String second = first.equals("look_left_0") ? "look_right_0" : "look_left_0";
        assertEquals(second, face());
        tick(9);
        assertEquals(second, face());
        tick(1);

        // Each of 10 rounds waits for the next look, which must come after 100 to 200 idle ticks;
        // the 200 bound ends the wait if none comes, and tick(20) then runs past both sides of
        // that look.
        for (int look = 0; look < 10; look++) {
            int waited = 0;
            while (face().equals("idle_0") && waited <= 200) {
                tick(1);
                waited++;
            }
            assertTrue("waited " + waited, waited >= 100 && waited <= 200);
            tick(20);
        }
    }

    @Test
    public void leavingTheWorldResetsTheFace() {
        tick(1);
        player.health = 16.0F;
        tick(1);
        mc.field_71439_g = null;
        mc.field_71441_e = null;
        tick(1);
        // With no player or world the frame draws nothing.
        assertNull(frame(427, 240, ElementType.HOTBAR));

        player.health = 10.0F;
        mc.field_71439_g = player;
        mc.field_71441_e = new Object();
        // Coming back at 10 HP does not show the drop from 16 as big_hurt; the face starts a look
        // as it would after a fresh join.
        tick(1);
        assertTrue(face().startsWith("look_"));
    }
}
