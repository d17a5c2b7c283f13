// Stand-in for Fabric Loader's class loader: defines the game's and the mod's classes itself, each passed through Mixin.
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

final class GameClassLoader extends ClassLoader {
    /**
     * A fixed package list decides which classes this loader defines and runs through Mixin, while
     * Fabric Loader decides by the jar a class comes from.
     */
    private static final List<String> GAME_PACKAGES = List.of("net.minecraft.", "dev.louis.", "net.fabricmc.api.", "net.fabricmc.fabric.",
            "eu.pb4.", "com.mojang.", "standin.");

    GameClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("standin.loader.") || GAME_PACKAGES.stream().noneMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                byte[] bytes = readClass(name);
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                bytes = StandinMixinService.transformer.transformClassBytes(name, name, bytes);
                type = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(type);
            }
            return type;
        }
    }

    byte[] readClass(String name) throws ClassNotFoundException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
