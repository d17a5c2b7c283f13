/*
 * Block entity on class_2246.field_23152 blocks that holds an optional destination and an optional
 * locker UUID. Only the destination is saved. The linkability checks combine both fields, and
 * isActive also reads the block's field_23153 property and method_49809.
 */
package dev.louis.anchorteleportsystem.block.entity;

import dev.louis.anchorteleportsystem.PendingLink;
import dev.louis.anchorteleportsystem.duck.LinkerDuck;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_4208;
import net.minecraft.class_4969;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

public class TeleportationAnchorBlockEntity extends class_2586 {

    public static final String DESTINATION_TAG = "destination";
    public static final class_2591<TeleportationAnchorBlockEntity> TYPE = FabricBlockEntityTypeBuilder.create(TeleportationAnchorBlockEntity::new, class_2246.field_23152).build();

    @Nullable
    private class_4208 destination;

    @Nullable
    private UUID locker;

    public TeleportationAnchorBlockEntity(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state);
    }

    @Override
    protected void method_11007(class_11372 view) {
        // Writes destination under DESTINATION_TAG with the class_4208 codec. locker is not
        // written, so it is null again after a reload.
        view.method_71477(DESTINATION_TAG, class_4208.field_25066, destination);
    }

    @Override
    protected void method_11014(class_11368 view) {
        view.method_71426(DESTINATION_TAG, class_4208.field_25066).ifPresent(destination -> this.destination = destination);
    }

    public Optional<class_4208> getDestination() {
        return Optional.ofNullable(destination);
    }

    // Releases the lock unless the locking player's pending link still targets this anchor
    public void tryUnlock() {
        if (locker != null) {
            // Looks the locker up among the server's players. When none is found, the chain below
            // ends in false and the lock is released.
            Optional<class_3222> player = Optional.ofNullable(field_11863.method_8503().method_3760().method_14602(locker));
            // The pending link counts only if its dimension key resolves through the registry to
            // this same world object, compared with ==, and its position equals field_11867.
            Boolean isPointingAtUs = player.map(LinkerDuck::quack)
                    .flatMap(LinkerDuck::anchorTeleportSystem$getPendingLink)
                    .map(PendingLink::getGPos)
                    .map(pos -> field_11863.method_30349().method_30530(class_7924.field_41223).method_46747(pos.comp_2207()).comp_349() == field_11863 && pos.comp_2208().equals(field_11867))
                    .orElse(false);
            if (!isPointingAtUs)
                locker = null;
        }
    }

    public boolean isLinkableBy(class_3222 player) {
        // A player may link when they are the locker or no one is, and in both cases only while no
        // destination is set.
        return (player.method_5667().equals(locker) || locker == null) && destination == null;
    }

    public boolean isLinkable() {
        // Stricter than isLinkableBy: any lock blocks linking, even the locker's own.
        return locker == null && destination == null;
    }

    public void setDestinationAnchor(TeleportationAnchorBlockEntity anchor) {
        setDestination(class_4208.method_19443(anchor.method_10997().method_27983(), anchor.method_11016()));
    }

    public boolean isActive() {
        // All three must hold, so a field_23153 value of 0 makes a linked anchor inactive.
        return destination != null && this.method_11010().method_11654(class_4969.field_23153) > 0 && field_11863.method_49809(field_11867) == 0;
    }

    public void setDestination(class_4208 destination) {
        this.destination = destination;
        method_5431();
    }

    public void clearDestination() {
        destination = null;
        method_5431();
    }
}
