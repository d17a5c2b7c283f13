package dev.louis.anchorteleportsystem;

import dev.louis.anchorteleportsystem.block.entity.TeleportationAnchorBlockEntity;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4969;
import net.minecraft.class_5454;

/**
 * Static helpers used by the respawn anchor mixin to spend charges and move a player between
 * linked anchors.
 */
public class AnchorHelper {

    /**
     * Lowers the charge property of each anchor's block state by one. The shown caller only passes
     * anchors that passed isActive(), so each has at least one charge here.
     */
    public static void decreaseCharge(TeleportationAnchorBlockEntity... anchors) {
        for (var anchor : anchors) {
            var level = anchor.method_10997();
            var state = level.method_8320(anchor.method_11016());
            state = state.method_11657(class_4969.field_23153, state.method_11654(class_4969.field_23153) - 1);
            level.method_8501(anchor.method_11016(), state);
        }
    }

    /**
     * Zeroes velocity, then plays the sound once at the departure point and once after arrival.
     * The target is the block centre, one block up: an anchor at 5 64 5 gives 5.5 65.0 5.5.
     */
    public static void teleportToAnchor(class_3222 player, TeleportationAnchorBlockEntity anchor) {
        player.method_18800(0D, 0D, 0D);
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14915, class_3419.field_15245, 1f, 0.5f);
        class_2338 pos = anchor.method_11016();

        player.method_61275(new class_5454((class_3218) anchor.method_10997(), new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), player.method_18798(), player.method_36454(), player.method_36455(), class_5454.field_52245));
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14915, class_3419.field_15245, 1f, 0.5f);
    }

    /**
     * Finds the respective open anchor from an open anchor
     * If the anchor in the TeleportationAnchorBlockEntity does not store a link or could not find the linked anchor, an empty Optional is returned
     *
     * @param anchor The anchor to extract the anchor link from.
     * @return The linked anchor
     */
    public static Optional<TeleportationAnchorBlockEntity> findLink(TeleportationAnchorBlockEntity anchor) {
        // Empty when no destination is stored or no anchor block entity stands there. The
        // partner's own link is not checked.
        return anchor.getDestination()
                .flatMap(destination -> anchor.method_10997().method_8503()
                        .method_3847(destination.comp_2207())
                    .method_35230(destination.comp_2208(), TeleportationAnchorBlockEntity.TYPE));
    }
}
