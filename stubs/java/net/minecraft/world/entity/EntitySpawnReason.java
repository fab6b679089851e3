// Stand-in for Minecraft (host stub): why an entity was made.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    MOB_SUMMONED
}
