// Stand-in for Minecraft (host stub): the client, its screen, window, world and language.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options;
    public final Font font = new Font();
    public Screen screen;
    public Level level;
    public LivingEntity player;
    /** The integrated server, set while a world is open. */
    public IntegratedServer server;

    /**
     * The window is fixed here at 854 by 480 with a GUI scale of 2, whereas the game's window
     * takes its GUI scale from the options and can be resized.
     */
    private final Window window = new Window(854, 480, 2);
    private final RenderTarget mainRenderTarget = new RenderTarget(window.getWidth(), window.getHeight());
    private final SoundManager soundManager = new SoundManager();
    private final LanguageManager languageManager;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.options = new Options(gameDirectory);
        this.languageManager = new LanguageManager(options.languageCode);
        Language.load(options.languageCode);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Opens {@code screen} at the GUI size; null closes it, back to the world or the title screen. */
    public void setScreen(Screen screen) {
        if (screen == null && level == null) {
            screen = new TitleScreen();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    /** Loads the selected language anew. */
    public void reloadResourcePacks() {
        // Only the language is loaded again here, at once, whereas the game's method reloads every
        // resource pack and returns a future that completes later.
        Language.load(languageManager.getSelected());
    }

    public IntegratedServer getSingleplayerServer() {
        return server;
    }

    public WorldOpenFlows createWorldOpenFlows() {
        return new WorldOpenFlows(this);
    }

    /** No loading overlay is ever shown. */
    public Object getOverlay() {
        return null;
    }
}
