/*
 * Looks up the teleporter linked to a given dimension-and-position pair in the TeleporterState
 * fetched from the server; the coordinate overload builds that pair and delegates.
 */
package dev.louis.anchorteleportsystem.modifier;

import dev.louis.anchorteleportsystem.data.TeleporterState;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

public class LinkFinder {

    public static class_4208 findLink(MinecraftServer server, class_4208 fromLocation) {
        TeleporterState teleporterState = TeleporterState.getServerState(server);
        Optional<class_4208> toLocation = teleporterState.getLinkedTeleporter(fromLocation);
        // Yields null when no link exists, so callers must null-check the result.
        return toLocation.orElse(null);
    }

    public static class_4208 findLink(class_3218 world, int x, int y, int z) {
        return findLink(world.method_8503(), new class_4208(world.method_27983(), new class_2338(x, y, z)));
    }
}
