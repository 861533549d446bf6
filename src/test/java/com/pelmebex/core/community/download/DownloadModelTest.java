/*
 * Serves a picture from a local HTTP server and checks that DownloadModel saves it into the
 * requested folder, fails for a missing file, and keeps several back-to-back downloads apart.
 * serve starts the downloader's content provider, then answers /pic.png with fixed bytes (a HEAD
 * request gets only the length) and /gone.png with a 404. await subscribes to the Single, then
 * alternately sleeps and advances the main looper until a value or an error arrives. Success is an
 * empty string and failure a Throwable, both held in the same AtomicReference.
 */
package com.pelmebex.core.community.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Saving a dynamic's picture: the file lands in the folder asked for; a missing file is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    /**
     * Eight known bytes, compared byte for byte with each saved file.
     */
    private final byte[] picture = {1, 2, 3, 4, 5, 6, 7, 8};

    @Before
    public void serve() throws Exception {
        // A device starts the downloader's provider with the process; Robolectric only on first use.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Port 0 lets the OS choose. Tests read the chosen port from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            if ("HEAD".equals(exchange.getRequestMethod())) {
                // as a picture host answers the downloader's HEAD: the length, no body
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(picture.length));
                // A length of -1 means no body, so only the headers, including the Content-Length
                // set above, go out.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
        });
        server.createContext("/gone.png", exchange -> {
            // A 404 with no body, answered the same way to any method.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void picturesAreSavedAndMissingOnesFail() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File dir = tmp.newFolder("pics");
        // the device's free space, which the downloader checks before writing
        ShadowStatFs.registerStats(dir, 100, 100, 100);

        AtomicReference<Object> saved = await(DownloadModel.get().download(base + "/pic.png", dir.getPath(), "a.png"));
        // Success is reported as an empty string.
        assertEquals("", saved.get());
        assertArrayEquals(picture, Files.readAllBytes(new File(dir, "a.png").toPath()));

        AtomicReference<Object> missing = await(DownloadModel.get().download(base + "/gone.png", dir.getPath(), "b.png"));
        // The 404 becomes an error whose message the model sets, and no b.png file is left behind.
        assertEquals("下载失败", ((Throwable) missing.get()).getMessage());
        assertFalse(new File(dir, "b.png").exists());

        // three pictures saved one right after another: each save hears its own end
        AtomicReference<Object> first = new AtomicReference<>();
        AtomicReference<Object> second = new AtomicReference<>();
        // These two are subscribed without waiting. Their results land in first and second while
        // the third is awaited, and the checks below expect all three to have ended with their own
        // success.
        DownloadModel.get().download(base + "/pic.png", dir.getPath(), "c.png").subscribe(first::set, first::set);
        DownloadModel.get().download(base + "/pic.png", dir.getPath(), "d.png").subscribe(second::set, second::set);
        AtomicReference<Object> third = await(DownloadModel.get().download(base + "/pic.png", dir.getPath(), "e.png"));
        assertEquals("", first.get());
        assertEquals("", second.get());
        assertEquals("", third.get());
        // The middle download also holds the full bytes, not a mix-up with its neighbours.
        assertArrayEquals(picture, Files.readAllBytes(new File(dir, "d.png").toPath()));
    }

    private static AtomicReference<Object> await(io.reactivex.Single<String> single) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // Both the value and the error go into result, so the loop stops on either, and callers
        // tell them apart by type.
        single.subscribe(result::set, result::set);
        // Up to 200 rounds of 25 ms, about 5 s. The sleep lets download threads work, and idleFor
        // runs main-looper tasks due in that span, which is where the result is delivered.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        return result;
    }
}
