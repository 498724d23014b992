// Stand-in for Minecraft's net.minecraft.entity.projectile.EntityFireball.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * Concrete here; Minecraft's EntityFireball is abstract.
 */
public class EntityFireball extends Entity {
    public EntityLivingBase field_70235_a;
}
