/*
 * Pairs teleportation anchors in two clicks: the first linkable anchor a player uses is stored on
 * that player as a pending link through LinkerDuck, and using a second one links the two both ways
 * and drops the pending link. Anchors are looked up as block entities in the server world named by
 * each position; if the clicked anchor is missing or not linkable, nothing changes.
 */
package dev.louis.anchorteleportsystem.modifier;

import dev.louis.anchorteleportsystem.AnchorHelper;
import dev.louis.anchorteleportsystem.PendingLink;
import dev.louis.anchorteleportsystem.block.entity.TeleportationAnchorBlockEntity;
import dev.louis.anchorteleportsystem.duck.LinkerDuck;

import net.minecraft.class_3222;
import net.minecraft.class_4208;

public class Linker {

    
    /**
     * Try to link anchor to a pendinglink or start with one 
     * 
     * @param player The player that tries to link
     * @param loc The location of the anchor to link
     */
    public static void tryLink(class_3222 player, class_4208 loc) {
        player.method_51469().method_8503().method_3847(loc.comp_2207()).method_35230(loc.comp_2208(), TeleportationAnchorBlockEntity.TYPE).ifPresent(anchor -> {
            anchor.tryUnlock();
            if(anchor.isLinkable()) {
                LinkerDuck linker = LinkerDuck.quack(player);
                // Filtering out a pending link at this same position means clicking the remembered
                // anchor again just stores a fresh pending link.
                linker.anchorTeleportSystem$getPendingLink().filter(pendingLink -> !pendingLink.getGPos().equals(loc)).ifPresentOrElse(
                    pendingLink /*if present*/ -> {
                        class_4208 from = pendingLink.getGPos();
                        // If the pending position holds no anchor, only the clicked anchor's
                        // destination is cleared and the pending link is kept.
                        player.method_51469().method_8503().method_3847(from.comp_2207()).method_35230(from.comp_2208(), TeleportationAnchorBlockEntity.TYPE).ifPresentOrElse(fromAnchor -> {
                                // Reference check: clicking A after a pending B that already links
                                // to A clears A's destination and returns before the invalidation,
                                // so the pending link stays.
                                boolean anchorsNotDifferentWtf = anchor == AnchorHelper.findLink(fromAnchor).orElse(null);
                                if(anchorsNotDifferentWtf) {
                                    anchor.clearDestination();
                                    return;
                                } else {
                                    // If either end refuses the player, nothing is linked, but the
                                    // pending link is still dropped.
                                    if(fromAnchor.isLinkableBy(player) && anchor.isLinkableBy(player)) {
                                        anchor.setDestinationAnchor(fromAnchor);
                                        fromAnchor.setDestinationAnchor(anchor);
                                    }
                                }
                                //remove pendingLink
                                linker.anchorTeleportSystem$invalidatePendingLink();
                            }, anchor::clearDestination);
                    }, /* if absent */ () -> {
                        //set pendingLink
                        PendingLink pendingLink = new PendingLink(loc, player.field_6012);
                        linker.anchorTeleportSystem$setPendingLink(pendingLink);
                    });
            }
        });
    }
}
