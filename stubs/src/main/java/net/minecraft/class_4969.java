// Stand-in for Minecraft's RespawnAnchorBlock (class_4969): charged with glowstone, up to 4 charges.
package net.minecraft;

public class class_4969 extends class_2248 {
    public static final class_2758 field_23153 = new class_2758("charges", 0, 4);

    public class_4969(String path) {
        super(path, field_23153);
    }

    public static void method_26382(class_1657 charger, class_1937 world, class_2338 pos, class_2680 state) {
        world.method_8501(pos, state.method_11657(field_23153, state.method_11654(field_23153) + 1));
    }

    public static boolean method_29289(class_1799 stack) {
        return stack.method_7909() == class_1802.field_8801;
    }

    public static boolean method_29290(class_2680 state) {
        return state.method_11654(field_23153) < 4;
    }

    protected void method_29561(class_2680 state, class_3218 world, class_2338 pos) {
        world.method_22352(pos, false);
        world.method_8437(null, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, 5.0F, class_1937.class_7867.field_40888);
    }

    @Override
    public class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        if (!method_29289(stack)) {
            return class_1269.field_52423;
        }
        // A full anchor used with glowstone explodes here in any dimension; in Minecraft it passes
        // on to plain use, which explodes only outside the Nether.
        if (!method_29290(state)) {
            method_29561(state, (class_3218) world, pos);
        } else {
            method_26382(player, world, pos, state);
            stack.method_57008(1, player);
        }
        return class_1269.field_5812;
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }
}
