// Stand-in for Fabric Loader (host stub): where the game runs and keeps its config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static FabricLoader instance = new FabricLoader(Path.of("run"));

    private final Path gameDir;

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    /** The launcher's part: set the game directory before any mod reads it. */
    public static void start(Path gameDir) {
        instance = new FabricLoader(gameDir);
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
