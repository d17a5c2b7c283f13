/*
 * Holds one player's half-finished link: the anchor's global position and the player's age in
 * ticks when it was made. The player mixin stores at most one per player and drops it after 6000
 * ticks. The static lookups read that per-player slot. checkValidityFor decides whether the stored
 * link may still be used.
 */
package dev.louis.anchorteleportsystem;

import dev.louis.anchorteleportsystem.block.entity.TeleportationAnchorBlockEntity;
import dev.louis.anchorteleportsystem.duck.LinkerDuck;

import java.util.Optional;

import net.minecraft.class_3222;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

public class PendingLink {
    /**
     * Player age in ticks at creation, subtracted from the current age to count down the link.
     */
    public int creationAge;
    private class_4208 gPos;

    public PendingLink(class_4208 gPos, int creationAge) {
        this.gPos = gPos;
        this.creationAge = creationAge;
    }

    public static Optional<PendingLink> getPendingLink(class_3222 player) {
        return LinkerDuck.quack(player).anchorTeleportSystem$getPendingLink();
    }

    /**
     * Scans every online player in list order and returns the first pending link whose position
     * equals loc, or empty if none matches.
     */
    public static Optional<PendingLink> getPendingLink(MinecraftServer server, class_4208 loc) {
        for (var player : server.method_3760().method_14571()) {
            var pendingLink = LinkerDuck.quack(player).anchorTeleportSystem$getPendingLink();
            if (pendingLink.isPresent() && pendingLink.get().getGPos().equals(loc)) {
                return pendingLink;
            }
        }
        return Optional.empty();
    }

    public class_4208 getGPos() {
        return gPos;
    }

    public enum Validity {Valid, Invalid}

    /**
     * Checks run cheapest first: the player must still hold this exact object, since equals is not
     * overridden and so compares identity; then the block entity must exist at gPos; then it must
     * accept this player.
     */
    public Validity checkValidityFor(class_3222 player) {
        boolean isStillSame = LinkerDuck.quack(player).anchorTeleportSystem$getPendingLink()
                .map(pendingLink -> pendingLink.equals(this))
                .orElse(false);
        if (!isStillSame)
            return Validity.Invalid;

        MinecraftServer server = player.method_51469().method_8503();
        var maybeBlockEntity = server.method_3847(gPos.comp_2207()).method_35230(gPos.comp_2208(), TeleportationAnchorBlockEntity.TYPE);

        if (maybeBlockEntity.isEmpty())
            return Validity.Invalid;

        var blockEntity = maybeBlockEntity.get();
        if (!blockEntity.isLinkableBy(player))
            return Validity.Invalid;

        return Validity.Valid;
    }
}
