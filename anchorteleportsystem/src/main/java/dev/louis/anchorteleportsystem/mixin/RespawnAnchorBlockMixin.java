/*
 * Overwrites three class_4969 methods so the block works as a teleportation anchor, and makes each
 * such block carry a TeleportationAnchorBlockEntity. Item use can update the anchor through
 * method_26382 or send it into method_29561, which removes its links through LinkDeleter before
 * exploding. Plain use teleports a server player between two active linked anchors via
 * AnchorHelper.
 */
package dev.louis.anchorteleportsystem.mixin;

import dev.louis.anchorteleportsystem.AnchorHelper;
import dev.louis.anchorteleportsystem.block.entity.TeleportationAnchorBlockEntity;
import dev.louis.anchorteleportsystem.modifier.LinkDeleter;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4969;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(class_4969.class)
public abstract class RespawnAnchorBlockMixin implements class_2343 {

    /**
     * Overwrite the anchor explosion to delete the anchor's links, cause a weak explosion
     * and break the anchor.
     */
    @Overwrite
    protected void method_29561(class_2680 state, class_3218 world, class_2338 explodedPos) {
        {
            //atsystem
            LinkDeleter.deleteLink(world, world.method_35230(explodedPos, TeleportationAnchorBlockEntity.TYPE).orElseThrow());
        }
        
        // Runs after the link cleanup, which needs the anchor's block entity at explodedPos and
        // throws through orElseThrow when there is none.
        world.method_8437(
            null, 
            explodedPos.method_10263(), 
            explodedPos.method_10264(), 
            explodedPos.method_10260(), 
            1.0F, 
            class_1937.class_7867.field_40888);
        world.method_22352(explodedPos, true);
    }

    /**
     * Overwrite useItemOn: charging items charge the anchor, and using one on an anchor
     * that can't be charged any further makes it explode.
     */
    @Overwrite
    public class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        // A stack failing method_29289 is not used. A main-hand use with a passing off-hand item,
        // on a state that passes method_29290, returns field_5811 instead of field_52423.
        if (!class_4969.method_29289(stack)) {
            if (hand == class_1268.field_5808 && class_4969.method_29289(player.method_5998(class_1268.field_5810))
                    && class_4969.method_29290(state)) {
                return class_1269.field_5811;
            }
            return class_1269.field_52423;
        }

        // Only a class_3218 world triggers the explosion, so the client skips it yet still returns
        // field_52422.
        if (!class_4969.method_29290(state)) {
            if (world instanceof class_3218) {
                method_29561(state, (class_3218) world, pos);
            }
            return class_1269.field_52422;
        }

        // A passing item on a state that passes method_29290 goes to method_26382, then the stack
        // gets method_57008 with a count of 1.
        class_4969.method_26382(player, world, pos, state);
        stack.method_57008(1, player);

        return class_1269.field_5812;
    }

    /**
     * Overwrite onUse to disable the anchor use by default and add the teleportation behaviour
     * when used "charged".
     */
    @Overwrite
    public class_1269 method_55766(
            class_2680 state, class_1937 world, class_2338 pos, 
            class_1657 player, class_3965 hit) {
        // A field_23153 value of 0 ends the use before any block entity lookup.
        if(state.method_11654(class_4969.field_23153) == 0) {
            return class_1269.field_5811;
        }
        // Any failed check below, including a client-side player, falls through to field_21466; on
        // success both anchors lose charge before the player is moved.
        if(player instanceof class_3222) {
            class_3222 serverPlayer = (class_3222)player;
            TeleportationAnchorBlockEntity anchor = world.method_35230(pos, TeleportationAnchorBlockEntity.TYPE).orElse(null);
            if(anchor != null) {
                if(anchor.isActive()) {
                    TeleportationAnchorBlockEntity destinationAnchor = AnchorHelper.findLink(anchor).orElse(null);
                    if(destinationAnchor!= null&& destinationAnchor.isActive()) {
                        AnchorHelper.decreaseCharge(anchor, destinationAnchor);
                        AnchorHelper.teleportToAnchor(serverPlayer, destinationAnchor);
                        return class_1269.field_52422;
                    }
                }
            }
        }
        return class_1269.field_21466;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Supplies the TeleportationAnchorBlockEntity that every method_35230 lookup in this class
        // expects.
        return new TeleportationAnchorBlockEntity(pos, state);
    }
}
