// Stand-in for Minecraft (host stub): an open world, by name.
package net.minecraft.world.level;

public class Level {
    private final String name;

    public Level(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
