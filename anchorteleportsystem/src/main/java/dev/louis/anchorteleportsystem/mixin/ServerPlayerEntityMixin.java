/*
 * Adds to server players one pending-link slot, a per-tick countdown and a jump event. Each tick
 * shows the seconds left on the action bar and clears the link after 6000 ticks. Jumping fires
 * PlayerJumpCallback before the normal jump runs.
 */
package dev.louis.anchorteleportsystem.mixin;

import com.mojang.authlib.GameProfile;

import dev.louis.anchorteleportsystem.PendingLink;
import dev.louis.anchorteleportsystem.callbacks.PlayerJumpCallback;
import dev.louis.anchorteleportsystem.duck.LinkerDuck;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin extends class_1657 implements LinkerDuck {

    @Unique
    private PendingLink link;

    public ServerPlayerEntityMixin(class_1937 world, GameProfile profile) {
        super(world, profile);
    }

    @Shadow
    public abstract void method_7353(class_2561 text, boolean overlay);

    @Inject(method = "method_5773", at = @At("RETURN"))
    public void tickLinks(CallbackInfo ci) {
        if (this.link != null) {
            var elapsedTicks = this.field_6012 - link.creationAge;
            // 6000 ticks is 300 seconds at 20 ticks each. For example, at 25 elapsed ticks it
            // shows 300 - 1 = 299, and at 5999 it shows 1.
            if (elapsedTicks < 6_000) {
                this.method_7353(class_2561.method_30163(String.valueOf(300 - elapsedTicks / 20)), true);
            } else {
                link = null;
            }
        }
    }

    @Override
    public void method_6043() {
        // The callback runs first, so listeners see the player's state before the jump takes
        // effect.
        PlayerJumpCallback.EVENT.invoker().interact((class_3222) (Object) this);
        super.method_6043();
    }

    @Override
    public Optional<PendingLink> anchorTeleportSystem$getPendingLink() {
        return Optional.ofNullable(link);
    }

    @Override
    public void anchorTeleportSystem$invalidatePendingLink() {
        link = null;
    }

    @Override
    public void anchorTeleportSystem$setPendingLink(PendingLink link) {
        this.link = link;
    }
}
