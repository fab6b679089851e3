// Stand-in for Minecraft (host stub): there is no audio device, so a played sound is logged.
package net.minecraft.client.sounds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public final class SoundManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("SoundManager");

    public void play(SimpleSoundInstance sound) {
        LOGGER.info("Playing sound {}", sound.sound().location());
    }
}
