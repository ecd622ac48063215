/*
 * Drives the mod through ExampleHost's console verbs and checks both the captured console text and
 * the live entity state. run swaps System.out for a buffer while each line executes, so assertions
 * search whatever the host and the mod printed, and spawn pulls the new entity id out of that
 * text. creeperOf sets up a player, a creeper and a number of candy feeds at a given x. Tests then
 * read the creeper's FRIENDSHIP attachment, its target, position and health, or the players'
 * health, after ticking the shared level.
 */
package com.sellevia.creeperbonds;

import static org.junit.jupiter.api.Assertions.*;

import com.sellevia.creeperbonds.attachment.*;
import com.sellevia.creeperbonds.item.ModItems;
import com.sellevia.creeperbonds.network.SyncSittingPacket;

import host.ExampleHost;

import io.netty.buffer.Unpooled;

import java.io.*;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.*;

class CreeperBondsTest {
    /**
     * Created once for the whole class, so the level, players, permissions and held items carry
     * over from test to test.
     */
    static ExampleHost host;

    @BeforeAll
    static void load() throws Exception {
        host = new ExampleHost();
    }

    static String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        // host.run catches CommandSyntaxException and RuntimeException and prints them as "Error:
        // ...", so failures end up in the returned text instead of being thrown here.
        for (String line : lines) host.run(line);
        System.setOut(console);
        return out.toString();
    }

    static void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), part + " not in " + out);
    }

    /**
     * Drops every non-digit from the printed "spawned <type> <id>" line, so an id of 42 comes back
     * as 42; any other digit in that output would be glued onto the id.
     */
    static int spawn(String typeAndPosition) { return Integer.parseInt(run("spawn " + typeAndPosition).replaceAll("\\D", "")); }

    // Player Px feeds a creeper; tests keep 100 blocks apart.
    static int creeperOf(int x, int friendship) {
        // "as" reuses an existing player of that name, so a repeated x keeps that player's earlier
        // hand, position and permission.
        run("as P" + x, "tp " + x + " 64 0", "hold creeperbonds:creeper_candy 5");
        int id = spawn("creeper " + (x + 2) + " 64 0");
        // Assumes each candy feed adds 20 friendship: 80 takes four uses (0, 20, 40, 60), 0 takes
        // none, and 30 rounds up to two feeds.
        for (int fed = 0; fed < friendship; fed += 20) run("use " + id);
        // Swaps the candy for explosive caramel, so later plain uses by this player are not candy
        // feeds.
        run("hold creeperbonds:explosive_caramel");
        return id;
    }

    static Creeper creeper(int id) { return (Creeper) host.level.getEntity(id); }

    static CreeperFriendshipData data(int id) { return creeper(id).getData(ModAttachments.FRIENDSHIP); }

    @Test
    void hostLoadsTheMod() {
        // Expects the mod's command to be the first child registered on the dispatcher root.
        assertEquals("creeperbonds", host.dispatcher.getRoot().getChildren().get(0).getName());
        assertNotNull(ModItems.EXPLOSIVE_CARAMEL.get());
    }

    @Test
    void feedingBuildsFriendshipUntilFullTrust() {
        int id = creeperOf(100, 0);
        String use = "use " + id;
        has(run("hold creeperbonds:creeper_candy 6", use + " offhand", use, use, use, use), "§7Дружба", "§e", "§d§l", "heart", "generic.eat");
        assertEquals(host.player.getUUID(), data(id).getOwner());
        has(run(use, use), "доверяет");
        assertEquals(1, host.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        // creeperOf(150, 0) is evaluated before run's other lines, so "creative on" and the single
        // candy apply to P150, not to P100.
        run("creative on", "hold creeperbonds:creeper_candy 1", "use " + creeperOf(150, 0));
        assertEquals(1, host.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void ownerSitsAndStandsAFriendWithACooldown() {
        int id = creeperOf(300, 80);
        has(run("as Stranger", "tp 300 64 0", "use " + id, "as P300", "use " + id), "P300: §aКрипер сел.");
        assertTrue(creeper(id).getPersistentData().getBoolean("CreeperBondsSitting") && data(id).isSitting());
        // After the sit, an immediate use, nine ticks and another use must not stand the creeper
        // up, while one more tick (ten in all) does allow it.
        assertFalse(run("use " + id, "tick 9", "use " + id).contains("встал."));
        has(run("tick", "use " + id), "встал.");
    }

    @Test
    void sittingFriendStaysAndStandingFriendFollows() {
        int id = creeperOf(400, 80);
        run("use " + id, "tp 410 64 0", "tick 20");
        // Sitting keeps the creeper at its spawn x of 402 and without a target, even with its
        // owner 8 blocks away at 410.
        assertTrue(creeper(id).getX() == 402 && creeper(id).getTarget() == null);
        run("use " + id, "tick 20");
        assertTrue(creeper(id).getX() > 403);
    }

    @Test
    void neutralCreeperSparesOnlyItsOwner() {
        int id = creeperOf(500, 40);
        run("tick 5");
        assertNull(creeper(id).getTarget());
        // After "as", host.player is Other500, the non-owner standing 3 blocks off, which the
        // creeper must pick as its target within one tick.
        run("as Other500", "tp 503 64 0", "tick");
        assertEquals(host.player, creeper(id).getTarget());
    }

    @Test
    void friendFollowsFromFourAndAHalfToThirtyTwoBlocksAndShowsHearts() {
        int id = creeperOf(600, 80);
        // The owner is 38 blocks from the creeper at 602, beyond the 32-block range in the test
        // name, so the creeper must not move.
        run("tp 640 64 0", "tick 40");
        assertEquals(602, creeper(id).getX());
        // split yields three pieces when "heart x3 at 60" appears exactly twice in the output of
        // those 70 ticks.
        assertEquals(3, run("tp 610 64 0", "tick 70").split("heart x3 at 60").length);
        double x = creeper(id).getX();
        run("tick 20");
        // After following, the creeper must be within 3 blocks of the owner and stay at the same x
        // for 20 more ticks.
        assertTrue(creeper(id).distanceTo(host.player) <= 3 && creeper(id).getX() == x);
    }

    @Test
    void friendTargetsTheHostileNearestItselfButNoFriend() {
        int id = creeperOf(700, 80), friend = creeperOf(701, 80), zombie = spawn("zombie 707 64 0");
        spawn("zombie 697 64 6");
        // The player P701 stands nearest the zombie at 697 (5 blocks against about 6.7), yet each
        // creeper must take the zombie at 707, which lies 5 blocks from the creeper at 702 and 4
        // from the one at 703, against roughly 7.8 and 8.5 for the other zombie.
        run("tp 701 64 3", "tick");
        assertEquals(zombie, creeper(id).getTarget().getId());
        assertEquals(zombie, creeper(friend).getTarget().getId());
    }

    @Test
    void friendsBlastHurtsOnlyHostiles() {
        int id = creeperOf(1000, 80);
        LivingEntity zombie = (LivingEntity) host.level.getEntity(spawn("zombie 1004 64 0"));
        String out = run("tp 1001 64 -1");
        // Ticks one at a time, up to 60, until the protection message appears, so out holds only
        // the last tick's output.
        for (int tick = 0; tick < 60 && !out.contains("защитил"); tick++) out = run("tick");
        has(out, "explosion_emitter", "generic.explode");
        // The blast must leave the zombie at 12 health, moving upward and pushed past its spawn x,
        // while the player keeps 20 health and the creeper is not used up.
        assertTrue(zombie.getHealth() == 12 && zombie.getDeltaMovement().y > 0 && zombie.getX() > 1004);
        assertTrue(host.player.getHealth() == 20 && creeper(id).getSwell() == 0 && data(id).getProtectionCooldown() >= 239);
    }

    @Test
    void nonFriendExplodesTheVanillaWay() {
        int id = creeperOf(1100, 60);
        // At 60 friendship, with a non-owner 3 blocks off for 40 ticks, the creeper must explode,
        // leave the level and hurt Other1100.
        run("as Other1100", "tp 1103 64 0", "tick 40");
        assertTrue(host.level.getEntity(id) == null && host.player.getHealth() < 20);
    }

    @Test
    void infoDescribesTheCreeperLookedAt() {
        int id = creeperOf(2000, 80);
        // Needs permission level 2 and a look at the creeper; the reply must show 80/100 with its
        // tier label, the owner P2000 and a "нет" value.
        has(run("op 2", "look " + id, "/creeperbonds info"), "80/100 §7(§dНастоящий друг", "§fP2000", "§fнет");
    }

    @Test
    void setFromFortyGivesAnUnownedCreeperToTheRunner() {
        int id = creeperOf(2100, 0);
        run("op 2", "look " + id, "/creeperbonds set 39");
        assertNull(data(id).getOwner());
        run("/creeperbonds set 40");
        assertEquals(host.player.getUUID(), data(id).getOwner());
    }

    @Test
    void resetClearsOwnerAndSittingSoTheCreeperWalksAgain() {
        int id = creeperOf(2200, 80);
        run("use " + id, "op 2", "look " + id, "/creeperbonds reset");
        assertTrue(data(id).getOwner() == null && !data(id).isSitting());
        // After the reset, the client render must show the idle pose and the creeper must walk
        // after its owner again.
        has(run("render " + id, "tp 2210 64 0", "tick 10"), "creeper.idle");
        assertTrue(creeper(id).getX() > 2202);
    }

    @Test
    void commandFailures() {
        int id = creeperOf(2300, 0);
        // The player has not looked at this creeper yet, so info fails with the "Посмотри" error.
        has(run("op 2", "tp 2300 64 20", "/creeperbonds info"), "Error: Посмотри");
        // 101 is rejected by the argument's 0 to 100 range before the command runs.
        has(run("tp 2300 64 0", "look " + id, "/creeperbonds set 101"), "Error: Integer must be 0 to 100, found 101");
        // At level 1, "max" reaches no node the source may use, so the dispatcher gives its
        // unknown-command error.
        has(run("op 1", "/creeperbonds max"), "Error: Unknown or incomplete command");
    }

    @Test
    void sittingShowsTheSitAnimation() {
        int id = creeperOf(3000, 80);
        // One render of this creeper and one of a fresh creeper each print creeper.idle once, so
        // split gives three pieces.
        assertEquals(3, run("render " + id, "render " + spawn("creeper 3010 64 0")).split("creeper.idle").length);
        has(run("use " + id, "render " + id), "creeper.sit");
        // Ten ticks clear the sit cooldown, so this use stands the creeper back up.
        has(run("tick 10", "use " + id, "render " + id), "creeper.idle");
    }

    @Test
    void packetRoundTripsAndUnknownIdsAreIgnored() {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        SyncSittingPacket.STREAM_CODEC.encode(buffer, new SyncSittingPacket(300, true));
        assertEquals(3, buffer.readableBytes());
        assertEquals(new SyncSittingPacket(300, true), SyncSittingPacket.STREAM_CODEC.decode(buffer));
        // The test only requires that sending to an id no entity has returns without throwing.
        PacketDistributor.sendToPlayersTrackingEntity(host.player, new SyncSittingPacket(999999, true));
    }

    @Test
    void reloadedCreeperKeepsItsBond() {
        int id = creeperOf(4000, 80);
        // The regex keeps the number between " as " and ":" in the "reloaded X as Y: tag" line,
        // which is the new entity's id.
        int reloaded = Integer.parseInt(run("use " + id, "reload " + id).replaceAll("(?s).* as (\\d+):.*", "$1"));
        assertTrue(data(reloaded).getFriendship() == 80 && data(reloaded).getOwner().equals(host.player.getUUID()));
        run("tp 4010 64 0", "tick 20");
        // The creeper sat before the reload, so it must still stay at 4002 while the owner stands
        // 8 blocks off.
        assertEquals(4002, creeper(reloaded).getX());
    }

    @Test
    void friendshipNbtRules() {
        CreeperFriendshipData data = new CreeperFriendshipData(), copy = new CreeperFriendshipData();
        data.setSitting(true);
        CompoundTag unowned = data.serializeNBT(null);
        // A tag written while no owner is set has no "owner" key at all.
        assertFalse(unowned.contains("owner"));
        data.setOwner(UUID.randomUUID());
        copy.deserializeNBT(null, data.serializeNBT(null));
        assertTrue(copy.isSitting() && data.getOwner().equals(copy.getOwner()));
        unowned.putInt("friendship", 130);
        // A tag without an owner clears the owner copied earlier, and its friendship of 130 is
        // kept as is, above 100.
        copy.deserializeNBT(null, unowned);
        // An empty tag must change nothing: friendship stays 130 and the owner stays cleared.
        copy.deserializeNBT(null, new CompoundTag());
        assertTrue(copy.getFriendship() == 130 && copy.getOwner() == null);
    }
}
