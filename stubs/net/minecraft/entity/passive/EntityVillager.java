// Stand-in for Minecraft's net.minecraft.entity.passive.EntityVillager.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;

public class EntityVillager extends EntityLiving {
}
