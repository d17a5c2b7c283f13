/*
 * Tests the anchor teleport mod end to end by starting a separate Java server process for each
 * run, piping a script of player commands to its standard input and checking the text it prints.
 * run makes a fresh world folder under the JUnit temporary directory, while runIn reuses a given
 * folder, so two runIn calls on one path test what survives a shutdown and restart. LINK is shared
 * setup: it places one fully charged anchor in the overworld and one in the nether and links them
 * with two jumps. count tallies how often a message appears in the output.
 */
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
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job as a player does it: the stand-in server is started as ./start starts it and fed typed commands.
 */
class AnchorTeleportSystemTest {
    private static final String A = "0 64 0";
    private static final String B = "5 64 5";
    /**
     * The block entity data each LINK anchor shows once linked: A stores B's nether position and B
     * stores A's overworld position, each with its dimension.
     */
    private static final String B_DESTINATION = "{\"destination\":{\"dimension\":\"minecraft:the_nether\",\"pos\":[5,64,5]}}";
    private static final String A_DESTINATION = "{\"destination\":{\"dimension\":\"minecraft:overworld\",\"pos\":[0,64,0]}}";
    /** A fully charged anchor A in the overworld, B in the nether, linked by Steve's two jumps; Steve ends up on A. */
    private static final String[] LINK = {"setblock " + A + " respawn_anchor[charges=4]", "setblock " + B + " respawn_anchor[charges=4] the_nether",
            "tp 0 65 0", "jump", "tp 5 65 5 the_nether", "jump", "tp 0 65 0 overworld"};

    /**
     * JUnit creates this directory before each test and deletes it afterwards, and every world
     * folder a test uses lives under it.
     */
    @TempDir
    Path save;

    /** Starts the server on a new save folder, types the commands, then "stop". */
    private String run(String[]... commandGroups) throws IOException, InterruptedException {
        // createTempDirectory adds a random suffix to "world", so several run calls in one test
        // never share a save.
        return runIn(Files.createTempDirectory(save, "world"), commandGroups);
    }

    private String runIn(Path folder, String[]... commandGroups) throws IOException, InterruptedException {
        // Flattening the groups lets a test pass LINK followed by its own commands as one script.
        List<String> commands = new ArrayList<>();
        for (String[] group : commandGroups) {
            commands.addAll(Arrays.asList(group));
        }
        // Each script ends with stop so the server is told to shut down after the last command.
        commands.add("stop");
        // The child process uses the test's own Java binary and class path, so it sees the mod and
        // the test resources, and its only argument is the save folder. Its error stream goes
        // straight to the test's, while its standard output is captured below.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "standin.loader.Launcher", folder.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = server.getOutputStream()) {
            // Every command is written at once, joined by newlines, and try-with-resources then
            // closes the pipe so the server reaches end of input.
            in.write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8));
        }
        // readAllBytes blocks until the server closes its output, so this holds everything printed
        // during the run.
        String output = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit code fails the test and shows the full output as the message.
        assertEquals(0, server.waitFor(), output);
        return output;
    }

    /**
     * A varargs helper that lets a test write a literal group of commands next to LINK.
     */
    private static String[] commands(String... commands) {
        return commands;
    }

    private static int count(String output, String text) {
        // Counts non-overlapping matches. With limit -1 the trailing empty pieces are kept, so k
        // matches give k+1 pieces; for example, "ab ab" split on "ab" gives "", " ", "", which is
        // three pieces and a count of 2. Pattern.quote makes characters such as [ and { literal.
        return output.split(Pattern.quote(text), -1).length - 1;
    }

    @Test
    void serverStartsWithTheModLoaded() throws Exception {
        // A freshly set anchor has zero charges and carries the mod's anchor block entity with
        // empty data.
        String output = run(commands("setblock " + A + " respawn_anchor", "data get block " + A));
        assertTrue(output.contains(A + " in minecraft:overworld: minecraft:respawn_anchor[charges=0], block entity anchorteleportsystem:anchor {}"), output);
    }

    @Test
    void glowstoneChargesAnAnchor() throws Exception {
        String output = run(commands("setblock " + A + " respawn_anchor", "hold glowstone", "use " + A, "use " + A, "data get block " + A));
        // Each of the two glowstone uses adds a charge and uses up one item, so 62 left means the
        // held stack started at 64.
        assertTrue(output.contains("Steve holds 62 glowstone"), output);
        assertTrue(output.contains("minecraft:respawn_anchor[charges=2], block entity"), output);
    }

    @Test
    void glowstoneOnAFullAnchorExplodesItAndDeletesItsLink() throws Exception {
        // After LINK, A already has 4 charges, so one more glowstone use explodes it. A becomes
        // air with no block entity, and B keeps its charges but loses its link. The count must not
        // fall to 63, so the exploding use takes no glowstone.
        String output = run(LINK, commands("hold glowstone", "use " + A, "data get block " + A, "data get block " + B + " the_nether"));
        assertTrue(output.contains("Explosion at 0.0 64.0 0.0 in minecraft:overworld, power 1.0"), output);
        assertTrue(output.contains(A + " in minecraft:overworld: minecraft:air, no block entity"), output);
        assertTrue(output.contains(B + " in minecraft:the_nether: minecraft:respawn_anchor[charges=4], block entity anchorteleportsystem:anchor {}"), output);
        assertFalse(output.contains("Steve holds 63 glowstone"), output);
    }

    @Test
    void jumpOnAFullAnchorStartsAPendingLinkThatCountsDownAndIsDropped() throws Exception {
        // The ticks add up to 1 + 20 + 5978 + 1 = 6000. The action bar shows 300 after the first
        // tick and 299 after 20 more, so it counts down once every 20 ticks, 300 messages ending
        // at 1. After that the pending link is gone, so the jump on 9 64 9 starts afresh and
        // leaves that anchor unlinked.
        String output = run(commands("setblock " + A + " respawn_anchor[charges=4]", "setblock 9 64 9 respawn_anchor[charges=4]",
                "tp 0 65 0", "jump", "tick", "tick 20", "tick 5978", "tick", "tp 9 65 9", "jump", "data get block 9 64 9"));
        assertTrue(output.contains("Action bar of Steve: 300\nAction bar of Steve: 299\n"), output);
        assertTrue(output.contains("Action bar of Steve: 1\n"), output);
        assertEquals(300, count(output, "Action bar of Steve"), output);
        assertTrue(output.contains("9 64 9 in minecraft:overworld: minecraft:respawn_anchor[charges=4], block entity anchorteleportsystem:anchor {}"), output);
    }

    @Test
    void jumpOnASecondFullAnchorLinksBoth() throws Exception {
        String output = run(LINK, commands("data get block " + A, "data get block " + B + " the_nether"));
        // Both anchors keep all 4 charges after linking, and each stores the other's dimension and
        // position.
        assertTrue(output.contains(A + " in minecraft:overworld: minecraft:respawn_anchor[charges=4], block entity anchorteleportsystem:anchor " + B_DESTINATION), output);
        assertTrue(output.contains(B + " in minecraft:the_nether: minecraft:respawn_anchor[charges=4], block entity anchorteleportsystem:anchor " + A_DESTINATION), output);
    }

    @Test
    void linkingIsRefusedForUnfitAnchors() throws Exception {
        // Two fit anchors, A and 9 64 9, have 4 charges each, and 3 64 3 has only 3.
        String[] anchors = {"setblock " + A + " respawn_anchor[charges=4]", "setblock 9 64 9 respawn_anchor[charges=4]", "setblock 3 64 3 respawn_anchor[charges=3]"};
        // fewer than 4 charges: nothing pending
        assertEquals(0, count(run(anchors, commands("tp 3 65 3", "jump", "tick")), "Action bar"));
        // the same anchor twice: refused, and the pending link stays
        String output = run(anchors, commands("tp 0 65 0", "jump", "jump", "data get block " + A, "tp 9 65 9", "jump", "data get block 9 64 9"));
        // The second jump on A is refused but the pending link stays, so A is still empty here and
        // the later jump on 9 64 9 completes a link that writes a destination into it.
        assertTrue(output.contains(A + " in minecraft:overworld: minecraft:respawn_anchor[charges=4], block entity anchorteleportsystem:anchor {}"), output);
        assertTrue(output.contains("9 64 9 in minecraft:overworld: minecraft:respawn_anchor[charges=4], block entity anchorteleportsystem:anchor {\"destination\""), output);
        // an anchor pending for another player
        output = run(anchors, commands("tp 0 65 0", "jump", "player Alex", "tp 9 65 9", "jump", "tp 0 65 0", "jump",
                "data get block 9 64 9", "data get block " + A));
        // After "player Alex", the commands act for Alex. His jump on 9 64 9 starts his own
        // pending link, and his jump on A is refused because A is pending for Steve, so both
        // anchors still show empty data.
        assertEquals(2, count(output, "minecraft:respawn_anchor[charges=4], block entity anchorteleportsystem:anchor {}"), output);
        // an anchor already linked (Steve stands on A after LINK)
        assertEquals(0, count(run(LINK, commands("jump", "tick")), "Action bar"));
        // a pending link whose first anchor was removed: dropped
        output = run(anchors, commands("tp 0 65 0", "jump", "tick", "setblock " + A + " air", "tp 9 65 9", "jump", "tick 40", "data get block 9 64 9"));
        // With A set to air, only the tick right after the first jump shows an action bar. The
        // jump on 9 64 9 then neither links nor shows a countdown in the next 40 ticks.
        assertEquals(1, count(output, "Action bar of Steve"), output);
        assertTrue(output.contains("9 64 9 in minecraft:overworld: minecraft:respawn_anchor[charges=4], block entity anchorteleportsystem:anchor {}"), output);
    }

    @Test
    void usingALinkedAnchorTeleportsToItsPartnerAcrossDimensions() throws Exception {
        // Steve stands in the nether after the teleport, so A needs its dimension named, while B
        // without one is read in the nether.
        String output = run(LINK, commands("use " + A, "data get block " + A + " overworld", "data get block " + B));
        // The use plays the shulker teleport sound above A and moves Steve to the centre of the
        // block above B, at 5.5 65.0 5.5. It then plays the sound again there, and one charge is
        // spent at each end (4 becomes 3).
        assertTrue(output.contains("Sound minecraft:entity.shulker.teleport at 0 65 0 in minecraft:overworld\n"
                + "Steve teleported to 5.5 65.0 5.5 in minecraft:the_nether\n"
                + "Sound minecraft:entity.shulker.teleport at 5 65 5 in minecraft:the_nether"), output);
        assertTrue(output.contains(A + " in minecraft:overworld: minecraft:respawn_anchor[charges=3]"), output);
        assertTrue(output.contains(B + " in minecraft:the_nether: minecraft:respawn_anchor[charges=3]"), output);
    }

    @Test
    void nothingMovesForUnchargedUnlinkedOrPoweredAnchors() throws Exception {
        String output = run(LINK, commands("setblock 9 64 9 respawn_anchor[charges=4]", "setblock 3 64 3 respawn_anchor",
                "use 9 64 9", "use 3 64 3", "power " + B + " 1 the_nether", "use " + A,
                "power " + B + " 0 the_nether", "power " + A + " 15", "use " + A, "data get block " + A));
        // LINK has 7 commands, 3 of them tp, so 7 - 4 = 3 teleport lines all come from LINK. The
        // unlinked full anchor, the empty anchor, A while B has power 1, and A while A has power
        // 15 move no one, play no sound and leave A with all 4 charges.
        assertEquals(LINK.length - 4, count(output, "teleported to"), output);
        assertEquals(0, count(output, "Sound"), output);
        assertTrue(output.contains(A + " in minecraft:overworld: minecraft:respawn_anchor[charges=4]"), output);
    }

    @Test
    void breakingAnAnchorUnlinksItsPartnerAndDropsPendingLinks() throws Exception {
        // Breaking A clears B's link. A pending link begun on 9 64 9 is dropped when that anchor
        // is broken, so only the tick right after that jump shows an action bar and the next 40
        // ticks show none.
        String output = run(LINK, commands("setblock 9 64 9 respawn_anchor[charges=4]", "break " + A, "data get block " + B + " the_nether",
                "tp 9 65 9", "jump", "tick", "break 9 64 9", "tick 40"));
        assertTrue(output.contains(B + " in minecraft:the_nether: minecraft:respawn_anchor[charges=4], block entity anchorteleportsystem:anchor {}"), output);
        assertEquals(1, count(output, "Action bar of Steve"), output);
    }

    @Test
    void linksSurviveARestart() throws Exception {
        Path world = save.resolve("world");
        // Running twice on the same folder restarts the server on that save, so the link made in
        // the first run must still teleport in the second.
        runIn(world, LINK);
        String output = runIn(world, commands("use " + A));
        assertTrue(output.contains("Steve teleported to 5.5 65.0 5.5 in minecraft:the_nether"), output);
        // linked, or unlinked by breaking the partner, with no other change to the anchor since the last save
        Path later = save.resolve("later");
        // Placing the anchors and linking them happen in separate runs. Breaking A leaves B's
        // block state unchanged, so the fourth run sees B unlinked only if clearing B's link was
        // itself saved.
        runIn(later, Arrays.copyOfRange(LINK, 0, 2));
        runIn(later, Arrays.copyOfRange(LINK, 2, LINK.length));
        output = runIn(later, commands("data get block " + A, "break " + A));
        assertTrue(output.contains(A + " in minecraft:overworld: minecraft:respawn_anchor[charges=4], block entity anchorteleportsystem:anchor " + B_DESTINATION), output);
        output = runIn(later, commands("data get block " + B + " the_nether"));
        assertTrue(output.contains(B + " in minecraft:the_nether: minecraft:respawn_anchor[charges=4], block entity anchorteleportsystem:anchor {}"), output);
    }

    @Test
    void aSaveUnderTheOldBlockEntityIdStillLinks() throws Exception {
        // The folder is seeded with an overworld.json from the test resources before the first
        // run.
        Path world = Files.createDirectories(save.resolve("world"));
        try (InputStream old = getClass().getResourceAsStream("/old-save/overworld.json")) {
            Files.copy(old, world.resolve("overworld.json"));
        }
        String output = runIn(world, commands("use " + A));
        // The teleport lands at 20.5 65.0 0.5 in the overworld, which shows that the seeded
        // anchor's link was loaded from the save.
        assertTrue(output.contains("Steve teleported to 20.5 65.0 0.5 in minecraft:overworld"), output);
    }
}
