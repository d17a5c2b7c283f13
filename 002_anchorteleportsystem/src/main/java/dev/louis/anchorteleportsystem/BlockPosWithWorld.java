/*
 * Extends class_2338 with the world it belongs to, so a position can be passed around and compared
 * together with its world. Offsets made through add or the overridden method_10069 keep the same
 * world. The static helpers convert a world to and from the string form of
 * method_27983().method_29177(), searching the worlds returned by AnchorTeleportSystem.server.
 */
package dev.louis.anchorteleportsystem;

import com.google.common.base.MoreObjects;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2374;
import net.minecraft.class_2382;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public class BlockPosWithWorld extends class_2338 {
    private final class_3218 world;


    public BlockPosWithWorld(class_3218 world, int x, int y, int z) {
        super(x, y, z);
        this.world = world;
    }

    public BlockPosWithWorld(class_3218 world, double x, double y, double z) {
        this(world, class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public BlockPosWithWorld(class_3218 world, class_2382 source) {
        super(source);
        this.world = world;
    }

    public BlockPosWithWorld(class_3218 world, class_2374 pos){
        this(world, pos.method_10216(), pos.method_10214(), pos.method_10215());
    }


    public @NotNull class_3218 getWorld() {
        return world;
    }

    public BlockPosWithWorld add(int x, int y, int z) {
        // Calls the superclass directly to build the plain offset position and then rewraps it
        // with this world; calling this.method_10069 here would recurse forever, because the
        // override below routes back to add.
        return new BlockPosWithWorld(world, super.method_10069(x, y, z));
    }

    // Keeps the world when the position is offset through the vanilla method.
    @Override
    public class_2338 method_10069(int x, int y, int z) {
        return add(x, y, z);
    }

    public boolean equals(BlockPosWithWorld blockPosWithWorld) {


        // Two positions match only when the coordinates (super.equals) and the worlds'
        // method_27983 keys both agree. As an overload rather than an override, it is picked only
        // when the argument's static type is BlockPosWithWorld. A null argument makes super.equals
        // false, which short-circuits before getWorld is called.
        return super.equals(blockPosWithWorld) && blockPosWithWorld.getWorld().method_27983().equals(this.getWorld().method_27983());
    }

    public static @Nullable class_3218 getServerWorldFromString(String s) {
        // Linear scan that needs AnchorTeleportSystem.server to be set before the call. It returns
        // null when no world's id string matches s.
        for (class_3218 serverWorld : AnchorTeleportSystem.server.method_3738()) {
            if (serverWorld.method_27983().method_29177().toString().equals(s)) {
                return serverWorld;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("world", this.getWorld())
                .add("x", this.method_10263())
                .add("y", this.method_10264())
                .add("z", this.method_10260())
                .toString();
    }

    /**
     * Produces the same string that getServerWorldFromString compares against, so a name from here
     * finds its world again.
     */
    public static String getWorldName(class_1937 world) {
        return world.method_27983().method_29177().toString();
    }
}
