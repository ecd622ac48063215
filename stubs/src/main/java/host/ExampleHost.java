// Stand-in for the host (NeoForge's loader, a server and its one client): loads the mod, then runs console verbs.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.*;

public class ExampleHost {
    public final ServerLevel level = new ServerLevel();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
    private final Map<EntityType<?>, EntityRenderer<?>> rendererByType = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<Player, Integer> permissions = new HashMap<>();
    public Player player;

    public ExampleHost() throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        // Only an (IEventBus, Dist) constructor is looked up and the side is always client,
        // whereas NeoForge accepts other parameter combinations and passes the running side.
        for (Class<?> mod : findMods()) mod.getConstructor(IEventBus.class, Dist.class).newInstance(modBus, Dist.CLIENT);
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(renderers);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        print("registered attachment types " + NeoForgeRegistries.ATTACHMENT_TYPES.keySet() + ", items " + BuiltInRegistries.ITEM.keySet()
                + ", payloads " + PayloadRegistrar.PLAY_TO_CLIENT.keySet() + ", renderers for " + renderers.providers.keySet()
                + ", commands " + dispatcher.getRoot().getChildren().stream().map(ArgumentBuilder::getName).toList());
        run("as Player");
    }

    private static List<Class<?>> findMods() throws Exception {
        List<Class<?>> mods = new ArrayList<>();
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            URI uri = toml.toURI();
            Path root = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri.resolve(".."));
            for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
                // Finds mods by scanning class bytes for the @Mod descriptor under each mods.toml
                // root, whereas FML matches @Mod ids against the mods that file lists.
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) continue;
                Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'));
                if (type.isAnnotationPresent(Mod.class)) mods.add(type);
            }
        }
        return mods;
    }

    public static void main(String[] args) throws Exception {
        new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(new ExampleHost()::run);
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].startsWith("/")) {
                dispatcher.execute(line.trim().substring(1), new CommandSourceStack(player, permissions.getOrDefault(player, 0)));
                return;
            }
            switch (words[0]) {
                case "" -> { }
                case "as" -> {
                    player = players.computeIfAbsent(words[1], name -> spawn(new Player(level, name), new Vec3(0, 64, 0)));
                    print("acting as " + words[1] + " (id " + player.getId() + ")");
                }
                case "tp" -> { player.setPos(position(words, 1)); print(words[0] + " " + player.position()); }
                case "creative" -> { player.getAbilities().instabuild = words[1].equals("on"); print("creative " + words[1]); }
                case "op" -> { permissions.put(player, Integer.parseInt(words[1])); print("permission level " + words[1]); }
                case "hold" -> {
                    Item item = Objects.requireNonNull(BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[1])), "unknown item " + words[1]);
                    player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1));
                    print("holding " + player.getItemInHand(InteractionHand.MAIN_HAND).getCount() + " " + words[1]);
                }
                case "spawn" -> {
                    EntityType<?> type = EntityType.byString("minecraft:" + words[1]).orElseThrow(() -> new IllegalArgumentException("unknown entity " + words[1]));
                    print("spawned " + type + " " + spawn(type.create(level), position(words, 2)).getId());
                }
                case "use" -> {
                    var hand = words.length > 2 && words[2].equals("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                    // Only the NeoForge event fires; if nothing cancels it, nothing else happens,
                    // whereas the game would go on to the entity's own interaction and the held
                    // item's.
                    var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, entity(words[1])));
                    print("use " + words[1] + ": " + (event.isCanceled() ? event.getCancellationResult() : "PASS"));
                }
                case "tick" -> {
                    int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                    for (int i = 0; i < ticks; i++) level.tick();
                    print("ticked " + ticks);
                }
                case "list" -> level.getAllEntities().forEach(e -> print(e.getId() + " " + e.getType() + " at " + e.position()
                        + (e instanceof LivingEntity living ? " health " + living.getHealth() : "")
                        + (e instanceof Mob mob && mob.getTarget() != null ? " target " + mob.getTarget().getId() : "")));
                case "look" -> { player.lookAt(entity(words[1]).getBoundingBox().getCenter()); print("looking at " + words[1]); }
                case "reload" -> {
                    Entity old = entity(words[1]);
                    CompoundTag saved = old.save();
                    old.discard();
                    Entity loaded = old.getType().create(level);
                    loaded.load(saved);
                    level.addFreshEntity(loaded);
                    print("reloaded " + words[1] + " as " + loaded.getId() + ": " + saved);
                }
                case "render" -> {
                    Entity copy = Objects.requireNonNull(Minecraft.getInstance().level.getEntity(Integer.parseInt(words[1])), "no client entity " + words[1]);
                    EntityRendererProvider<?> provider = Objects.requireNonNull(renderers.providers.get(copy.getType()), "no renderer for " + copy.getType());
                    ((EntityRenderer) rendererByType.computeIfAbsent(copy.getType(), type -> provider.create(new EntityRendererProvider.Context()))).render(copy);
                }
                default -> print("Error: unknown verb " + words[0]);
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            print("Error: " + e.getMessage());
        }
    }

    private <T extends Entity> T spawn(T entity, Vec3 position) {
        entity.setPos(position);
        level.addFreshEntity(entity);
        return entity;
    }

    private Entity entity(String id) {
        return Objects.requireNonNull(level.getEntity(Integer.parseInt(id)), "no entity " + id);
    }

    private static void print(String line) { System.out.println(line); }

    private static Vec3 position(String[] words, int from) {
        return new Vec3(Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }
}
