/*
 * Answers whether a link exists at a class_4208 by asking the server's TeleporterState; the second
 * overload first builds that position from a world's method_27983 value and block coordinates.
 */
package dev.louis.anchorteleportsystem.modifier;

import dev.louis.anchorteleportsystem.data.TeleporterState;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

public class LinkChecker {


    public static boolean exists(MinecraftServer server, class_4208 pos) {
        TeleporterState teleporterState = TeleporterState.getServerState(server);
        return teleporterState.doesLinkExist(pos);
    }

    public static boolean exists(class_3218 world, int x, int y, int z) {
        // The world supplies both the server and the first part of the position.
        return exists(world.method_8503(), new class_4208(world.method_27983(), new class_2338(x, y, z)));
    }
}
