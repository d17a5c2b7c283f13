// Stand-in for Fabric Loader: loads the mod on the classpath into the stand-in server, its mixins applied, and starts the console.
package standin.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    static final GameClassLoader GAME = new GameClassLoader(Launcher.class.getClassLoader());

    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        JsonObject mod;
        try (Reader reader = new InputStreamReader(GAME.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Each entry must be a plain string here, while Fabric also accepts objects that name a
        // config and an environment.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        StandinMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        System.out.println("Loading mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
        // Only main entrypoints run here, while Fabric Loader also runs server ones.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            Class<?> type = GAME.loadClass(entrypoint.getAsString());
            type.getMethod("onInitialize").invoke(type.getConstructor().newInstance());
        }
        GAME.loadClass("standin.Console").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
