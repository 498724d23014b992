/*
 * Tracks the local player's health, damage and kills across client ticks and Forge events, and
 * draws a face texture chosen from that state just left of the hotbar. onClientTick counts every
 * timer down once per tick, turns health drops into hurt faces and drives the random look
 * animation. onLivingHurt and onLivingDeath set the directional-hit, kill and spree timers.
 * onRenderOverlay asks getCurrentEmotion for the highest-priority active timer and pairs it with a
 * health band to build the texture path. Each face is a tick countdown that shows while positive,
 * and resetState clears everything when the player or the other checked client field is null.
 */
package houston.tilinhud;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityAmbientCreature;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.passive.EntityWaterMob;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityFireball;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Draws the face beside the hotbar and picks its emotion from tick-based timers. Handlers run once
 * per tick or event and share this mutable state, so they are synchronized: in single-player the
 * hurt and death events come from the integrated server thread.
 */
public class ClientHudHandler extends Gui {

    /* --------------------------------------------------------------------
     * SETTINGS
     * -------------------------------------------------------------------- */

    // Size of the face in GUI pixels
    private static final int FACE_SIZE = 48;

    // Gap between face and hotbar
    private static final int HOTBAR_GAP = 2;

    // Distance from the bottom edge of the screen
    private static final int BOTTOM_OFFSET = 4;

    private static final boolean DEBUG_TEXT = false;

    // Combat faces
    private static final int HURT_TICKS = 14;
    /**
     * Length of the big-angered face after a single health drop of BIG_HIT_DAMAGE or more; at 20
     * ticks per second, 40 ticks is two seconds.
     */
    private static final int BIG_HURT_TICKS = 40;

    /**
     * KILL_TICKS is used for ordinary kills and for any non-combat kill; BIG_KILL_TICKS applies
     * only to combat kills of mobs whose max health is above BIG_KILL_MIN_MAX_HEALTH.
     */
    private static final int KILL_TICKS = 28;
    private static final int BIG_KILL_TICKS = 40;

    // Boss-like kills count as more than 10 hearts.
    // Max health above 20 HP = more than 10 hearts.
    private static final float BIG_KILL_MIN_MAX_HEALTH = 20.0F;

    // "A lot of mobs killed": 3 large mobs within 3 seconds
    private static final int SPREE_REQUIRED_KILLS = 3;
    /**
     * Each counted kill restarts this window, so every kill only has to land within 60 ticks of
     * the previous one. The same value is also how long the spree face lasts.
     */
    private static final int SPREE_WINDOW_TICKS = 60;
    /**
     * A kill of a mob with max health below this neither counts toward the spree nor extends its
     * window.
     */
    private static final float SPREE_MIN_MAX_HEALTH = 6.0F;

    // Random looking animation
    // Pauses 5-10 seconds, then looks left + right.
    // Each side lasts 10 ticks, so the whole look takes about 1 second.
    private static final int LOOK_MIN_COOLDOWN_TICKS = 100;
    /**
     * scheduleNextLook draws the cooldown inclusively from this range, so it is between 100 and
     * 200 ticks.
     */
    private static final int LOOK_MAX_COOLDOWN_TICKS = 200;
    /**
     * startLookAnimation sets lookTimer to twice this value; values above it show the first side
     * and the rest show the other side.
     */
    private static final int LOOK_SIDE_TICKS = 10;

    // Directional hit animation
    // Triggers when another entity damages the player from side/back.
    private static final float DIRECTIONAL_HIT_MIN_DAMAGE = 3.0F;
    /**
     * Both side hits and back hits run for DIRECTIONAL_SIDE_HIT_TICKS. DIRECTIONAL_BACK_SIDE_TICKS
     * is the split point of a back hit, so 20 down to 11 shows the first side and 10 down to 1
     * shows the other.
     */
    private static final int DIRECTIONAL_SIDE_HIT_TICKS = 20;
    private static final int DIRECTIONAL_BACK_SIDE_TICKS = 10;

    // Angle between player look direction and attacker direction.
    // 0 = directly in front, 180 = directly behind.
    private static final double SIDE_HIT_MIN_ANGLE_DEGREES = 100.0D;
    /**
     * Angles from 100 up to but not including 150 give a one-sided hit toward the attacker; 150
     * and above give a two-sided back hit.
     */
    private static final double BACK_HIT_MIN_ANGLE_DEGREES = 150.0D;

    // Damage at or above this shows the big-angered face
    private static final float BIG_HIT_DAMAGE = 6.0F;

    /**
     * Shared by the random look animation and the back-hit side choice.
     */
    private final Random random = new Random();

    /**
     * -1 means there is no earlier reading, so the first tick after a reset records health without
     * treating the jump as damage or healing.
     */
    private float lastHealth = -1.0F;

    /**
     * All timers count ticks; zero means inactive, and onClientTick decrements each one down to
     * zero.
     */
    private int hurtTimer = 0;
    private int bigHurtTimer = 0;

    private int killTimer = 0;
    private int bigKillTimer = 0;

    /**
     * spreeKillCount counts qualifying kills while spreeWindowTimer is running; spreeFaceTimer is
     * how long the spree face still shows.
     */
    private int spreeFaceTimer = 0;
    private int spreeWindowTimer = 0;
    private int spreeKillCount = 0;

    /**
     * Set on every tick the player is dead, so the first tick alive again can clear the combat
     * faces and restart the look cycle.
     */
    private boolean wasDead = false;

    // Random looking state
    private int lookCooldownTimer = 0;
    /**
     * lookTimer runs from 20 down to 1 during a look. lookCooldownTimer counts toward the next
     * look. lookBlockedLastTick marks that the previous tick was blocked, so the look cycle is
     * rescheduled only on the tick a block begins.
     */
    private int lookTimer = 0;
    private boolean lookFirstLeft = true;
    private boolean lookBlockedLastTick = false;

    // Directional hit state
    private int directionalHitTimer = 0;
    /**
     * directionalHitFirstLeft picks the side shown first; directionalHitTwoSides switches to the
     * other side halfway through for back hits.
     */
    private boolean directionalHitFirstLeft = true;
    private boolean directionalHitTwoSides = false;

    /**
     * Each filePrefix becomes the start of a texture name,
     * textures/gui/faces/<prefix>_<state>.png, with state being the 0 to 4 health band.
     */
    private enum FaceEmotion {
        IDLE("idle"),

        HURT("hurt"),
        BIG_HURT("big_hurt"),

        KILL("kill"),
        BIG_KILL("big_kill"),

        DEAD("dead"),

        // God face
        GOD("god"),

        // Random look animation
        LOOK_LEFT("look_left"),
        LOOK_RIGHT("look_right"),

        // Directional hit animation
        HIT_LEFT("hit_left"),
        HIT_RIGHT("hit_right");

        private final String filePrefix;

        FaceEmotion(String filePrefix) {
            this.filePrefix = filePrefix;
        }
    }

    /* --------------------------------------------------------------------
     * CLIENT TICK
     * -------------------------------------------------------------------- */

    @SubscribeEvent
    public synchronized void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire once per phase, so handling only END advances every timer exactly once
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;

        // Clearing everything here means nothing left over from a previous world or session shows
        // once the player exists again.
        if (player == null || mc.field_71441_e == null) {
            resetState();
            return;
        }

        // Timers are decremented before health is read, so a face set later in this same tick is
        // not shortened before its first frame.
        if (hurtTimer > 0) {
            hurtTimer--;
        }

        if (bigHurtTimer > 0) {
            bigHurtTimer--;
        }

        if (killTimer > 0) {
            killTimer--;
        }

        if (bigKillTimer > 0) {
            bigKillTimer--;
        }

        if (spreeFaceTimer > 0) {
            spreeFaceTimer--;
        }

        // Expiry of the window drops the spree count; a later kill then starts again from one.
        if (spreeWindowTimer > 0) {
            spreeWindowTimer--;

            if (spreeWindowTimer <= 0) {
                spreeKillCount = 0;
            }
        }

        if (directionalHitTimer > 0) {
            directionalHitTimer--;
        }

        float health = player.func_110143_aJ();

        // While dead, lastHealth keeps following health and the look cycle is rescheduled every
        // tick, and the method returns before any damage check or look update.
        if (player.field_70128_L || health <= 0.0F) {
            wasDead = true;
            lastHealth = health;
            stopLookAndScheduleAfterEmotion();
            return;
        }

        // On the first tick alive again, the respawn health jump is recorded without comparison,
        // and the hurt and kill timers are cleared. The big kill, spree and directional timers are
        // left to run out.
        if (wasDead) {
            wasDead = false;
            lastHealth = health;

            hurtTimer = 0;
            bigHurtTimer = 0;
            killTimer = 0;

            scheduleNextLook();
            lookBlockedLastTick = false;
            return;
        }

        // God face has priority over angry/combat faces.
        if (isGodFaceActive(player)) {
            clearTemporaryFacesForGodMode();
            lastHealth = health;
            scheduleNextLook();
            lookBlockedLastTick = false;
            return;
        }

        // Only drops count, and healing is ignored. Example: 20 to 13 is 7 damage, which is at
        // least 6, so the big-hurt face shows for 40 ticks; 20 to 17 is 3 damage, so the hurt face
        // shows for 14 ticks.
        if (lastHealth >= 0.0F) {
            float delta = health - lastHealth;

            if (delta < 0.0F) {
                float damage = -delta;

                if (damage >= BIG_HIT_DAMAGE) {
                    bigHurtTimer = BIG_HURT_TICKS;

                    // Big anger state replaces the side-hit and other combat faces.
                    directionalHitTimer = 0;
                    directionalHitTwoSides = false;

                    hurtTimer = 0;
                    killTimer = 0;
                    bigKillTimer = 0;
                } else {
                    hurtTimer = HURT_TICKS;
                }
            }
        }

        lastHealth = health;

        // Reached only while alive and not in god mode, so the look animation never runs alongside
        // the dead or god face.
        updateLookAnimation(player);
    }

    @SubscribeEvent
    public synchronized void onLivingHurt(LivingHurtEvent event) {
        // The event fires for every living entity. Only hits on the local player from another
        // entity qualify, and only with damage from 3 up to but not including 6 and no spree face
        // showing.
        Minecraft mc = Minecraft.func_71410_x();

        if (mc.field_71439_g == null || event.getEntityLiving() == null || event.getSource() == null) {
            return;
        }

        // The event entity may not be the client player object itself; in single-player it arrives
        // from the server thread, so identity is checked by UUID.
        if (!isLocalPlayerEntity(mc, event.getEntityLiving())) {
            return;
        }

        if (isGodFaceActive(mc.field_71439_g)) {
            return;
        }

        if (event.getAmount() < DIRECTIONAL_HIT_MIN_DAMAGE) {
            return;
        }

        // 6.0 damage or more is handled by the big-angered HURT face.
        if (event.getAmount() >= BIG_HIT_DAMAGE) {
            return;
        }

        if (spreeFaceTimer > 0) {
            return;
        }

        // Uses the true source and falls back to the immediate source, the same two sources
        // onLivingDeath reads.
        Entity attacker = event.getSource().func_76346_g();

        if (attacker == null) {
            attacker = event.getSource().func_76364_f();
        }

        // Hits with no attacker entity, or from the client player object itself, stop here.
        if (attacker == null || attacker == mc.field_71439_g) {
            return;
        }

        triggerDirectionalHit(mc, attacker);
    }

    @SubscribeEvent
    public synchronized void onLivingDeath(LivingDeathEvent event) {
        Minecraft mc = Minecraft.func_71410_x();

        if (mc.field_71439_g == null || event.getEntityLiving() == null || event.getSource() == null) {
            return;
        }

        // The event fires for every death. Only deaths of other entities that the local player
        // caused directly or through a projectile change the face.
        EntityLivingBase dead = event.getEntityLiving();

        if (dead == mc.field_71439_g) {
            return;
        }

        if (isGodFaceActive(mc.field_71439_g)) {
            return;
        }

        Entity trueSource = event.getSource().func_76346_g();
        Entity immediateSource = event.getSource().func_76364_f();

        if (!isLocalPlayerKill(mc, trueSource, immediateSource)) {
            return;
        }

        float maxHealth = dead.func_110138_aP();
        // combatKill decides both whether the kill feeds the spree and whether a big kill face is
        // possible.
        boolean combatKill = shouldCountAsCombatKill(mc, dead);

        if (combatKill) {
            registerKillSpree(maxHealth);
        }

        // Example: a hostile mob with 40 max health gives the big kill face for 40 ticks. An
        // animal is never a combat kill, so it always gives the ordinary kill face for 28 ticks
        // whatever its health. When registerKillSpree has just started a spree face, the kill
        // timer set here still outranks nothing, because the spree face comes first in
        // getCurrentEmotion.
        if (combatKill && maxHealth > BIG_KILL_MIN_MAX_HEALTH) {
            bigKillTimer = BIG_KILL_TICKS;
            killTimer = 0;
        } else {
            killTimer = KILL_TICKS;
            bigKillTimer = 0;
        }

        // A kill replaces any hurt face and restarts the look cooldown from a new random value.
        hurtTimer = 0;
        bigHurtTimer = 0;
        stopLookAndScheduleAfterEmotion();
    }

    /* --------------------------------------------------------------------
     * RENDER FACE
     * -------------------------------------------------------------------- */

    @SubscribeEvent
    public synchronized void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Runs every frame after the hotbar is drawn, so the face is drawn over the finished
        // hotbar.
        if (event.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;

        if (player == null) {
            return;
        }

        int state = getHealthState(player);
        FaceEmotion emotion = getCurrentEmotion(player);
        ResourceLocation face = getFaceTexture(emotion, state);

        ScaledResolution sr = event.getResolution();

        // Bottom left of the default/vanilla hotbar.
        // Vanilla hotbar is centered, 182 pixels wide, so each side is half.
        int x = sr.func_78326_a() / 2 - 91 - FACE_SIZE - HOTBAR_GAP;
        int y = sr.func_78328_b() - FACE_SIZE - BOTTOM_OFFSET;

        if (x < 0) {
            x = 0;
        }

        if (y < 0) {
            y = 0;
        }

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        mc.func_110434_K().func_110577_a(face);

        func_146110_a(
                x,
                y,
                0.0F,
                0.0F,
                FACE_SIZE,
                FACE_SIZE,
                FACE_SIZE,
                FACE_SIZE
        );

        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    /* --------------------------------------------------------------------
     * RANDOM LOOK ANIMATION
     * -------------------------------------------------------------------- */

    private void updateLookAnimation(EntityPlayer player) {
        // On the tick a block begins, or if a look is still running, the look is cut off and a
        // fresh cooldown is drawn. The cooldown then stays frozen while blocked, because the
        // decrement below is never reached.
        if (isLookBlocked(player)) {
            if (!lookBlockedLastTick || lookTimer > 0) {
                stopLookAndScheduleAfterEmotion();
            }

            lookBlockedLastTick = true;
            return;
        }

        // Leaving a block normally finds the cooldown already set. It is drawn again only if none
        // is pending.
        if (lookBlockedLastTick) {
            lookBlockedLastTick = false;

            if (lookCooldownTimer <= 0) {
                scheduleNextLook();
            }
        }

        // During a look the cooldown is not touched. When the 20-tick look ends, the next 100 to
        // 200 tick wait is drawn.
        if (lookTimer > 0) {
            lookTimer--;

            if (lookTimer <= 0) {
                scheduleNextLook();
            }

            return;
        }

        if (lookCooldownTimer > 0) {
            lookCooldownTimer--;
        }

        // A zero cooldown, as left by resetState, starts a look on the very next unblocked tick.
        if (lookCooldownTimer <= 0) {
            startLookAnimation();
        }
    }

    /**
     * Any face that outranks the look in getCurrentEmotion blocks it, as does death or god mode.
     */
    private boolean isLookBlocked(EntityPlayer player) {
        return player.field_70128_L
                || player.func_110143_aJ() <= 0.0F
                || isGodFaceActive(player)
                || spreeFaceTimer > 0
                || directionalHitTimer > 0
                || bigHurtTimer > 0
                || hurtTimer > 0
                || bigKillTimer > 0
                || killTimer > 0;
    }

    private void startLookAnimation() {
        // lookCooldownTimer is zeroed because updateLookAnimation only counts the look down while
        // one is running.
        lookFirstLeft = random.nextBoolean();
        lookTimer = LOOK_SIDE_TICKS * 2;
        lookCooldownTimer = 0;
    }

    private void scheduleNextLook() {
        // nextInt(101) yields 0 to 100, giving a cooldown of 100 to 200 ticks, or 5 to 10 seconds.
        int range = LOOK_MAX_COOLDOWN_TICKS - LOOK_MIN_COOLDOWN_TICKS + 1;
        lookCooldownTimer = LOOK_MIN_COOLDOWN_TICKS + random.nextInt(range);
        lookTimer = 0;
    }

    private void stopLookAndScheduleAfterEmotion() {
        lookTimer = 0;
        scheduleNextLook();
    }

    /* --------------------------------------------------------------------
     * DIRECTIONAL HIT ANIMATION
     * -------------------------------------------------------------------- */

    private void triggerDirectionalHit(Minecraft mc, Entity attacker) {
        EntityPlayer player = mc.field_71439_g;

        if (player == null || attacker == null) {
            return;
        }

        // The direction to the attacker is built from the dx and dz differences only and
        // normalized to unit length, so height does not affect the angle.
        double dx = attacker.field_70165_t - player.field_70165_t;
        double dz = attacker.field_70161_v - player.field_70161_v;

        double len = Math.sqrt(dx * dx + dz * dz);

        // An attacker at the same dx and dz spot has no direction, so no face is triggered.
        if (len < 0.0001D) {
            return;
        }

        dx /= len;
        dz /= len;

        Vec3d look = player.func_70040_Z();

        double lx = look.field_72450_a;
        double lz = look.field_72449_c;

        double lookLen = Math.sqrt(lx * lx + lz * lz);

        // When the look vector has almost no length in these two components, there is no direction
        // to compare against, so the hit is ignored.
        if (lookLen < 0.0001D) {
            return;
        }

        lx /= lookLen;
        lz /= lookLen;

        // dot is 1 when attacker is directly in front, -1 when directly behind.
        double dot = clamp(lx * dx + lz * dz, -1.0D, 1.0D);
        double angle = Math.toDegrees(Math.acos(dot));

        if (angle < SIDE_HIT_MIN_ANGLE_DEGREES) {
            // Mostly frontal hits should not trigger the side-hit face.
            return;
        }

        // 2D cross product: negative means the attacker is to the player's left.
        double cross = lx * dz - lz * dx;
        boolean attackerOnLeft = cross < 0.0D;

        // In both cases the timer starts at 20. Only the two-sided flag changes how
        // getCurrentEmotion splits it.
        if (angle >= BACK_HIT_MIN_ANGLE_DEGREES) {
            // Directly behind / mostly behind: show both sides, starting with a random one.
            directionalHitTwoSides = true;
            directionalHitFirstLeft = random.nextBoolean();
            directionalHitTimer = DIRECTIONAL_SIDE_HIT_TICKS;
        } else {
            // Side hit: only one side.
            directionalHitTwoSides = false;
            directionalHitFirstLeft = attackerOnLeft;
            directionalHitTimer = DIRECTIONAL_SIDE_HIT_TICKS;
        }

        stopLookAndScheduleAfterEmotion();
    }

    /**
     * Rounding in the normalized vectors can push the dot product slightly past plus or minus 1,
     * where Math.acos returns NaN; clamping keeps the angle defined.
     */
    private double clamp(double value, double min, double max) {
        if (value < min) {
            return min;
        }

        if (value > max) {
            return max;
        }

        return value;
    }

    /* --------------------------------------------------------------------
     * COMBAT HELPERS
     * -------------------------------------------------------------------- */

    private boolean shouldCountAsCombatKill(Minecraft mc, EntityLivingBase dead) {
        // Overall this is false for null input, for wolves with no aggro toward the local player
        // and for the four passive families, and true for everything else, since both the IMob
        // branch and the default return true. Wolves are tested first because they are also
        // animals and would otherwise hit the passive check.
        if (dead == null || mc.field_71439_g == null) {
            return false;
        }

        // Wolves only count if they were hostile to the local player.
        if (dead instanceof EntityWolf) {
            return hasAggroAgainstLocalPlayer(mc, dead);
        }

        // Passive mobs never count as combat kills.
        if (isPeacefulPassiveMob(dead)) {
            return false;
        }

        // If the mob was angry at you before it died, it counts.
        if (hasAggroAgainstLocalPlayer(mc, dead)) {
            return true;
        }

        // Normal monsters count even if no target was detected.
        if (dead instanceof IMob) {
            return true;
        }

        // Default to combat kill for non-passive mobs.
        return true;
    }

    private boolean hasAggroAgainstLocalPlayer(Minecraft mc, EntityLivingBase entity) {
        if (entity == null || mc.field_71439_g == null) {
            return false;
        }

        // The revenge target is checked first, then the attack target of living mobs.
        EntityLivingBase revengeTarget = entity.func_70643_av();

        if (isLocalPlayerEntity(mc, revengeTarget)) {
            return true;
        }

        if (entity instanceof EntityLiving) {
            EntityLivingBase attackTarget = ((EntityLiving) entity).func_70638_az();

            if (isLocalPlayerEntity(mc, attackTarget)) {
                return true;
            }
        }

        return false;
    }

    private boolean isPeacefulPassiveMob(EntityLivingBase entity) {
        return entity instanceof EntityAnimal
                || entity instanceof EntityVillager
                || entity instanceof EntityAmbientCreature
                || entity instanceof EntityWaterMob;
    }

    /**
     * Example: qualifying kills at ticks 0, 40 and 90 each fall within 60 ticks of the one before,
     * so the count reaches 3 at tick 90 and the spree face shows for 60 ticks. With a gap of more
     * than 60 ticks, the count restarts at 1.
     */
    private void registerKillSpree(float killedMobMaxHealth) {
        if (killedMobMaxHealth < SPREE_MIN_MAX_HEALTH) {
            return;
        }

        // This covers a window that has already run out; onClientTick zeroes the count only on the
        // tick the window reaches zero.
        if (spreeWindowTimer <= 0) {
            spreeKillCount = 0;
        }

        spreeKillCount++;
        spreeWindowTimer = SPREE_WINDOW_TICKS;

        // The check is at least, not equal, so a fourth or fifth kill inside the window restarts
        // the spree face at full length.
        if (spreeKillCount >= SPREE_REQUIRED_KILLS) {
            spreeFaceTimer = SPREE_WINDOW_TICKS;

            bigKillTimer = 0;
            killTimer = 0;
        }
    }

    /**
     * The checks run in order and the first match wins: true source, immediate source, then the
     * owner held by the vanilla arrow, throwable and fireball types, and finally the reflective
     * lookup.
     */
    private boolean isLocalPlayerKill(Minecraft mc, Entity trueSource, Entity immediateSource) {
        if (isLocalPlayerEntity(mc, trueSource)) {
            return true;
        }

        if (isLocalPlayerEntity(mc, immediateSource)) {
            return true;
        }

        if (immediateSource instanceof EntityArrow) {
            Entity shooter = ((EntityArrow) immediateSource).field_70250_c;

            if (isLocalPlayerEntity(mc, shooter)) {
                return true;
            }
        }

        if (immediateSource instanceof EntityThrowable) {
            Entity thrower = ((EntityThrowable) immediateSource).func_85052_h();

            if (isLocalPlayerEntity(mc, thrower)) {
                return true;
            }
        }

        if (immediateSource instanceof EntityFireball) {
            Entity shooter = ((EntityFireball) immediateSource).field_70235_a;

            if (isLocalPlayerEntity(mc, shooter)) {
                return true;
            }
        }

        // Some mods keep the real owner in a mod-specific field instead of the vanilla ones.
        Entity reflectedOwner = getPossibleProjectileOwner(immediateSource);

        if (isLocalPlayerEntity(mc, reflectedOwner)) {
            return true;
        }

        return false;
    }

    private boolean isLocalPlayerEntity(Minecraft mc, Entity entity) {
        // Null and non-player entities fail the instanceof test, so callers can pass unchecked
        // targets and sources.
        if (!(entity instanceof EntityPlayer) || mc.field_71439_g == null) {
            return false;
        }

        UUID localId = mc.field_71439_g.func_110124_au();
        UUID otherId = entity.func_110124_au();

        return localId != null && localId.equals(otherId);
    }

    private Entity getPossibleProjectileOwner(Entity projectile) {
        if (projectile == null) {
            return null;
        }

        // Starting from the runtime class and moving through each superclass, every name is tried
        // in this order. The first field that holds an Entity is returned; missing fields, fields
        // that cannot be read and fields that hold other values are passed over.
        String[] fieldNames = new String[] {
                "shootingEntity",
                "shooter",
                "owner",
                "thrower",
                "cachedOwner",
                "ownerEntity"
        };

        Class<?> cls = projectile.getClass();

        while (cls != null) {
            for (String fieldName : fieldNames) {
                try {
                    Field field = cls.getDeclaredField(fieldName);
                    field.setAccessible(true);

                    Object value = field.get(projectile);

                    if (value instanceof Entity) {
                        return (Entity) value;
                    }
                } catch (Throwable ignored) {
                    // Field does not exist in this class. Keep checking other possible owner fields.
                }
            }

            cls = cls.getSuperclass();
        }

        return null;
    }

    private boolean isGodFaceActive(EntityPlayer player) {
        // Because all three event handlers and the tick stop early while this is true, an active
        // god face suppresses every combat face.
        if (player == null || player.field_70128_L || player.func_110143_aJ() <= 0.0F) {
            return false;
        }

        // The god face shows when the player takes no damage, or when health plus absorption is more
        // than 20 HP.
        if (player.field_71075_bZ != null && player.field_71075_bZ.field_75102_a) {
            return true;
        }

        // Example: 20 health plus 4 absorption is 24, which shows the god face; exactly 20 does
        // not.
        float totalHealth = player.func_110143_aJ() + player.func_110139_bj();
        return totalHealth > 20.0F;
    }

    /**
     * Unlike resetState, this keeps lastHealth, wasDead and the look cooldown. It runs on every
     * tick the god face is active.
     */
    private void clearTemporaryFacesForGodMode() {
        hurtTimer = 0;
        bigHurtTimer = 0;

        killTimer = 0;
        bigKillTimer = 0;

        spreeFaceTimer = 0;
        spreeWindowTimer = 0;
        spreeKillCount = 0;

        directionalHitTimer = 0;
        directionalHitTwoSides = false;

        lookTimer = 0;
    }

    /* --------------------------------------------------------------------
     * FACE LOGIC
     * -------------------------------------------------------------------- */

    private FaceEmotion getCurrentEmotion(EntityPlayer player) {
        // Priority runs dead, god, spree, big hurt, directional hit, hurt, big kill, kill, look,
        // then idle. The first active one wins, and lower timers keep counting down unseen.
        if (player.field_70128_L || player.func_110143_aJ() <= 0.0F) {
            return FaceEmotion.DEAD;
        }

        // God face has the highest visual priority for non-death faces.
        if (isGodFaceActive(player)) {
            return FaceEmotion.GOD;
        }

        // Lots-of-mobs-killed face has priority over ordinary kills.
        if (spreeFaceTimer > 0) {
            return FaceEmotion.BIG_KILL;
        }

        // Big anger state has priority over side-hit state.
        if (bigHurtTimer > 0) {
            return FaceEmotion.BIG_HURT;
        }

        if (directionalHitTimer > 0) {
            if (directionalHitTwoSides) {
                // With the timer starting at 20, ticks 20 to 11 show the first side and 10 to 1
                // show the other.
                boolean firstPhase = directionalHitTimer > DIRECTIONAL_BACK_SIDE_TICKS;
                boolean lookLeftNow = firstPhase ? directionalHitFirstLeft : !directionalHitFirstLeft;

                return lookLeftNow ? FaceEmotion.HIT_LEFT : FaceEmotion.HIT_RIGHT;
            }

            return directionalHitFirstLeft ? FaceEmotion.HIT_LEFT : FaceEmotion.HIT_RIGHT;
        }

        if (hurtTimer > 0) {
            return FaceEmotion.HURT;
        }

        if (bigKillTimer > 0) {
            return FaceEmotion.BIG_KILL;
        }

        if (killTimer > 0) {
            return FaceEmotion.KILL;
        }

        // lookTimer runs from 20 down to 1: the first ten ticks show lookFirstLeft's side, the
        // last ten show the opposite side.
        if (lookTimer > 0) {
            boolean firstPhase = lookTimer > LOOK_SIDE_TICKS;
            boolean lookLeftNow = firstPhase ? lookFirstLeft : !lookFirstLeft;

            return lookLeftNow ? FaceEmotion.LOOK_LEFT : FaceEmotion.LOOK_RIGHT;
        }

        return FaceEmotion.IDLE;
    }

    private int getHealthState(EntityPlayer player) {
        // Bands by hearts: above 8 gives 0, above 6 gives 1, above 4 gives 2, above 2 gives 3,
        // otherwise 4. Example: 13 health is 6.5 hearts, band 1; 8 health is exactly 4 hearts,
        // which is not above 4, so band 3. Negative health is clamped to 0, band 4.
        float health = Math.max(0.0F, player.func_110143_aJ());
        float hearts = health / 2.0F;

        if (hearts > 8.0F) {
            return 0;
        }

        if (hearts > 6.0F) {
            return 1;
        }

        if (hearts > 4.0F) {
            return 2;
        }

        if (hearts > 2.0F) {
            return 3;
        }

        return 4;
    }

    private ResourceLocation getFaceTexture(FaceEmotion emotion, int state) {
        // Example: BIG_HURT in band 2 resolves to textures/gui/faces/big_hurt_2.png in the mod's
        // namespace. A new ResourceLocation is built on every frame.
        return new ResourceLocation(
                TilinHud.MODID,
                "textures/gui/faces/" + emotion.filePrefix + "_" + state + ".png"
        );
    }

    /**
     * Also zeroes the look cooldown and flags, so a look starts on the first unblocked tick once a
     * player exists again.
     */
    private void resetState() {
        lastHealth = -1.0F;

        hurtTimer = 0;
        bigHurtTimer = 0;

        killTimer = 0;
        bigKillTimer = 0;

        spreeFaceTimer = 0;
        spreeWindowTimer = 0;
        spreeKillCount = 0;

        directionalHitTimer = 0;
        directionalHitTwoSides = false;

        wasDead = false;

        lookCooldownTimer = 0;
        lookTimer = 0;
        lookFirstLeft = true;
        lookBlockedLastTick = false;
    }
}
