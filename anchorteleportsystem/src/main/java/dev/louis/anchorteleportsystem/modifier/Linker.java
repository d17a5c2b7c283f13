/*
 * Links two teleportation anchors through two calls from one player, keeping the pending half of
 * the link on the player through LinkerDuck. A first call on a free position stores it as the
 * player's pending link. A later call on a second free anchor checks that pending link: if it is
 * valid and the anchor unlocks, both anchors are pointed at each other and the pending link is
 * cleared.
 */
package dev.louis.anchorteleportsystem.modifier;

import dev.louis.anchorteleportsystem.PendingLink;
import dev.louis.anchorteleportsystem.block.entity.TeleportationAnchorBlockEntity;
import dev.louis.anchorteleportsystem.duck.LinkerDuck;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

/**
 * The helper class to create link between two anchors.
 */
public class Linker {
    /**
     * Creates a link from a position to an anchor if possible.
     * @param player The player who invokes linking
     * @param linkPos The position of the anchor going to be linked
     */
    public static void tryLink(class_3222 player, class_4208 linkPos) {
        LinkerDuck linker = LinkerDuck.quack(player);
        MinecraftServer server = player.method_51469().method_8503();
        // This is false if any player, this one included, already has a pending link to linkPos,
        // or if the anchor there has a destination; the whole call then does nothing.
        boolean isValid = !LinkChecker.areLinksPendingOrIsLinked(server, linkPos);

        if(isValid) {
            if(linker.anchorTeleportSystem$getPendingLink().isEmpty()) {
                PendingLink pendingLink = new PendingLink(linkPos, player.field_6012);
                linker.anchorTeleportSystem$setPendingLink(pendingLink);
            } else {
                PendingLink pendingLink = linker.anchorTeleportSystem$getPendingLink().orElseThrow();
                switch (pendingLink.checkValidityFor(player)) {
                    case Valid -> {
                        class_3218 level = server.method_3847(linkPos.comp_2207());
                        // If no anchor block entity is at linkPos, nothing happens and the pending
                        // link is kept.
                        level.method_35230(linkPos.comp_2208(), TeleportationAnchorBlockEntity.TYPE).ifPresent(destinationAnchor -> {
                            // An anchor cannot be linked to itself
                            if(destinationAnchor.method_10997().equals(level) && destinationAnchor.method_11016().equals(pendingLink.getGPos().comp_2208())) {
                                // This returns only from the lambda, so the pending link stays
                                // set.
                                return;
                            }

                            // Only Success links and clears; any other result keeps the pending
                            // link for a later try.
                            switch (destinationAnchor.tryUnlock()) {
                                case Success -> {
                                    link(server, destinationAnchor, pendingLink.getGPos());
                                    linker.anchorTeleportSystem$invalidatePendingLink();
                                }
                            }
                        });
                    }
                    // An invalid pending link is dropped without linking, so the next free
                    // position starts a new one.
                    case Invalid -> linker.anchorTeleportSystem$invalidatePendingLink();
                }
            }
        }

    }

    private static void link(MinecraftServer server, TeleportationAnchorBlockEntity destinationAnchor, class_4208 gPos) {
        class_3218 originLevel = server.method_3847(gPos.comp_2207());
        // This throws if the origin anchor no longer exists at the stored position.
        TeleportationAnchorBlockEntity originAnchor = originLevel.method_35230(gPos.comp_2208(), TeleportationAnchorBlockEntity.TYPE).orElseThrow();
        // Both directions are set, so each anchor's destination is the other.
        originAnchor.setDestinationAnchor(destinationAnchor);
        destinationAnchor.setDestinationAnchor(originAnchor);
    }
}
