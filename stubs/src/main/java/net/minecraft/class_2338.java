// Stand-in for Minecraft's BlockPos (class_2338): a block's x, y, z.
package net.minecraft;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;

public record class_2338(int x, int y, int z) {
    public static final Codec<class_2338> field_25064 = Codec.of(pos -> {
        JsonArray xyz = new JsonArray();
        xyz.add(pos.x());
        xyz.add(pos.y());
        xyz.add(pos.z());
        return xyz;
    }, json -> {
        // There is no length check here, so extra elements are ignored; Minecraft's codec rejects
        // anything but exactly three.
        JsonArray xyz = json.getAsJsonArray();
        return new class_2338(xyz.get(0).getAsInt(), xyz.get(1).getAsInt(), xyz.get(2).getAsInt());
    });

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
