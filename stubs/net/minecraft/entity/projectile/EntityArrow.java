// Stand-in for Minecraft's net.minecraft.entity.projectile.EntityArrow.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;

/**
 * Concrete here; Minecraft's EntityArrow is abstract.
 */
public class EntityArrow extends Entity {
    public Entity field_70250_c;
}
