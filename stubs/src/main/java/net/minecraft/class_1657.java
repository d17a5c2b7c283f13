// Stand-in for Minecraft's PlayerEntity (class_1657): a player's position, velocity, age and held items.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public abstract class class_1657 {
    public int field_6012;
    protected class_1937 world;
    private final GameProfile profile;
    private class_243 pos = new class_243(0.5, 64, 0.5);
    private class_243 velocity = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

    public class_1657(class_1937 world, GameProfile profile) {
        this.world = world;
        this.profile = profile;
    }

    /**
     * This stub only counts the age up, while Minecraft's tick also moves and updates the player.
     */
    public void method_5773() {
        field_6012++;
    }

    public void method_6043() {
        velocity = new class_243(velocity.x(), 0.42, velocity.z());
    }

    /**
     * The empty body drops the message, where Minecraft shows it to the player.
     */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.computeIfAbsent(hand, empty -> new class_1799(class_1802.field_8162, 0));
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    /**
     * This is fixed false here, while Minecraft reports whether the player is sneaking.
     */
    public boolean method_5715() {
        return false;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.x()), (int) Math.floor(pos.y()), (int) Math.floor(pos.z()));
    }

    public UUID method_5667() {
        return profile.id();
    }

    public String getName() {
        return profile.name();
    }

    public class_1937 method_37908() {
        return world;
    }

    @Nullable
    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    @Nullable
    public class_1657 method_5731(class_5454 target) {
        world = target.world();
        pos = target.pos();
        velocity = target.velocity();
        yaw = target.yaw();
        pitch = target.pitch();
        target.postTransition().onTransition(this);
        System.out.println(getName() + " teleported to " + pos + " in " + world.method_27983());
        return this;
    }
}
