/*
 * Block entity kept on an anchor block that stores an optional destination as a global position
 * plus an optional locking player UUID. Only the destination is written to and read from saved
 * data, so locker exists only in memory. Links are made by setDestinationAnchor or setDestination
 * and removed by clearDestination. tryUnlock, isLinkableBy and isLinkable gate new links. isActive
 * decides whether the anchor currently works.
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
    /**
     * UUID of the player the anchor is reserved for; null means anyone may link.
     */
    @Nullable
	private UUID locker;

    public TeleportationAnchorBlockEntity(class_2338 pos, class_2680 blockState) {
        super(TYPE, pos, blockState);
    }

	@Override
	protected void method_11007(class_11372 view) {
		view.method_71477(DESTINATION_TAG, class_4208.field_25066, destination);
	}

	@Override
	protected void method_11014(class_11368 view) {
		// If the tag is missing the current destination is left unchanged rather than cleared.
		view.method_71426(DESTINATION_TAG, class_4208.field_25066)
		    .ifPresent(destination -> this.destination = destination);
	}
	public Optional<class_4208> getDestination() {
		return Optional.ofNullable(destination);
	}

	/**
	 * Failed whenever a destination is set. Otherwise Success when no locker is set. With a
	 * locker, Failed only while that player is online and their pending link names this world and
	 * this position. In every other case the lock is released and the result is Success.
	 */
	public UnlockResult tryUnlock() {
		if (this.destination == null) {
			if (this.locker == null) {
				return UnlockResult.Success;
			} else {
				// The player lookup by UUID can return null when the locker is offline, and that
				// counts as not pointing here.
				var player = Optional.ofNullable(this.field_11863.method_8503().method_3760().method_14602(this.locker));
				var isPointingAtUs = player.map(LinkerDuck::quack)
						.flatMap(LinkerDuck::anchorTeleportSystem$getPendingLink)
						.map(PendingLink::getGPos).map(pos -> {
					// Checking if the other link was pointing to us (else the link might have just expired)
					return field_11863.method_30349().method_30530(class_7924.field_41223).method_46747(pos.comp_2207())
							.comp_349() == field_11863
						&& pos.comp_2208().equals(this.field_11867);
				}).orElse(false);
				if (isPointingAtUs) {
					return UnlockResult.Failed;
				} else {
					this.locker = null;
					return UnlockResult.Success;
				}
			}
		} else {
			return UnlockResult.Failed;
		}
	}

    public enum UnlockResult {Success, Failed}

	public boolean isLinkableBy(class_3222 player) {
		// A locked anchor accepts only its locker, an unlocked one accepts anyone, and in both
		// cases only while no destination is stored.
		return (player.method_5667().equals(locker) || locker == null) && this.destination == null;
	}

	public boolean isLinkable() {
		return locker == null && this.destination == null;
	}

    public void setDestinationAnchor(TeleportationAnchorBlockEntity anchor) {
        setDestination(class_4208.method_19443(anchor.method_10997().method_27983(), anchor.method_11016()));
    }

    /**
     * All three must hold: a destination is stored, the class_4969.field_23153 property is above
     * zero, and the world query method_49809 at this position returns 0.
     */
    public boolean isActive() {
        return destination != null
                && method_11010().method_11654(class_4969.field_23153) > 0
                && this.field_11863.method_49809(this.field_11867) == 0;

    }

    public void setDestination(@Nullable class_4208 destinationPos) {
        this.destination = destinationPos;
        // Marks the block entity as changed so the new value gets saved.
        method_5431();
    }

    public void clearDestination() {
        this.destination = null;
        method_5431();
    }
}
