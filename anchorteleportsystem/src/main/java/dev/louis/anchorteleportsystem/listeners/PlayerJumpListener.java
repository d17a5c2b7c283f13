/*
 * Starts a link attempt when a player jumps while standing on the anchor block with its
 * class_4969.field_23153 value exactly 4.
 */
package dev.louis.anchorteleportsystem.listeners;

import dev.louis.anchorteleportsystem.callbacks.PlayerJumpCallback;
import dev.louis.anchorteleportsystem.modifier.Linker;

import net.minecraft.class_2246;
import net.minecraft.class_4208;
import net.minecraft.class_4969;

public class PlayerJumpListener {

    public static void register() {
        PlayerJumpCallback.EVENT.register(player -> {
            // The block directly beneath the player's position, one step down.
            var blockPos =  player.method_24515().method_10069(0, -1, 0);
            var state = player.method_51469().method_8320(blockPos);
            if(state.method_26204().equals(class_2246.field_23152)) {
                int charges = state.method_11654(class_4969.field_23153);
                var gPos = new class_4208(player.method_51469().method_27983(), blockPos);
                // Only exactly 4 counts; for example 3 or 0 does nothing.
                var isValid = charges == 4;
                if (isValid)
                    Linker.tryLink(player, gPos);
            }
        });
    }
}
