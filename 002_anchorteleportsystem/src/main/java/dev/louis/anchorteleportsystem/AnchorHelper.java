/*
 * Static helpers that act on TeleportationAnchorBlockEntity instances and keep no state of their
 * own. decreaseCharge lowers the class_4969.field_23153 property of each anchor's block.
 * teleportToAnchor moves a player onto an anchor. findLink turns an anchor's stored destination
 * into the block entity found there.
 */
package dev.louis.anchorteleportsystem;

import dev.louis.anchorteleportsystem.block.entity.TeleportationAnchorBlockEntity;

import java.util.Optional;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4969;
import net.minecraft.class_5454;

public class AnchorHelper {

    /**
     * Each anchor's block state is read and written back separately, so a value of 3 becomes 2.
     * With no arguments nothing happens.
     */
    public static void decreaseCharge(TeleportationAnchorBlockEntity... anchors){
        for (TeleportationAnchorBlockEntity anchor : anchors) {
            class_1937 world = anchor.method_10997();
            class_2680 blockState = world.method_8320(anchor.method_11016());
            blockState = blockState.method_11657(class_4969.field_23153, blockState.method_11654(class_4969.field_23153) - 1);
            world.method_8501(anchor.method_11016(), blockState);
        }
    }

    public static void teleportToAnchor(class_3222 player, TeleportationAnchorBlockEntity anchor){
        player.method_18800(0, 0, 0);

        // The same sound plays again after the move. By then method_24515 gives the new position,
        // so the sound is heard at both ends.
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14915, class_3419.field_15245, 1, .5F);
        class_2338 pos = anchor.method_11016();
        // Land on top of the anchor block, centred horizontally
        player.method_61275(new class_5454((class_3218) anchor.method_10997(), new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), player.method_18798(), player.method_36454(), player.method_36455(), class_5454.field_52245));
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14915, class_3419.field_15245, 1, .5F);
    }

    /**
     * Empty when no destination is stored. Otherwise the world named by the destination's
     * comp_2207 is asked for a TYPE block entity at its comp_2208, and that Optional is returned
     * as is.
     */
    public static Optional<TeleportationAnchorBlockEntity> findLink(TeleportationAnchorBlockEntity anchor){
        return anchor.getDestination()
                .flatMap(destination -> ((class_3218) anchor.method_10997()).method_8503().method_3847(destination.comp_2207()).method_35230(destination.comp_2208(), TeleportationAnchorBlockEntity.TYPE));
    }
}
