/*
 * Handles a player's link attempt at a location in two steps. If neither the player nor the
 * location has a pending link, a PendingLink is added to the shared PendingLink.pendingLinks list,
 * and a RepeatingTask counts it down, showing the remaining time to the player until it is
 * cancelled, loses its player or expires. A later attempt by the same player at a different
 * location stores the link between the two locations in the server's TeleporterState and removes
 * the pending entry.
 */
package dev.louis.anchorteleportsystem.modifier;

import dev.louis.anchorteleportsystem.BlockPosWithWorld;
import dev.louis.anchorteleportsystem.PendingLink;
import dev.louis.anchorteleportsystem.cycles.RepeatingTask;
import dev.louis.anchorteleportsystem.data.TeleporterState;

import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public class LinkAdder {

    public static void link(class_3222 p, BlockPosWithWorld loc){
        // Default duration of 300 for callers that give none.
        link(p, loc, 300);
    }

    public static void link(class_3222 p, BlockPosWithWorld loc, Integer duration) {
        if (checkIfLinkable(p, loc)) {
            PendingLink pendingLink = new PendingLink(p, loc, duration);
            PendingLink.pendingLinks.add(pendingLink);

            // Each run checks for removal before showing the time, so a cancelled or expired link
            // leaves pendingLinks without another message. The value shown comes before
            // decreaseTime, so with duration 300 the player sees 300 first, and the task stops on
            // the first run that finds the counter at or below 0.
            new RepeatingTask(20) {
                @Override
                public void run() {
                    if (pendingLink.isCancelled() || pendingLink.getPlayer() == null) {
                        PendingLink.pendingLinks.remove(pendingLink);
                        this.cancel();
                        return;
                    }

                    if (pendingLink.getTime() <= 0){
                        PendingLink.pendingLinks.remove(pendingLink);
                        this.cancel();
                        return;
                    }

                    if (pendingLink.getPlayer() != null) {
                        pendingLink.getPlayer().method_7353(class_2561.method_30163(String.valueOf(pendingLink.getTime())), true);
                    }

                    pendingLink.decreaseTime();
                }
            };

        } else {
            // Reached when the player or the location already has a pending link. Only the
            // player's own non-cancelled entry completes a link, so a location held by another
            // player's pending link does nothing here.
            PendingLink pendingLink = getPendingLink(p);
            if (pendingLink != null && !pendingLink.isCancelled()) {
                BlockPosWithWorld linkingLocation = pendingLink.getLocation();
                // Using the same location again leaves the pending link running instead of linking
                // a location to itself.
                if (linkingLocation.equals(loc)) {
                    return;
                }
                TeleporterState teleporterState = TeleporterState.getServerState(loc.getWorld().method_8503());
                teleporterState.link(linkingLocation, loc);
                // Cancelling lets the repeating task stop, and removing the entry lets the player
                // start a new link right away.
                pendingLink.cancel();
                PendingLink.pendingLinks.remove(pendingLink);
            }

        }

    }


    private static boolean checkIfLinkable(class_3222 p, BlockPosWithWorld loc) {
        return checkIfLinkable(p.method_5667(), loc);
    }

    private static boolean checkIfLinkable(UUID uuid, BlockPosWithWorld loc) {
        // A location counts as busy if any pending link uses it, so two players can't start from
        // the same spot at once.
        return PendingLink.getPendingLink(uuid) == null && PendingLink.getPendingLink(loc) == null;
    }


    private static @Nullable PendingLink getPendingLink(class_3222 p) {
        return getPendingLink(p.method_5667());
    }

    /**
     * Linear search by UUID that returns the first match. Entries are added only after
     * checkIfLinkable finds no entry for that player.
     */
    private static @Nullable PendingLink getPendingLink(UUID uuid) {
        for (PendingLink pendingLink : PendingLink.pendingLinks) {
            if (pendingLink.getUuidFromPlayer().equals(uuid)) {
                return pendingLink;
            }
        }
        return null;
    }


}
