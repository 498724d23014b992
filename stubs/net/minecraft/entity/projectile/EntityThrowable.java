// Stand-in for Minecraft's net.minecraft.entity.projectile.EntityThrowable.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * Concrete here; Minecraft's EntityThrowable is abstract.
 */
public class EntityThrowable extends Entity {
    public EntityLivingBase throwingEntity;

    public EntityLivingBase func_85052_h() {
        return throwingEntity;
    }
}
