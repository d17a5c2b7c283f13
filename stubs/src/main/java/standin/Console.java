// Stand-in for the dedicated server's console: reads typed commands, with the actions a player's client would send.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Console {
    private final MinecraftServer server;
    private class_3222 player;

    private Console(MinecraftServer server) {
        this.server = server;
        this.player = server.join("Steve");
    }

    public static void main(String[] args) throws IOException {
        Path saveFolder = Path.of(args.length > 0 ? args[0] : "world");
        MinecraftServer server = new MinecraftServer(saveFolder);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        Console console = new Console(server);
        System.out.println("Server started, save folder " + saveFolder + "; type commands, 'stop' to save and end");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            console.run(line.trim());
        }
        console.server.save();
    }

    private void run(String line) {
        String[] args = line.split("\\s+");
        try {
            switch (args[0]) {
                case "" -> { }
                case "player" -> player = server.method_3760().method_14571().stream().filter(other -> other.getName().equals(args[1]))
                        .findFirst().orElseGet(() -> server.join(args[1]));
                case "tp" -> player.method_5731(new class_5454(world(args, 4), new class_243(Double.parseDouble(args[1]),
                        Double.parseDouble(args[2]), Double.parseDouble(args[3])), player.method_18798(), player.method_36454(),
                        player.method_36455(), class_5454.field_52245));
                case "setblock" -> world(args, 5).method_8501(pos(args, 1), class_2680.parse(args[4]));
                case "hold" -> hold(args[1]);
                case "use" -> use(pos(args, 1));
                case "jump" -> player.method_6043();
                case "break" -> breakBlock(pos(args, 1));
                case "power" -> world(args, 5).setPower(pos(args, 1), Integer.parseInt(args[4]));
                case "tick" -> {
                    for (int i = args.length > 1 ? Integer.parseInt(args[1]) : 1; i > 0; i--) {
                        server.tick();
                    }
                }
                case "data" -> dataGetBlock(args);
                default -> System.out.println("Unknown command: " + args[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("Incorrect arguments for " + args[0] + ": " + line);
        }
    }

    private class_3218 world(String[] args, int index) {
        if (args.length <= index) {
            return player.method_51469();
        }
        class_3218 world = server.method_3847(class_5321.of(args[index]));
        if (world == null) {
            throw new IllegalArgumentException("Unknown dimension: " + args[index]);
        }
        return world;
    }

    private static class_2338 pos(String[] args, int index) {
        return new class_2338(Integer.parseInt(args[index]), Integer.parseInt(args[index + 1]), Integer.parseInt(args[index + 2]));
    }

    private void hold(String item) {
        switch (item) {
            case "glowstone" -> player.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_8801, 64));
            case "nothing" -> player.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_8162, 0));
            default -> throw new IllegalArgumentException(item);
        }
        System.out.println(player.getName() + " holds " + player.method_6047());
    }

    private void use(class_2338 pos) {
        class_1937 world = player.method_37908();
        class_3965 hit = new class_3965(pos);
        class_1799 stack = player.method_6047();
        int count = stack.getCount();
        // Fabric also fires UseBlockCallback first on a real server, but there a sneaking player
        // holding an item skips the block's use methods, and the held item then gets to act on the
        // block; here only the block's two use methods follow the callback.
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, hit);
        if (result == class_1269.field_5811) {
            class_2680 state = world.method_8320(pos);
            result = state.method_26204().method_55765(stack, state, world, pos, player, class_1268.field_5808, hit);
            if (result == class_1269.field_52423) {
                state.method_26204().method_55766(state, world, pos, player, hit);
            }
        }
        if (stack.getCount() != count) {
            System.out.println(player.getName() + " holds " + stack);
        }
    }

    private void breakBlock(class_2338 pos) {
        class_1937 world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.getBlockEntity(pos);
        // Only PlayerBlockBreakEvents.AFTER fires here; on a real Fabric server BEFORE fires first
        // and can cancel the break, and CANCELED fires when it does.
        if (world.method_22352(pos, true)) {
            PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
        }
    }

    private void dataGetBlock(String[] args) {
        if (!args[1].equals("get") || !args[2].equals("block")) {
            throw new IllegalArgumentException(args[1]);
        }
        class_3218 world = world(args, 6);
        class_2338 pos = pos(args, 3);
        class_2586 blockEntity = world.getBlockEntity(pos);
        System.out.println(pos + " in " + world.method_27983() + ": " + world.method_8320(pos) + (blockEntity == null ? ", no block entity"
                : ", block entity " + class_7923.field_41181.getId(blockEntity.getType()) + " " + blockEntity.writeData()));
    }
}
