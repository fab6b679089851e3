// Stand-in for Minecraft (host stub): opens a fresh stand-in world by name.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class WorldOpenFlows {
    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A blank name cannot be a world: {@code onFail} runs instead. */
    public void openWorld(String name, Runnable onFail) {
        if (name == null || name.isBlank()) {
            onFail.run();
            return;
        }
        minecraft.level = new Level(name);
        minecraft.player = new LivingEntity(null, minecraft.level);
        minecraft.server = new IntegratedServer();
        minecraft.setScreen(null);
    }
}
