// Stand-in for Minecraft (host stub): writes the render target as a PNG under screenshots/.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    private Screenshot() {
    }

    public static void grab(File gameDirectory, String name, RenderTarget target, int downscale, Consumer<Component> callback) {
        File file = new File(new File(gameDirectory, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(target.image, "png", file);
        } catch (IOException e) {
            // A failed write throws here, whereas the game passes a failure message to the
            // callback instead.
            throw new UncheckedIOException(e);
        }
        callback.accept(Component.literal("Saved screenshot as " + name));
    }
}
