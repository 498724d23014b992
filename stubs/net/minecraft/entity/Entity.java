// Stand-in for Minecraft's net.minecraft.entity.Entity.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.math.Vec3d;

public class Entity {
    public double field_70165_t;
    public double field_70161_v;
    public boolean field_70128_L;

    public UUID uniqueId = UUID.randomUUID();

    // A new entity faces +z, as at yaw 0 in the game.
    public Vec3d look = new Vec3d(0.0D, 0.0D, 1.0D);

    public UUID func_110124_au() {
        return uniqueId;
    }

    public Vec3d func_70040_Z() {
        return look;
    }
}
