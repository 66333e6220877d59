// The host example: does Forge's part for the mod found on the class path (mod discovery, event
// registration, language, key mappings, overlays, commands) and drives it from typed lines on the
// stand-in for Minecraft 1.20.1 and Forge 47. It names none of the mod's classes.
package host;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class HostExample {
    private final EventBus modBus = new EventBus();
    private final EventBus forgeBus = new EventBus();
    private final MinecraftServer server = new MinecraftServer();
    public final Minecraft minecraft = new Minecraft();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final List<IGuiOverlay> overlays = new ArrayList<>();
    private final Map<String, CommandSourceStack> sources = new HashMap<>();
    private final StringBuilder out = new StringBuilder();
    public GuiGraphics lastFrame;
    private int mouseX;
    private int mouseY;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        PrintStream print = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        HostExample host = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            print.print(host.run(line));
        }
    }

    // 1. finds the mod, constructs it and registers its subscribers; 2. language, keys, overlays, server, commands
    public static HostExample start() throws Exception {
        HostExample host = new HostExample();
        ClassLoader loader = HostExample.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(read(modsToml.openStream()));
        if (!modId.find()) {
            throw new IllegalStateException("no modId in " + modsToml);
        }
        String id = modId.group(1);
        List<Class<?>> classes = new ArrayList<>();
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(id)) {
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Each matching subscriber is registered whatever side it names, while Forge skips
            // subscribers not meant for the running side.
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(id))) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? host.modBus : host.forgeBus).register(type);
            }
        }
        String language = read(loader.getResourceAsStream("assets/" + id + "/lang/en_us.json"));
        // Only en_us is loaded, while Minecraft loads the selected language over en_us.
        Component.LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(language, new TypeToken<Map<String, String>>(){}.getType()));
        host.modBus.post(new RegisterKeyMappingsEvent(host.keyMappings));
        host.modBus.post(new RegisterGuiOverlaysEvent(host.overlays));
        ServerLifecycleHooks.setCurrentServer(host.server);
        host.forgeBus.post(new RegisterCommandsEvent(host.server.dispatcher));
        return host;
    }

    private static String read(InputStream in) throws Exception {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // 3. one typed line; returns what it printed
    public String run(String line) {
        out.setLength(0);
        String text = (line.contains("#") ? line.substring(0, line.indexOf('#')) : line).trim();
        if (!text.isEmpty()) {
            try {
                perform(text.split("\\s+", 3));
            } catch (Exception e) {
                print("error: " + text + ": " + e);
            }
        }
        return out.toString();
    }

    private void perform(String[] words) throws Exception {
        switch (words[0]) {
            case "join" -> {
                int level = Integer.parseInt(words[2]);
                if (level < 0 || level > 4 || sources.containsKey(words[1])) {
                    throw new IllegalArgumentException("level 0-4 and a name not yet joined");
                }
                UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
                ServerPlayer player = new ServerPlayer(server.level, uuid, words[1]);
                player.m_6034_(0, 64, 0);
                // No PlayerLoggedInEvent is posted on join, unlike Forge, which posts one when a
                // player joins the server; only the logged-out event is posted, on leave.
                server.m_6846_().m_11314_().add(player);
                server.level.players.add(player);
                sources.put(words[1], new CommandSourceStack(words[1], level, this::print));
                if (minecraft.f_91074_ == null) {
                    minecraft.f_91074_ = new LocalPlayer(player);
                    minecraft.f_91073_ = server.level;
                }
                print(words[1] + " joined");
            }
            case "chat" -> {
                CommandSourceStack source = source(words[1]);
                if (!words[2].startsWith("/")) {
                    throw new IllegalArgumentException("a command starts with /");
                }
                try {
                    server.dispatcher.execute(words[2].substring(1), source);
                } catch (CommandSyntaxException e) {
                    source.m_81352_(Component.m_237113_(e.getMessage()));
                }
            }
            case "tp" -> {
                String[] xyz = words[2].split("\\s+");
                player(words[1]).m_6034_(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
            }
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    tick();
                }
            }
            case "leave" -> {
                ServerPlayer player = player(words[1]);
                forgeBus.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                server.m_6846_().m_11314_().remove(player);
                server.level.players.remove(player);
                sources.remove(words[1]);
                if (minecraft.f_91074_ != null && minecraft.f_91074_.serverPlayer == player) {
                    minecraft.f_91074_ = null;
                    minecraft.f_91073_ = null;
                    minecraft.m_91152_(null);
                }
                print(words[1] + " left");
            }
            case "key" -> {
                if (words[1].length() != 1 || !Character.isLetter(words[1].charAt(0))) {
                    throw new IllegalArgumentException("a key is one letter");
                }
                for (KeyMapping mapping : keyMappings) {
                    mapping.click(Character.toUpperCase(words[1].charAt(0)));
                }
            }
            case "click" -> {
                if (minecraft.f_91080_ == null) {
                    throw new IllegalStateException("no screen is open");
                }
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                minecraft.f_91080_.m_6375_(mouseX, mouseY, 0);
            }
            case "show" -> {
                ServerPlayer p = player(words[1]);
                print(String.format("%s: pos %s %s %s, health %s, items %s", words[1], p.m_20185_(), p.m_20186_(),
                    p.m_20189_(), p.m_21223_(), p.m_150109_().items));
            }
            case "screenshot" -> print("screenshot " + words[1] + ": " + screenshot(new File(words[1])) + " world vertices");
            default -> throw new IllegalArgumentException("unknown line");
        }
    }

    private void tick() {
        forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        // Player tick events go only to server players, and client ticks follow the server tick on
        // one thread, while Forge also ticks the client's own player and runs the client on its
        // own thread.
        for (ServerPlayer player : new ArrayList<>(server.m_6846_().m_11314_())) {
            forgeBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            forgeBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // one frame: the world pass, the overlays, then the open screen; returns the world vertices
    private int screenshot(File file) throws Exception {
        BufferedImage image = new BufferedImage(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        lastFrame = new GuiGraphics(image);
        lastFrame.m_280509_(0, 0, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, 0xFF7BA4D9);
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        buffers.frameVertices.clear();
        // Only the AFTER_TRANSLUCENT_BLOCKS stage is posted, with a fresh pose stack, while Forge
        // posts this event once for each render stage of a frame.
        forgeBus.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack()));
        for (IGuiOverlay overlay : overlays) {
            // Every overlay gets a partial tick of 0, while Forge passes the frame's real partial
            // tick.
            overlay.render(new ForgeGui(), lastFrame, 0.0F, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        }
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_88315_(lastFrame, mouseX, mouseY, 0.0F);
        }
        ImageIO.write(image, "png", file);
        return buffers.frameVertices.size();
    }

    private CommandSourceStack source(String name) {
        CommandSourceStack source = sources.get(name);
        if (source == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return source;
    }

    private ServerPlayer player(String name) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_7755_().getString().equals(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException("no player " + name);
    }

    private void print(String text) {
        out.append(text).append('\n');
    }
}
