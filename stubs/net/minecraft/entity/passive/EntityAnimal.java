// Stand-in for Minecraft's net.minecraft.entity.passive.EntityAnimal.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;

public class EntityAnimal extends EntityLiving {
}
