// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server; shows its action bar.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    private String actionBar = "";

    public class_3222(class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        String text = message.getString();
        if (!overlay) {
            System.out.println("<" + getName() + "> " + text);
        } else if (!text.equals(actionBar)) {
            actionBar = text;
            System.out.println("Action bar of " + getName() + ": " + text);
        }
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public class_3222 method_61275(class_5454 target) {
        method_5731(target);
        return this;
    }
}
