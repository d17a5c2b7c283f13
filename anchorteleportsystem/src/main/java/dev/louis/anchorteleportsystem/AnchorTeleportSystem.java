/*
 * Sets up the mod at startup. It registers the teleportation anchor block entity type under the id
 * MOD_ID:"anchor", adds an alias from the bare MOD_ID id, and hands the type to Polymer. It then
 * wires the block-break and jump listeners and keeps a reference to the server once it starts.
 */
package dev.louis.anchorteleportsystem;

import com.mojang.logging.LogUtils;

import dev.louis.anchorteleportsystem.block.entity.TeleportationAnchorBlockEntity;
import dev.louis.anchorteleportsystem.listeners.BreakBlockListener;
import dev.louis.anchorteleportsystem.listeners.PlayerJumpListener;

import eu.pb4.polymer.core.api.block.PolymerBlockUtils;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

public class AnchorTeleportSystem implements ModInitializer {

	public static final String MOD_ID = "anchorteleportsystem";

	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Stays null until SERVER_STARTING fires and is then replaced by each server that starts, so
	 * code running earlier must not read it.
	 */
	public static MinecraftServer server;

	@Override
	public void onInitialize() {
		var parentId = class_2960.method_60655(MOD_ID, "anchor");
		// The alias maps the id built from MOD_ID alone onto parentId, so entries stored under
		// that shorter id resolve to the same type.
		class_7923.field_41181.addAlias(class_2960.method_60654(MOD_ID), parentId);
		LOGGER.debug("AnchorTeleportSystem started loading...");
		class_2378.method_10230(class_7923.field_41181, parentId, TeleportationAnchorBlockEntity.TYPE);

		PolymerBlockUtils.registerBlockEntity(TeleportationAnchorBlockEntity.TYPE);

		LOGGER.debug("AnchorTeleportSystem is loading Callbacks...");
		setUpCallbacks();
		LOGGER.debug("AnchorTeleportSystem Callbacks loaded");

		LOGGER.debug("AnchorTeleportSystem loaded");
	}

	private void setUpCallbacks() {
		BreakBlockListener.register();
		PlayerJumpListener.register();
		ServerLifecycleEvents.SERVER_STARTING.register(startingServer -> server = startingServer);
	}
}
