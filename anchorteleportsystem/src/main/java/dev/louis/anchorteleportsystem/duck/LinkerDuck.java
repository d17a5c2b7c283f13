/*
 * Player extension holding one pending link. quack is a plain cast, so it throws
 * ClassCastException for a player that does not implement this interface.
 */
package dev.louis.anchorteleportsystem.duck;

import dev.louis.anchorteleportsystem.PendingLink;

import java.util.Optional;

import net.minecraft.class_3222;

public interface LinkerDuck {

    static LinkerDuck quack(class_3222 playerEntity){
        return (LinkerDuck) playerEntity;
    };


    void anchorTeleportSystem$setPendingLink(PendingLink pendingLink);

    Optional<PendingLink> anchorTeleportSystem$getPendingLink();

    void anchorTeleportSystem$invalidatePendingLink();
}
