/*
 * Exercises the Cocos game runtime under Robolectric against a local HttpServer that serves byte
 * arrays from the files map by request path. setUp creates the runtime through a recording
 * listener. Every other listener is a rec proxy that appends each callback name to log and keeps
 * its arguments in args, and await pumps the main looper until a named callback appears. Tests
 * read results from args after await, so they must clear log, or remove a name, before waiting
 * again for a callback that already fired.
 */
package app.gamepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.cocos.game.CocosGameCoreHandle;
import com.cocos.game.CocosGameCoreManager;
import com.cocos.game.CocosGameHandleV2;
import com.cocos.game.CocosGamePackageManager;
import com.cocos.game.CocosGamePluginManagerV2;
import com.cocos.game.CocosGameRuntimeV2;
import com.cocos.game.CocosGameUserManager;
import com.cocos.game.CocosGameV2;
import com.cocos.game.content.AppProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.InputMismatchException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CocosRuntimeTest {
    /**
     * A CopyOnWriteArrayList, so await can scan it while listener calls from any thread add to it.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Holds the last arguments for each callback name; a repeat call with the same name overwrites
     * the earlier entry.
     */
    private final Map<String, Object[]> args = new ConcurrentHashMap<>();
    /**
     * Maps a request path to its response body; a path that is not present gets a 404 with no
     * body.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;
    private CocosGameRuntimeV2 runtime;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer to send no body, which matches the 404 case.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        // onSuccess is read immediately without await, so the runtime must report success before
        // createRuntime returns, or setUp throws a NullPointerException.
        CocosGameV2.createRuntime(RuntimeEnvironment.getApplication(), null, rec(CocosGameRuntimeV2.RuntimeCreateListener.class));
        runtime = (CocosGameRuntimeV2) args.get("onSuccess")[0];
        // Clears the setup callback so that a later await("onSuccess") cannot match the runtime
        // creation.
        log.clear();
    }

    @After
    public void tearDown() {
        // Stops with no grace delay.
        server.stop(0);
    }

    @Test
    public void packageDownloadInstallListRemove() throws Exception {
        CocosGamePackageManager pm = (CocosGamePackageManager) runtime.getManager(CocosGameRuntimeV2.KEY_MANAGER_GAME_PACKAGE, null);
        files.put("/g1.cpk", zip("game.json", "{\"deviceOrientation\":\"landscape\"}", "main.js", "run()"));
        // b carries no KEY_PACKAGE_HASH; the copy made below adds a hash that does not match and
        // is refused.
        Bundle b = bundle(CocosGamePackageManager.KEY_PACKAGE_GAME_ID, "g1", CocosGamePackageManager.KEY_PACKAGE_URL, url("/g1.cpk"),
                CocosGamePackageManager.KEY_PACKAGE_PATH, new File(RuntimeEnvironment.getApplication().getCacheDir(), "g1.cpk").getPath(),
                CocosGamePackageManager.KEY_PACKAGE_VERSION, "1.0");
        pm.downloadPackage(b, rec(CocosGamePackageManager.PackageDownloadListener.class));
        await("onDownloadSuccess");
        assertTrue(log.contains("onDownloadStart") && log.contains("onDownloadProgress"));

        // a package whose hash does not match is refused with the reason
        Bundle bad = new Bundle(b);
        bad.putString(CocosGamePackageManager.KEY_PACKAGE_HASH, "0123");
        pm.installPackage(bad, rec(CocosGamePackageManager.PackageInstallListener.class));
        await("onInstallFailure");
        assertEquals("MD5 don't match", ((Throwable) args.get("onInstallFailure")[0]).getMessage());

        pm.installPackage(b, rec(CocosGamePackageManager.PackageInstallListener.class));
        await("onInstallSuccess");
        // args keeps only the latest onInstallProgress, so this checks that the final report is
        // 100.
        assertEquals(100f, (Float) args.get("onInstallProgress")[0], 0.01f);
        assertEquals("landscape", pm.getGameConfig("g1").deviceOrientation());
        pm.listPackage(rec(CocosGamePackageManager.PackageListListener.class));
        // await returns the callback's arguments; argument 0 of onListSuccess is the Bundle array.
        Bundle[] list = (Bundle[]) await("onListSuccess")[0];
        assertEquals(1, list.length);
        assertEquals("1.0", list[0].getString(CocosGamePackageManager.KEY_PACKAGE_VERSION));

        pm.removePackage("g1", rec(CocosGamePackageManager.PackageRemoveListener.class));
        await("onRemoveSuccess");
        assertNull(pm.getPackageInfo("g1"));
        // Removing the same id a second time must fail with the runtime's own message.
        pm.removePackage("g1", rec(CocosGamePackageManager.PackageRemoveListener.class));
        assertEquals("game package not exists", ((Throwable) await("onRemoveFailure")[0]).getMessage());
    }

    @Test
    public void pluginDownloadInstallUninstall() throws Exception {
        CocosGamePluginManagerV2 pm = (CocosGamePluginManagerV2) runtime.getManager(CocosGameRuntimeV2.KEY_MANAGER_PLUGIN, null);
        files.put("/p.zip", zip("plugin.js", "p()"));
        files.put("/broken.zip", "not a zip".getBytes(StandardCharsets.UTF_8));
        Bundle b = bundle("provider", "wx1", "version", "2", CocosGamePluginManagerV2.KEY_PLUGIN_PACKAGE_URL, url("/p.zip"));
        pm.downloadPluginPackage(b, rec(CocosGamePluginManagerV2.PluginDownloadListener.class));
        // Argument 1 of onPluginDownloadSuccess is the downloaded file path, which install reads
        // from KEY_PLUGIN_PACKAGE_PATH.
        String path = (String) await("onPluginDownloadSuccess")[1];
        assertTrue(log.contains("onPluginDownloadProgress"));

        b.putString(CocosGamePluginManagerV2.KEY_PLUGIN_PACKAGE_PATH, path);
        pm.installPluginPackage(b, rec(CocosGamePluginManagerV2.PluginInstallListener.class));
        await("onInstallSuccess");
        // Plugin install progress is an int in argument 1, unlike the package manager's float in
        // argument 0.
        assertEquals(100, args.get("onInstallProgress")[1]);
        Bundle info = pm.getPluginInfo(b);
        assertTrue(new File(info.getString(CocosGamePluginManagerV2.KEY_PLUGIN_PACKAGE_PATH), "plugin.js").exists());
        pm.listPlugin(rec(CocosGamePluginManagerV2.PluginListListener.class));
        assertEquals("wx1", ((Bundle[]) await("onListSuccess")[0])[0].getString("provider"));

        pm.uninstallPluginPackage(b, rec(CocosGamePluginManagerV2.PluginUninstallListener.class));
        await("onUninstallSuccess");
        assertNull(pm.getPluginInfo(b));
        // installed again later, from a fresh download
        log.clear();
        // Because log was cleared, the await below waits for this new download rather than the
        // first one.
        pm.downloadPluginPackage(b, rec(CocosGamePluginManagerV2.PluginDownloadListener.class));
        b.putString(CocosGamePluginManagerV2.KEY_PLUGIN_PACKAGE_PATH, (String) await("onPluginDownloadSuccess")[1]);
        pm.installPluginPackage(b, rec(CocosGamePluginManagerV2.PluginInstallListener.class));
        await("onInstallSuccess");
        assertTrue(new File(pm.getPluginInfo(b).getString(CocosGamePluginManagerV2.KEY_PLUGIN_PACKAGE_PATH), "plugin.js").exists());

        // a download that is not an archive fails the install
        Bundle broken = bundle("provider", "bad", CocosGamePluginManagerV2.KEY_PLUGIN_PACKAGE_URL, url("/broken.zip"));
        pm.downloadPluginPackage(broken, rec(CocosGamePluginManagerV2.PluginDownloadListener.class));
        // List.remove drops the single entry left by the previous download, since log was cleared
        // before it, so the await below matches only the broken download's callback.
        log.remove("onPluginDownloadSuccess");
        broken.putString(CocosGamePluginManagerV2.KEY_PLUGIN_PACKAGE_PATH, (String) await("onPluginDownloadSuccess")[1]);
        // The broken download itself succeeds because the server returns its bytes; the failure
        // comes at install.
        pm.installPluginPackage(broken, rec(CocosGamePluginManagerV2.PluginInstallListener.class));
        await("onInstallFailure");
    }

    @Test
    public void coreDownloadInstallLoadRemove() throws Exception {
        CocosGameCoreManager cm = (CocosGameCoreManager) runtime.getManager(CocosGameRuntimeV2.KEY_MANAGER_CORE, null);
        String detail = serveCore("engine()");
        // The HashUtils.stringMd5 of the detail text becomes the core's id for getCoreInfo,
        // loadCore and removeCore.
        String hash = HashUtils.stringMd5(detail);
        cm.downloadCore(bundle(CocosGameCoreManager.KEY_CORE_URL, url("/core/detail.json"), CocosGameCoreManager.KEY_CORE_HASH, hash,
                CocosGameCoreManager.KEY_CORE_VERSION, "3.8"), rec(CocosGameCoreManager.CoreDownloadListener.class));
        await("onDownloadSuccess");
        assertTrue(log.contains("onDownloadProgress"));

        // installCore takes the info Bundle that the download recorded under the hash.
        cm.installCore(cm.getCoreInfo(hash), rec(CocosGameCoreManager.CoreInstallListener.class));
        await("onInstallSuccess");
        assertTrue(log.contains("onInstallProgress"));
        cm.listCore(rec(CocosGameCoreManager.CoreListListener.class));
        assertEquals(1, ((Bundle[]) await("onListSuccess")[0]).length);

        runtime.loadCore(bundle(CocosGameRuntimeV2.KEY_CORE_HASH, hash), rec(CocosGameRuntimeV2.CoreLoadListener.class));
        CocosGameCoreHandle core = (CocosGameCoreHandle) await("onSuccess")[0];
        assertEquals("3.8", core.getCoreVersion());
        // Cleared because loadCore's listener also reported onSuccess, which the next await would
        // otherwise match at once.
        log.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        runtime.createGameHandle(activity, new Bundle(), core, rec(CocosGameRuntimeV2.GameHandleCreateListener.class));
        CocosGameHandleV2 handle = (CocosGameHandleV2) await("onSuccess")[0];
        handle.setGameStateListener(rec(CocosGameHandleV2.GameStateChangeListener.class));
        handle.create();
        // create() must report the state before returning, since args is read without await;
        // argument 1 of onStateChanged is the new state.
        assertEquals(CocosGameHandleV2.GAME_STATE_WAITING, args.get("onStateChanged")[1]);
        // Starting a game id that was never installed must reach the failure callback.
        handle.start("not-installed");
        await("onFailure");

        cm.removeCore(hash, rec(CocosGameCoreManager.CoreRemoveListener.class));
        await("onRemoveSuccess");
        assertNull(cm.getCoreInfo(hash));

        // a detail naming no file for this device's ABI is a bad manifest
        String badDetail = "[\"1\",\"core\",[\"main.js\"],[\"x\"],[8]]";
        files.put("/bad/detail.json", badDetail.getBytes(StandardCharsets.UTF_8));
        cm.downloadCore(bundle(CocosGameCoreManager.KEY_CORE_URL, url("/bad/detail.json"),
                CocosGameCoreManager.KEY_CORE_HASH, HashUtils.stringMd5(badDetail)), rec(CocosGameCoreManager.CoreDownloadListener.class));
        assertEquals("not find prefer abi", ((Throwable) await("onDownloadFailure")[0]).getMessage());
    }

    @Test
    public void coreFilesFailingTheirHashFailTheDownload() throws Exception {
        CocosGameCoreManager cm = (CocosGameCoreManager) runtime.getManager(CocosGameRuntimeV2.KEY_MANAGER_CORE, null);
        // the detail lists main.js with the hash of another build than the one served
        String detail = serveCore("engine(1.0)");

        // a detail that is not the one asked for, and a listed file that is not, each end the download
        cm.downloadCore(bundle(CocosGameCoreManager.KEY_CORE_URL, url("/core/detail.json"), CocosGameCoreManager.KEY_CORE_HASH,
                HashUtils.stringMd5("[]")), rec(CocosGameCoreManager.CoreDownloadListener.class));
        assertTrue(await("onDownloadFailure")[0] instanceof InputMismatchException);
        // Cleared so that the second await cannot match the first failure.
        log.clear();
        cm.downloadCore(bundle(CocosGameCoreManager.KEY_CORE_URL, url("/core/detail.json"), CocosGameCoreManager.KEY_CORE_HASH,
                HashUtils.stringMd5(detail)), rec(CocosGameCoreManager.CoreDownloadListener.class));
        // Here the detail matches, but the served main.js ("engine(1.0)") differs from the listed
        // hash of "engine()". The download fails the same way and never reports success.
        assertTrue(await("onDownloadFailure")[0] instanceof InputMismatchException);
        assertTrue(!log.contains("onDownloadSuccess"));
    }

    @Test
    public void userGameInfoAndRemove() throws Exception {
        Robolectric.setupContentProvider(AppProvider.class, AppProvider.AUTHORITY);
        CocosGameUserManager um = (CocosGameUserManager) runtime.getManager(CocosGameRuntimeV2.KEY_MANAGER_USER, null);
        Bundle paths = um.getGameDataPaths("u1", "g1");
        File data = new File(paths.getString(CocosGameUserManager.KEY_USER_GAME_DATA_PATH));
        assertTrue(new File(data, "save.dat").createNewFile());
        assertTrue(um.setGameInfo("u1", "g1", bundle(CocosGameUserManager.KEY_PERMISSION_CAMERA, CocosGameUserManager.KEY_USER_GAME_AUTH_GRANTED)));
        // A second user's record for the same game makes listGameInfo return 2.
        assertTrue(um.setGameInfo("u2", "g1", new Bundle()));
        assertEquals(CocosGameUserManager.KEY_USER_GAME_AUTH_GRANTED, um.getGameInfo("u1", "g1").getInt(CocosGameUserManager.KEY_PERMISSION_CAMERA));
        assertEquals(2, um.listGameInfo().length);

        um.removeGame("u1", "g1", rec(CocosGameUserManager.UserRemoveGameListener.class));
        await("onSuccess");
        assertTrue(!data.exists());
        // removeGame deletes the data directory but keeps the info record with
        // KEY_USER_GAME_REMOVED set to 1; removeGameInfo then drops the record itself.
        assertEquals(1, um.getGameInfo("u1", "g1").getInt(CocosGameUserManager.KEY_USER_GAME_REMOVED));
        assertTrue(um.removeGameInfo("u1", "g1"));
        assertNull(um.getGameInfo("u1", "g1"));
    }

    @Test
    public void cleanUpExpiredFiles() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cocos_runtime");
        File old = new File(cache, "old.cpk");
        File fresh = new File(cache, "fresh.cpk");
        // createNewFile fails if the cocos_runtime directory does not exist, so this test relies
        // on it being present after setUp.
        assertTrue(old.createNewFile() && fresh.createNewFile());
        assertTrue(old.setLastModified(System.currentTimeMillis() - 3 * 86400000L));
        runtime.cleanUpExpiredTemporaryFiles(1, rec(CocosGameRuntimeV2.CleanUpExpiredTemporaryFilesListener.class));
        await("onSuccess");
        assertTrue(!old.exists() && fresh.exists());
    }

    /** Serves a core for this device's ABI under /core: main.js holding {@code mainJs}, and a detail.json that lists
     *  it with the hash of "engine()"; returns the detail. */
    private String serveCore(String mainJs) throws Exception {
        // The first supported ABI for the process bitness names the .so, which is what the core
        // download looks for in the detail.
        String abi = Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS[0] : Build.SUPPORTED_32_BIT_ABIS[0];
        String so = "libcocos_" + abi + ".so";
        files.put("/core/main.js", mainJs.getBytes(StandardCharsets.UTF_8));
        files.put("/core/" + so + ".zip", zip(so, "ELF"));
        // Hashes and sizes follow the file order. main.js's size is mainJs.length(), which equals
        // its UTF-8 byte count only for ASCII input.
        String detail = "[\"3.8\",\"core\",[\"main.js\",\"" + so + ".zip\"],[\"" + HashUtils.stringMd5("engine()") + "\",\""
                + HashUtils.stringMd5("ELF") + "\"],[" + mainJs.length() + "," + files.get("/core/" + so + ".zip").length + "]]";
        files.put("/core/detail.json", detail.getBytes(StandardCharsets.UTF_8));
        return detail;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static Bundle bundle(Object... kv) {
        Bundle b = new Bundle();
        // Takes key/value pairs. Integer values go in with putInt and everything else is cast to
        // String, so another type throws ClassCastException and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Integer) b.putInt((String) kv[i], (Integer) kv[i + 1]);
            else b.putString((String) kv[i], (String) kv[i + 1]);
        }
        return b;
    }

    private static byte[] zip(String... nameContent) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameContent.length; i += 2) {
                // Takes pairs of entry name and UTF-8 content. Closing the stream through
                // try-with-resources writes the central directory before the bytes are read.
                zip.putNextEntry(new ZipEntry(nameContent[i]));
                zip.write(nameContent[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /** A listener that logs each call's name and keeps its last arguments. */
    @SuppressWarnings("unchecked")
    private <T> T rec(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            // Object methods are answered here: equals compares identity, hashCode is the identity
            // hash and toString is "rec".
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "rec";
            }
            // A callback with no arguments is stored as an empty array, so args.get(name)[0] then
            // fails on the index rather than on null.
            args.put(m.getName(), a == null ? new Object[0] : a);
            log.add(m.getName());
            // Listener methods that return boolean get false; all others get null.
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    private Object[] await(String name) throws InterruptedException {
        // Runs up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 s in all,
        // so both posted and background callbacks can land.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Matches any entry with this name still in log, not only one added after the call.
            if (log.contains(name)) return args.get(name);
            Thread.sleep(20);
        }
        throw new AssertionError(name + " not called; calls: " + log);
    }
}
