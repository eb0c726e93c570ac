/*
 * Runs the mod against stub game classes, with the game folder in a temporary directory and the
 * version list served by a local HTTP server whose status and body each test sets, and checks the
 * config file, the update notice a newly logged-in player gets, and each dupe fix. Tests without
 * an Order run after the numbered ones.
 */
package avionics.create_dupe_fix;

import static org.junit.jupiter.api.Assertions.*;

import avionics.create_dupe_fix.config.ModConfig;

import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlock;
import com.google.gson.JsonParser;
import com.simibubi.create.content.fluids.drain.ItemDrainBlock;
import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.chainConveyor.*;
import com.simibubi.create.content.logistics.tableCloth.TableClothBlockEntity;
import com.sun.net.httpserver.HttpServer;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.api.physics.callback.BlockSubLevelCollisionCallback.CollisionResult;

import host.Start;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Vector3d;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import rbasamoyai.createbigcannons.compat.sable.ShellSubLevelImpactCallback;

/** The update check keeps its result, so the order counts. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CreateDupeFixTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * Static, so all tests share one folder and see the config file that earlier tests left.
     */
    @TempDir
    static Path game;
    static int status;
    static String body;
    Level level;

    @BeforeAll
    static void serveVersions() throws IOException {
        // Set first, since the stub FMLPaths reads this property on each call to find the config
        // folder.
        System.setProperty("gameDir", game.toString());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("create_dupe_fix.versionsUrl", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterEach
    void restoreConfig() {
        // Tests flip switches, and each new CreateDupeFix reloads the file that Order(0) leaves
        // with fixTableClothDupe false, so every test starts again from the defaults.
        ModConfig.INSTANCE = new ModConfig();
    }

    /** Each version is "type number". */
    static List<Component> sentAtLogin(int answer, String... versions) throws Exception {
        status = answer;
        // For "beta 2.0.0", "release 1.10.0", List.toString gives [beta 2.0.0, release 1.10.0] and
        // each pair becomes {"version_type": "beta", "version_number": "2.0.0"}, making a JSON
        // array; "not json" has no number, so the body stays [not json].
        body = List.of(versions).toString().replaceAll("(\\w+) ([\\d.]+)", "{\"version_type\": \"$1\", \"version_number\": \"$2\"}");
        new CreateDupeFix();
        return Start.login();
    }

    @Test
    @Order(1)
    void noNoticeWithoutANewerRelease() throws Exception {
        // The installed version is 1.2.0: an error status, non-JSON text, a beta beside an equal
        // release, and an older release each send nothing.
        assertEquals(List.of(), sentAtLogin(404, "release 9.0.0"));
        assertEquals(List.of(), sentAtLogin(200, "not json"));
        assertEquals(List.of(), sentAtLogin(200, "beta 9.0.0", "release 1.2.0"));
        assertEquals(List.of(), sentAtLogin(200, "release 1.1.9"));
    }

    /** 1.10.0 sorts before the installed 1.2.0 as text, yet is newer. */
    @Test
    @Order(2)
    void newerReleaseIsAnnouncedAtLogin() throws Exception {
        List<Component> sent = sentAtLogin(200, "beta 2.0.0", "release 1.10.0");
        // The stub getString joins each sibling's text onto the component's own, so this is the
        // whole first line.
        assertEquals("[Create Dupe Fix] Доступна новая версия: 1.10.0 (у вас: 1.2.0)", sent.get(0).getString());
        MutableComponent link = (MutableComponent) ((MutableComponent) sent.get(1)).siblings.get(2);
        assertEquals("https://modrinth.com/mod/create-dup-fix", link.style.clickEvent().value());
    }

    @Test
    @Order(0)
    void startWritesTheDefaultConfigOrReadsTheFile() throws Exception {
        Path file = game.resolve("config/create_dupe_fix.json");
        new CreateDupeFix();
        // Lenient parsing accepts the unquoted keys, and JsonObject equality ignores key order and
        // pretty-printing.
        assertEquals(JsonParser.parseString("{fixChainConveyorDupe: true, fixTableClothDupe: true, enableLogging: false}"),
                JsonParser.parseString(Files.readString(file)));
        Files.writeString(file, "{\"fixTableClothDupe\": false}");
        new CreateDupeFix();
        assertFalse(ModConfig.INSTANCE.fixTableClothDupe);
    }

    /** What drops when the block, its block entity holding an item, is moved or broken. */
    List<String> drops(Block block, BlockEntity blockEntity, boolean inside) {
        level = new Level();
        // Placed before the block entity, since setBlock runs the air block's onRemove, which
        // clears any block entity at POS.
        level.setBlock(POS, block.defaultBlockState(), false);
        level.setBlockEntity(POS, blockEntity);
        blockEntity.items.add("item");
        // Moving copies the block to (0, 128, 0) and then sets POS to air with isMoving false,
        // exactly as breaking does; only SubLevelAssemblyHelper on the call stack, which
        // isShipDisassembly checks, differs.
        if (inside) SubLevelAssemblyHelper.moveBlocks(level, List.of(POS), POS);
        else level.setBlock(POS, Level.AIR, false);
        return level.drops;
    }

    /** A connect, then the same disconnect twice: with the fix on, then off. */
    @Test
    void chainConveyorGivesOneChainBackUnlessTheFixIsOff() {
        // Connect to (5, 64, 0), then disconnect twice; the stub packet pays a chain per
        // disconnect, even when no connection is left, so the test expects 1 chain with the fix on
        // and 2 with it off.
        for (int chains = 1; chains <= 2; chains++) {
            ChainConveyorBlockEntity conveyor = new ChainConveyorBlockEntity();
            // Registering it sets the conveyor's position, which the packet subtracts from the
            // target.
            new Level().setBlockEntity(POS, conveyor);
            ServerPlayer player = new ServerPlayer();
            for (boolean connect : new boolean[] {true, false, false}) {
                new ChainConveyorConnectionPacket(new BlockPos(5, 64, 0), connect).applySettings(player, conveyor);
            }
            assertEquals(chains, player.inventory.size());
            ModConfig.INSTANCE.fixChainConveyorDupe = false;
        }
    }

    @Test
    void tableClothDropsOutsideTheMoveOrWithTheFixOff() {
        assertEquals(List.of("item"), drops(new Block(), new TableClothBlockEntity(), false));
        ModConfig.INSTANCE.enableLogging = true;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        assertEquals(List.of(), drops(new Block(), new TableClothBlockEntity(), true));
        System.setOut(out);
        assertTrue(printed.toString().contains("[Create Dupe Fix] "));
        ModConfig.INSTANCE.fixTableClothDupe = false;
        assertEquals(List.of("item"), drops(new Block(), new TableClothBlockEntity(), true));
    }

    @Test
    void drainKineticAndCopycatBlocksDropOnlyOutsideTheMove() {
        for (Block block : List.of(new ItemDrainBlock(), new KineticBlock(), new CCCopycatBlock())) {
            assertEquals(List.of(), drops(block, new BlockEntity(), true));
            assertNull(level.getBlockEntity(POS));
            assertEquals(List.of("item"), drops(block, new BlockEntity(), false));
        }
    }

    @Test
    void cannonShellHitsOnSubLevelsHaveNoEffect() throws Exception {
        Object shell = new ShellSubLevelImpactCallback();
        // The stub declares neither sable$onCollision overload, so they are found by reflection;
        // each must return NONE.
        Class<?> pos = BlockPos.class, vec = Vector3d.class, d = double.class;
        assertEquals(CollisionResult.NONE, shell.getClass().getMethod("sable$onCollision", pos, pos, vec, d).invoke(shell, POS, POS, null, 1.0));
        assertEquals(CollisionResult.NONE, shell.getClass().getMethod("sable$onCollision", pos, vec, d).invoke(shell, POS, null, 1.0));
    }
}
