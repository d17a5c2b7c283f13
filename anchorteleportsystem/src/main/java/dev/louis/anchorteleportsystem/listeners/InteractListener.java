package dev.louis.anchorteleportsystem.listeners;

import dev.louis.anchorteleportsystem.modifier.LinkFinder;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4208;
import net.minecraft.class_4969;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

/**
 * Teleports a player between a pair of charged anchors when the block is used.
 */
public class InteractListener {
    public static void register() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Only server players are handled; everything else passes on.
            if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
            // Holding class_1802.field_8801 or sneaking leaves the use to the normal block
            // handling.
            if (player.method_6047().method_7909().equals(class_1802.field_8801) || player.method_5715())
                return class_1269.field_5811;
            // Return if the block is not a respawn anchor
            if (!(world.method_8320(hitResult.method_17777()).method_26204()).equals(class_2246.field_23152)) return class_1269.field_5811;

            // Return if the block is not charged or is not a valid teleport pair
            boolean clickPair = checkIfValidAndCharged(world, hitResult.method_17777());
            // From here on the block is an anchor, so every path ends with field_5814 instead of
            // passing on.
            if (!clickPair) return class_1269.field_5814;
            MinecraftServer server = world.method_8503();
            class_4208 clickedLoc = new class_4208(world.method_27983(), hitResult.method_17777());
            class_4208 teleportLoc = LinkFinder.findLink(server, clickedLoc);
            // Both anchors must be charged and neither may receive redstone power.
            boolean teleportPair = checkIfValidAndCharged(server, teleportLoc) && !hasRedstonePower(world, clickedLoc) && !hasRedstonePower(server.method_3847(teleportLoc.comp_2207()), teleportLoc);

            // Return if the teleport location is not charged or is not a valid teleport pair
            if (!teleportPair) return class_1269.field_5814;

            // Both anchors lose one charge before the player moves.
            decreaseCharge(server, clickedLoc, teleportLoc);
            teleportToAnchor(serverPlayer, teleportLoc);
            return class_1269.field_5814;
        });
    }

    /**
     * Checks if a block has redstone power
     *
     * @param world   World containing the block
     * @param gPos GlobalPos of the block
     * @return True if the block has redstone power, false otherwise
     */
    private static boolean hasRedstonePower(class_1937 world, class_4208 gPos) {
        return world.method_49809(gPos.comp_2208()) > 0;
    }


    /**
     * Decreases the charge of multiple respawn anchors
     *
     * @param server   Server of the Anchors
     * @param globalPoses GlobalPose of the Anchors of which charge should be decreased
     */
    private static void decreaseCharge(MinecraftServer server, class_4208... globalPoses) {
        for (class_4208 gPos : globalPoses) {
            class_3218 world = server.method_3847(gPos.comp_2207());
            class_2680 state = world.method_8320(gPos.comp_2208());
            state = state.method_11657(class_4969.field_23153, state.method_11654(class_4969.field_23153) - 1);
            world.method_8501(gPos.comp_2208(), state);
        }
    }

    /**
     * Checks if a GlobalPose is a valid and charged teleporter
     *
     * @param server Current server
     * @param gPos   GlobalPose which charges should be checked
     * @return True if it's charged and a valid teleport pair, else false
     */
    private static boolean checkIfValidAndCharged(MinecraftServer server, class_4208 gPos) {
        // Null means no linked anchor was found.
        if (gPos == null) return false;
        return checkIfValidAndCharged(server.method_3847(gPos.comp_2207()), gPos.comp_2208());
    }

    /**
     * Checks if a position is a valid and charged teleporter
     *
     * @param world Current world
     * @param pos   Position which charges should be checked
     * @return True if it's charged, else false
     */
    private static boolean checkIfValidAndCharged(class_1937 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        // A block that is no longer a respawn anchor counts as uncharged.
        if ((state.method_26204()).equals(class_2246.field_23152))
            return getCharges(state) > 0;
        else
            return false;
    }

    /**
     * Reads the charges out of a respawn anchor
     *
     * @param state BlockState of the respawn anchor which charges should be read
     * @return amount of charges
     */
    private static int getCharges(class_2680 state) {
        return state.method_11654(class_4969.field_23153);
    }

    /**
     * Teleports a player to a respawn anchor
     *
     * @param player   Player to be teleported
     * @param gPos GlobalPos of the respawn anchor
     */
    private static void teleportToAnchor(class_3222 player, class_4208 gPos) {
        // Reset velocity
        player.method_18800(0, 0, 0);

        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14915, class_3419.field_15245, 1.0F, 0.5F);

        class_2338 pos = gPos.comp_2208();
        // The target world is looked up by the dimension key stored in the GlobalPos.
        player.method_5731(new class_5454(player.method_5682().method_3847(gPos.comp_2207()), new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), player.method_18798(), player.method_36454(), player.method_36455(), class_5454.field_52245));

        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14915, class_3419.field_15245, 1.0F, 0.5F);
    }
}
