package dev.louis.anchorteleportsystem.modifier;

import dev.louis.anchorteleportsystem.block.entity.TeleportationAnchorBlockEntity;
import dev.louis.anchorteleportsystem.duck.LinkerDuck;

import net.minecraft.class_3218;

/**
 * Removes every reference to an anchor that is being broken.
 */
public class LinkDeleter {


    /**
     * "Deletes"/Unpairs a link that is connected to the broken anchor
     * 
     * @param world the world in which the anchor is getting broken in
     * @param anchor the anchor that was broken
     */
    public static void deleteLink(class_3218 world, TeleportationAnchorBlockEntity anchor) {
        
        
        //remove anchor from players' pending links if it's still pending
        world.method_8503().method_3760().method_14571().forEach(player -> {
            LinkerDuck.quack(player).anchorTeleportSystem$getPendingLink().ifPresent(pendingLink -> {
                
                if(pendingLink.getGPos().comp_2207().equals(anchor.method_10997().method_27983()) && pendingLink.getGPos().comp_2208().equals(anchor.method_11016())) {
                    LinkerDuck.quack(player).anchorTeleportSystem$invalidatePendingLink();
                }                
            });
        });

        //if this anchor is part of a already linked anchor, unlink that too
        anchor.getDestination().flatMap(destination -> {
            class_3218 destinationWorld = world.method_8503().method_3847(destination.comp_2207());
            // method_35230 gives empty when no anchor block entity remains at the stored position,
            // and then nothing is cleared.
            return destinationWorld.method_35230(destination.comp_2208(), TeleportationAnchorBlockEntity.TYPE);
        }).ifPresent(destinationAnchor -> {
            destinationAnchor.getDestination().ifPresent(destinationAnchorDestination -> {
                if(destinationAnchorDestination.comp_2207().equals(anchor.method_10997().method_27983()) && destinationAnchorDestination.comp_2208().equals(anchor.method_11016())) {
                    destinationAnchor.clearDestination();
                }
            });
        });
    }

}
