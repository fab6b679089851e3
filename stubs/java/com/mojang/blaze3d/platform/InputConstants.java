// Stand-in for Minecraft (host stub): the GLFW key codes the game names.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_RIGHT = 262;
    public static final int KEY_LEFT = 263;
    public static final int KEY_DOWN = 264;
    public static final int KEY_UP = 265;
    public static final int KEY_HOME = 268;
    public static final int KEY_END = 269;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_LBRACKET = 91;
    public static final int KEY_RBRACKET = 93;

    private InputConstants() {
    }
}
