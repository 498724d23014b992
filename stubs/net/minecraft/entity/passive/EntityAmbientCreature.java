// Stand-in for Minecraft's net.minecraft.entity.passive.EntityAmbientCreature.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;

public class EntityAmbientCreature extends EntityLiving {
}
