// Stand-in for Minecraft's net.minecraft.entity.monster.IMob, the mark of a hostile mob.
package net.minecraft.entity.monster;

public interface IMob {
}
