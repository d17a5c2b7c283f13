package dev.louis.anchorteleportsystem.modifier;

import dev.louis.anchorteleportsystem.block.entity.TeleportationAnchorBlockEntity;
import dev.louis.anchorteleportsystem.duck.LinkerDuck;

import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

/**
 * <p>
 * Checks whether or not links are pending or whether an anchor is linked
 * </p>
 */
public class LinkChecker {

    /**
     * Checks whether a player has a link pending for a position or the anchor at that position is already linked.
     * @param server The server
     * @param pos The position
     * @return True if a player has a pending link to the position or the anchor there has a destination, else false
     */
    public static boolean areLinksPendingOrIsLinked(MinecraftServer server, class_4208 pos) {
        // Short-circuits: the anchor lookup runs only when no online player's pending link targets
        // pos. If pos holds no anchor block entity, that branch yields false.
        return server.method_3760().method_14571().stream().anyMatch(serverPlayer -> LinkerDuck.quack(serverPlayer).anchorTeleportSystem$getPendingLink().map(link -> link.getGPos().equals(pos)).orElse(false))
                || server.method_3847(pos.comp_2207()).method_35230(pos.comp_2208(), TeleportationAnchorBlockEntity.TYPE).map(anchor -> anchor.getDestination().isPresent()).orElse(false);
    }
}
