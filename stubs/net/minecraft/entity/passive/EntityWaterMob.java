// Stand-in for Minecraft's net.minecraft.entity.passive.EntityWaterMob.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;

public class EntityWaterMob extends EntityLiving {
}
