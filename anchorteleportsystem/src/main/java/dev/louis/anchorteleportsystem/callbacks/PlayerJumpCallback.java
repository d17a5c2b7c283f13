/*
 * Fabric jump event. The array-backed invoker calls each registered listener in order with the
 * same player and does nothing when none are registered.
 */
package dev.louis.anchorteleportsystem.callbacks;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

public interface PlayerJumpCallback {

    Event<PlayerJumpCallback> EVENT = EventFactory.createArrayBacked(PlayerJumpCallback.class, (listeners) -> (player) -> {
        for (PlayerJumpCallback listener : listeners) {
            listener.interact(player);
        }
    });

    void interact(class_3222 player);

}
