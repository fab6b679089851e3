// Stand-in for Minecraft and Fabric Loader (host stub): the launcher that does the host's part and no more.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.lwjgl.glfw.GLFW;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

public final class Main {
    /** Ticks a second with a window. */
    private static final int TICKS_PER_SECOND = 20;
    /** Ticks a headless run takes when none are asked for. */
    private static final int HEADLESS_TICKS = 20;

    /** AWT key codes to GLFW ones; letters and digits are the same in both. */
    private static final Map<Integer, Integer> KEYS = Map.ofEntries(
            Map.entry(KeyEvent.VK_RIGHT, GLFW.GLFW_KEY_RIGHT), Map.entry(KeyEvent.VK_LEFT, GLFW.GLFW_KEY_LEFT),
            Map.entry(KeyEvent.VK_DOWN, GLFW.GLFW_KEY_DOWN), Map.entry(KeyEvent.VK_UP, GLFW.GLFW_KEY_UP),
            Map.entry(KeyEvent.VK_HOME, GLFW.GLFW_KEY_HOME), Map.entry(KeyEvent.VK_END, GLFW.GLFW_KEY_END),
            Map.entry(KeyEvent.VK_BACK_SPACE, GLFW.GLFW_KEY_BACKSPACE), Map.entry(KeyEvent.VK_ENTER, GLFW.GLFW_KEY_ENTER),
            Map.entry(KeyEvent.VK_ESCAPE, GLFW.GLFW_KEY_ESCAPE),
            Map.entry(KeyEvent.VK_OPEN_BRACKET, GLFW.GLFW_KEY_LEFT_BRACKET),
            Map.entry(KeyEvent.VK_CLOSE_BRACKET, GLFW.GLFW_KEY_RIGHT_BRACKET));

    /** Input from the window, handed to the game at the start of the next tick. */
    private static final Queue<Runnable> INPUT = new ConcurrentLinkedQueue<>();
    private static int mouseX;
    private static int mouseY;

    private Main() {
    }

    public static void main(String[] args) {
        Path gameDir = Path.of("run");
        String world = null;
        int ticks = 0;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[i + 1]);
                case "--world" -> world = args[i + 1];
                case "--ticks" -> ticks = Integer.parseInt(args[i + 1]);
                // An unknown option stops the launch here, whereas the game's launcher lets
                // unrecognized options pass.
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Minecraft client = start(gameDir);
        if (world != null) {
            String name = world;
            client.createWorldOpenFlows().openWorld(name, () -> System.err.println("Could not open the world " + name));
        }
        if (GraphicsEnvironment.isHeadless()) {
            for (int tick = 0; tick < (ticks > 0 ? ticks : HEADLESS_TICKS); tick++) {
                tick(client);
            }
        } else {
            window(client, ticks);
        }
    }

    /**
     * Starts the game in {@code gameDir}: Fabric Loader calls every mod's {@code main} entrypoints, then
     * its {@code client} ones, as {@code fabric.mod.json} names them; then the title screen shows.
     */
    public static Minecraft start(Path gameDir) {
        FabricLoader.start(gameDir);
        Minecraft client = new Minecraft(gameDir.toFile());
        List<JsonObject> mods = mods();
        for (String entrypoint : entrypoints(mods, "main")) {
            ((ModInitializer) create(entrypoint)).onInitialize();
        }
        for (String entrypoint : entrypoints(mods, "client")) {
            ((ClientModInitializer) create(entrypoint)).onInitializeClient();
        }
        client.setScreen(null);
        return client;
    }

    private static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            // Only fabric.mod.json files on the class path are read, with no dependency checks,
            // whereas Fabric Loader also loads mods from the mods folder of the game directory.
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read fabric.mod.json", e);
        }
        return mods;
    }

    private static List<String> entrypoints(List<JsonObject> mods, String kind) {
        List<String> classes = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has(kind)) {
                for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                    // Each entry must be a plain class name with a no-argument constructor,
                    // whereas Fabric also accepts object entries with a language adapter and
                    // references to fields or methods.
                    classes.add(entry.getAsString());
                }
            }
        }
        return classes;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className, true, Main.class.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create the entrypoint " + className, e);
        }
    }

    /** One tick: the input since the last, the tick listeners, then the open screen drawn. */
    public static void tick(Minecraft client) {
        for (Runnable input = INPUT.poll(); input != null; input = INPUT.poll()) {
            input.run();
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(client);
        }
        // The GUI is drawn once per tick here, whereas the game renders its frames separately from
        // its ticks.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(client.getMainRenderTarget().image,
                client.getWindow().getGuiScale());
        int width = client.getWindow().getGuiScaledWidth();
        int height = client.getWindow().getGuiScaledHeight();
        if (client.screen != null) {
            graphics.fill(0, 0, width, height, 0xFF000000);
            client.screen.extractRenderState(graphics, mouseX, mouseY, 0.0F);
        } else if (client.level != null) {
            // The world itself is not drawn: a sky over the ground, with the world's name.
            graphics.fill(0, 0, width, height, 0xFF87B6E8);
            graphics.fill(0, height * 2 / 3, width, height, 0xFF5E9D3A);
            graphics.text(client.font, client.level.name(), 4, 4, 0xFFFFFFFF);
        }
    }

    /** A key press: with no screen open it clicks every mapping bound to the key, else it goes to the screen. */
    public static void keyPress(Minecraft client, int key) {
        if (client.screen == null) {
            for (KeyMapping mapping : KeyMappingHelper.mappings()) {
                if (mapping.matches(key)) {
                    mapping.click();
                }
            }
        } else {
            client.screen.keyPressed(new net.minecraft.client.input.KeyEvent(key, 0, 0));
        }
    }

    public static void charTyped(Minecraft client, int codepoint) {
        if (client.screen != null) {
            client.screen.charTyped(new CharacterEvent(codepoint));
        }
    }

    /** A click at GUI coordinates. */
    public static void click(Minecraft client, double x, double y, int button) {
        if (client.screen != null) {
            client.screen.mouseClicked(new MouseButtonEvent(x, y, new MouseButtonInfo(button, 0)), false);
        }
    }

    public static void scroll(Minecraft client, double x, double y, double amount) {
        if (client.screen != null) {
            client.screen.mouseScrolled(x, y, 0.0, amount);
        }
    }

    /** Shows the render target in a window at 20 ticks a second, until it is closed or {@code ticks} have run. */
    private static void window(Minecraft client, int ticks) {
        int scale = client.getWindow().getGuiScale();
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics graphics) {
                graphics.drawImage(client.getMainRenderTarget().image, 0, 0, null);
            }
        };
        panel.setPreferredSize(new Dimension(client.getWindow().getWidth(), client.getWindow().getHeight()));
        panel.setFocusable(true);
        panel.setFocusTraversalKeysEnabled(false);
        panel.addKeyListener(new KeyAdapter() {
            /** A key pressed in play clicks its mappings; the character it types is for no screen. */
            private boolean inPlay;

            @Override
            public void keyPressed(KeyEvent event) {
                inPlay = client.screen == null;
                int code = event.getKeyCode();
                int key = KEYS.getOrDefault(code,
                        (code >= KeyEvent.VK_A && code <= KeyEvent.VK_Z) || (code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9) ? code : -1);
                // Keys that are not in the table and are not letters or digits are dropped, and no
                // key release is ever sent, whereas the game receives every key press and release
                // from GLFW.
                if (key >= 0) {
                    INPUT.add(() -> keyPress(client, key));
                }
            }

            @Override
            public void keyTyped(KeyEvent event) {
                char typed = event.getKeyChar();
                if (!inPlay && typed >= ' ' && typed != KeyEvent.VK_DELETE && typed != KeyEvent.CHAR_UNDEFINED) {
                    INPUT.add(() -> charTyped(client, typed));
                }
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent event) {
                mouseX = event.getX() / scale;
                mouseY = event.getY() / scale;
            }

            @Override
            public void mousePressed(MouseEvent event) {
                panel.requestFocusInWindow();
                double x = event.getX() / (double) scale;
                double y = event.getY() / (double) scale;
                // Only the right button keeps its own number; the middle button and any others
                // arrive as the left button, whereas GLFW numbers them separately.
                int button = event.getButton() == MouseEvent.BUTTON3 ? 1 : 0;
                INPUT.add(() -> click(client, x, y, button));
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent event) {
                double x = event.getX() / (double) scale;
                double y = event.getY() / (double) scale;
                // The sign is flipped so that wheel-up is positive, as in GLFW, but scrollX is
                // always zero here, so horizontal scrolling never reaches the game.
                double amount = -event.getPreciseWheelRotation();
                INPUT.add(() -> scroll(client, x, y, amount));
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        panel.addMouseWheelListener(mouse);
        JFrame frame = new JFrame("Minecraft (host stand-in)");
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.add(panel);
        frame.pack();
        // The window keeps its size here, whereas the game's window can be resized and rescales
        // its GUI.
        frame.setResizable(false);
        frame.setVisible(true);
        panel.requestFocusInWindow();
        for (int tick = 0; frame.isDisplayable() && (ticks <= 0 || tick < ticks); tick++) {
            long next = System.nanoTime() + 1_000_000_000L / TICKS_PER_SECOND;
            tick(client);
            panel.repaint();
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        SwingUtilities.invokeLater(frame::dispose);
    }
}
