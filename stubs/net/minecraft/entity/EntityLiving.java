// Stand-in for Minecraft's net.minecraft.entity.EntityLiving, a mob.
package net.minecraft.entity;

public class EntityLiving extends EntityLivingBase {
    public EntityLivingBase attackTarget;

    public EntityLivingBase func_70638_az() {
        return attackTarget;
    }
}
