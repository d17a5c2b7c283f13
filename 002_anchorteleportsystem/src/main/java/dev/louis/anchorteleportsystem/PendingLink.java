/*
 * Records a link in progress: the class_4208 position it started from and the creationAge it was
 * made at. Instances live on players through LinkerDuck and can be looked up by player or by
 * position.
 */
package dev.louis.anchorteleportsystem;

import dev.louis.anchorteleportsystem.duck.LinkerDuck;

import java.util.Optional;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_3222;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

public class PendingLink {

    private class_4208 gPos;
    public int creationAge;

    public PendingLink(class_4208 gPos, int creationAge){
        this.gPos = gPos;
        this.creationAge = creationAge;
    }

    public static Optional<PendingLink> getPendingLink(class_3222 player) {
        return LinkerDuck.quack(player).anchorTeleportSystem$getPendingLink();
    }

    /**
     * Scans every player in the server's method_14571 list and returns the first pending link
     * whose position equals loc. When several players share one position, list order decides.
     */
    public static Optional<PendingLink> getPendingLink(MinecraftServer server, class_4208 loc) {
        for (class_3222 player : server.method_3760().method_14571()) {
            Optional<PendingLink> pendingLink = LinkerDuck.quack(player).anchorTeleportSystem$getPendingLink();
            if (pendingLink.isPresent() && pendingLink.get().getGPos().equals(loc))
                return pendingLink;
        }
        return Optional.empty();
    }

    public class_4208 getGPos(){
        return gPos;
    }

    /**
     * True only while the block at gPos is class_2246.field_23152, the block that TYPE is built
     * for.
     */
    public boolean checkValidity(MinecraftServer server){
        class_2248 block = server.method_3847(gPos.comp_2207()).method_8320(gPos.comp_2208()).method_26204();
        return block.equals(class_2246.field_23152);
    }
}
