/*
 * After a player breaks a class_2246.field_23152 block in a class_3218 world, the broken block's
 * entity is cast to TeleportationAnchorBlockEntity and passed to LinkDeleter.deleteLink. Other
 * blocks and worlds are ignored.
 */
package dev.louis.anchorteleportsystem.listeners;

import dev.louis.anchorteleportsystem.block.entity.TeleportationAnchorBlockEntity;
import dev.louis.anchorteleportsystem.modifier.LinkDeleter;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_3218;

public class BreakBlockListener {

    public static void register(){
            PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
                class_2248 block = state.method_26204();
                if (block.equals(class_2246.field_23152)) {
                    if (world instanceof class_3218 serverWorld) {
                        LinkDeleter.deleteLink(serverWorld, (TeleportationAnchorBlockEntity) blockEntity);
                    }
                }
            });
    }

}
