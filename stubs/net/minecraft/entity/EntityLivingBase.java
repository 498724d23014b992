// Stand-in for Minecraft's net.minecraft.entity.EntityLivingBase.
package net.minecraft.entity;

public class EntityLivingBase extends Entity {
    /**
     * Unclamped, unlike Minecraft, whose setHealth keeps health between 0 and the maximum.
     */
    public float health = 20.0F;
    public float maxHealth = 20.0F;
    public float absorption;
    public EntityLivingBase revengeTarget;

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return maxHealth;
    }

    public float func_110139_bj() {
        return absorption;
    }

    public EntityLivingBase func_70643_av() {
        return revengeTarget;
    }
}
