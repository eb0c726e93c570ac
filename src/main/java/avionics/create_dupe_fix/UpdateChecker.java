/*
 * Checks once, in the background, whether a newer release of the mod is published and, if so,
 * tells each player who logs in, with a clickable download link. checkForUpdates fetches a JSON
 * array of versions on its own thread, takes the first release entry and compares it with the
 * installed version. When that release is newer, it sets the volatile latestVersion and
 * updateAvailable fields, which onPlayerJoin reads on another thread. Players who log in before
 * the check finishes get no message. Any network or parsing failure is logged at debug level and
 * leaves updateAvailable false.
 */
package avionics.create_dupe_fix;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks for updates from Modrinth.
 * Notifies players on login when an update is available.
 */
@EventBusSubscriber(modid = "create_dupe_fix")
public class UpdateChecker {

    private static final Logger LOGGER = LoggerFactory.getLogger("CreateDupeFix");
    private static final String MODRINTH_API_URL = "https://api.modrinth.com/v2/project/create-dup-fix/version";
    private static final String MODRINTH_PAGE_URL = "https://modrinth.com/mod/create-dup-fix";

    /**
     * Volatile because the checker thread writes these and the login handler reads them on another
     * thread.
     */
    private static volatile String latestVersion = null;
    private static volatile boolean updateAvailable = false;
    /**
     * Set after every attempt, whether it succeeded or failed.
     */
    private static boolean checked = false;

    /**
     * Checks for updates asynchronously.
     */
    public static void checkForUpdates() {
        // Runs on a daemon thread, so a slow or hanging request neither blocks the caller nor
        // keeps the JVM alive on shutdown.
        Thread thread = new Thread(() -> {
            try {
                String currentVersion = ModList.get().getModContainerById("create_dupe_fix")
                        .map(c -> c.getModInfo().getVersion().toString())
                        .orElse("unknown");

                HttpClient client = HttpClient.newBuilder()
                        .connectTimeout(Duration.ofSeconds(10))
                        .build();

                // The system property create_dupe_fix.versionsUrl, when set, replaces the default
                // version listing address.
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(System.getProperty("create_dupe_fix.versionsUrl", MODRINTH_API_URL)))
                        .header("User-Agent", "CreateDupeFix/" + currentVersion)
                        .timeout(Duration.ofSeconds(10))
                        .GET()
                        .build();

                HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

                if (response.statusCode() == 200) {
                    JsonArray versions = JsonParser.parseString(response.body()).getAsJsonArray();

                    // Takes the first entry in array order whose version_type is release and skips
                    // all other types; if there is none, latestVersion stays null and nothing is
                    // flagged.
                    for (JsonElement element : versions) {
                        JsonObject obj = element.getAsJsonObject();
                        String type = obj.get("version_type").getAsString();
                        if ("release".equals(type)) {
                            latestVersion = obj.get("version_number").getAsString();
                            break;
                        }
                    }

                    // Compares only when the strings differ. Example: current 1.2.0 against latest
                    // 1.10 splits into [1,2,0] and [1,10]; index 1 gives 2 < 10, so cmp is
                    // negative and an update is flagged. An installed version of unknown parses as
                    // 0 and so always compares lower than a release numbered 1 or above.
                    if (latestVersion != null && !latestVersion.equals(currentVersion)) {
                        int cmp = compareVersions(currentVersion, latestVersion);
                        if (cmp < 0) {
                            updateAvailable = true;
                            LOGGER.warn("[Create Dupe Fix] Доступна новая версия: {} (текущая: {})", latestVersion, currentVersion);
                            LOGGER.warn("[Create Dupe Fix] Скачайте обновление: {}", MODRINTH_PAGE_URL);
                        }
                    }
                }
            } catch (Exception e) {
                LOGGER.debug("[Create Dupe Fix] Не удалось проверить обновления: {}", e.getMessage());
            } finally {
                checked = true;
            }
        }, "CreateDupeFix-UpdateChecker");

        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Notifies players when they join if an update is available.
     */
    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Without both values there is nothing to announce, so the join passes silently.
        if (!updateAvailable || latestVersion == null) return;

        // Reads the installed version again only to show it next to the new one.
        String currentVersion = ModList.get().getModContainerById("create_dupe_fix")
                .map(c -> c.getModInfo().getVersion().toString())
                .orElse("unknown");

        // Send update message
        MutableComponent message = Component.literal("")
                .append(Component.literal("[Create Dupe Fix] ")
                        .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .append(Component.literal("Доступна новая версия: ")
                        .withStyle(ChatFormatting.YELLOW))
                .append(Component.literal(latestVersion)
                        .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD))
                .append(Component.literal(" (у вас: " + currentVersion + ")")
                        .withStyle(ChatFormatting.GRAY));

        // Send clickable link
        MutableComponent link = Component.literal("")
                .append(Component.literal("[Create Dupe Fix] ")
                        .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .append(Component.literal("Нажмите сюда для скачивания ➜ ")
                        .withStyle(ChatFormatting.YELLOW))
                .append(Component.literal(MODRINTH_PAGE_URL)
                        .withStyle(Style.EMPTY
                                .withColor(ChatFormatting.AQUA)
                                .withUnderlined(true)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, MODRINTH_PAGE_URL))));

        // Sent as two separate system messages; only the second one carries the click event that
        // opens the download page.
        event.getEntity().sendSystemMessage(message);
        event.getEntity().sendSystemMessage(link);
    }

    /**
     * Simple version comparison. Returns negative if current < latest.
     */
    private static int compareVersions(String current, String latest) {
        // Hyphens become dots before splitting, so 1.2.0-beta gives [1,2,0,beta]. A missing part
        // counts as 0, so 1.2 and 1.2.0 compare equal.
        String[] currentParts = current.replace("-", ".").split("\\.");
        String[] latestParts = latest.replace("-", ".").split("\\.");

        int maxLen = Math.max(currentParts.length, latestParts.length);

        for (int i = 0; i < maxLen; i++) {
            int c = i < currentParts.length ? parseIntSafe(currentParts[i]) : 0;
            int l = i < latestParts.length ? parseIntSafe(latestParts[i]) : 0;
            if (c != l) return Integer.compare(c, l);
        }

        return 0;
    }

    /**
     * Returns 0 for any part that is not a plain int: text, an empty string or a value too large
     * for an int.
     */
    private static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
