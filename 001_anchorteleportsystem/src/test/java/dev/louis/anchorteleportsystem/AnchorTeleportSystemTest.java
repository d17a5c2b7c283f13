package dev.louis.anchorteleportsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job as a player does it: the stand-in server is started as ./start starts it and fed typed commands.
 */
class AnchorTeleportSystemTest {
    private static final String A = "0 64 0";
    private static final String B = "5 64 5";
    private static final String B_DESTINATION = "{\"destination\":{\"dimension\":\"minecraft:the_nether\",\"pos\":[5,64,5]}}";
    private static final String A_DESTINATION = "{\"destination\":{\"dimension\":\"minecraft:overworld\",\"pos\":[0,64,0]}}";
    /** A fully charged anchor A in the overworld, B in the nether, linked by Steve's two jumps; Steve ends up on A. */
    private static final String[] LINK = {"setblock " + A + " respawn_anchor[charges=4]", "setblock " + B + " respawn_anchor[charges=4] the_nether",
            "tp 0 65 0", "jump", "tp 5 65 5 the_nether", "jump", "tp 0 65 0 overworld"};

    @TempDir
    Path save;

    private String run(String[]... commandGroups) throws IOException, InterruptedException {
        List<String> commands = new ArrayList<>();
        for (String[] group : commandGroups) {
            commands.addAll(Arrays.asList(group));
        }
        commands.add("stop");
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "standin.loader.Launcher", save.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = server.getOutputStream()) {
            in.write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, server.waitFor(), output);
        return output;
    }

    private static String[] commands(String... commands) {
        return commands;
    }

    private static int count(String output, String text) {
        return output.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    void serverStartsWithTheModLoaded() throws Exception {
        String output = run(commands("setblock " + A + " respawn_anchor", "data get block " + A));
        assertTrue(output.contains(A + " in minecraft:overworld: minecraft:respawn_anchor[charges=0], block entity anchorteleportsystem:anchor {}"), output);
    }
}
