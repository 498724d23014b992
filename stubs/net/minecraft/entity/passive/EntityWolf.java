// Stand-in for Minecraft's net.minecraft.entity.passive.EntityWolf, an animal.
package net.minecraft.entity.passive;

public class EntityWolf extends EntityAnimal {
}
