/*
 * Resolves the location a teleporter is linked to. It checks AnchorTeleportSystem.CACHE first and
 * otherwise asks the server's TeleporterState, caching any target it finds under the source
 * location.
 */
package dev.louis.anchorteleportsystem.modifier;

import dev.louis.anchorteleportsystem.AnchorTeleportSystem;
import dev.louis.anchorteleportsystem.BlockPosWithWorld;
import dev.louis.anchorteleportsystem.data.TeleporterState;

import java.util.Optional;

import net.minecraft.class_3218;

public class LinkReader {

    public static BlockPosWithWorld read(BlockPosWithWorld fromLocation) {
        BlockPosWithWorld cachedPos = AnchorTeleportSystem.CACHE.getIfPresent(fromLocation);
        if (cachedPos != null)
            return cachedPos;

        // Cache miss: the lookup result decides whether to cache, and null is returned when the
        // location has no link.
        TeleporterState teleporterState = TeleporterState.getServerState(fromLocation.getWorld().method_8503());
        Optional<BlockPosWithWorld> toLocation = teleporterState.getLinkedTeleporter(fromLocation);
        toLocation.ifPresentOrElse(blockPosWithWorld -> AnchorTeleportSystem.CACHE.put(fromLocation, blockPosWithWorld), () -> AnchorTeleportSystem.CACHE.invalidate(toLocation));
        return toLocation.orElse(null);
    }

    public static BlockPosWithWorld read(class_3218 world, int x, int y, int z) {
        // Wraps the raw block coordinates with their world to form the cache and state key.
        return read(new BlockPosWithWorld(world, x, y, z));
    }


}
