// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which Maven Central does not serve.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads .svga movies from the assets or a URL off the main thread and hands the decoded movie
 * (view box, frame rate, frame count) to the completion on the main thread, or calls onError.
 */
public class SVGAParser {
    public interface ParseCompletion {
        default void onComplete(SVGAVideoEntity videoItem) {
        }

        default void onError() {
        }
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    public static final class Companion {
        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public static final Companion Companion = new Companion();
    private static final SVGAParser SHARED = new SVGAParser(null);
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context mContext;

    public SVGAParser(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        final Context context = mContext;
        EXECUTOR.execute(() -> {
            if (context == null) {
                deliver(null, callback, playCallback);
                return;
            }
            try (InputStream in = context.getAssets().open(name)) {
                deliver(decode(readAll(in)), callback, playCallback);
            } catch (IOException e) {
                deliver(null, callback, playCallback);
            }
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(20_000);
                connection.setReadTimeout(20_000);
                try (InputStream in = connection.getInputStream()) {
                    deliver(decode(readAll(in)), callback, playCallback);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | RuntimeException e) {
                deliver(null, callback, playCallback);
            }
        });
    }

    /**
     * The cacheKey is ignored here, unlike the library, which uses it to cache the decoded movie.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
            boolean closeInputStream) {
        EXECUTOR.execute(() -> {
            try {
                byte[] bytes = readAll(inputStream);
                if (closeInputStream) {
                    inputStream.close();
                }
                deliver(decode(bytes), callback, null);
            } catch (IOException e) {
                deliver(null, callback, null);
            }
        });
    }

    /** Old name of decodeFromURL. */
    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    /** Old name of decodeFromAssets. */
    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback, null);
    }

    private static void deliver(SVGAVideoEntity entity, ParseCompletion callback, PlayCallback playCallback) {
        MAIN.post(() -> {
            if (entity == null) {
                callback.onError();
                return;
            }
            callback.onComplete(entity);
            if (playCallback != null) {
                // This is always an empty list in this stub, unlike the library, which passes the
                // audio files taken from the movie.
                playCallback.onPlay(Collections.emptyList());
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A zip holding movie.spec (JSON) or movie.binary, or a zlib-deflated movie: null if neither. */
    static SVGAVideoEntity decode(byte[] bytes) {
        try {
            if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K') {
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                    ZipEntry entry;
                    while ((entry = zip.getNextEntry()) != null) {
                        if (entry.getName().endsWith("movie.binary")) {
                            return decodeMovie(readAll(zip));
                        }
                        if (entry.getName().endsWith("movie.spec")) {
                            JSONObject movie = new JSONObject(new String(readAll(zip), StandardCharsets.UTF_8))
                                    .getJSONObject("movie");
                            JSONObject viewBox = movie.optJSONObject("viewBox");
                            return new SVGAVideoEntity(viewBox == null ? 0 : viewBox.optDouble("width", 0),
                                    viewBox == null ? 0 : viewBox.optDouble("height", 0),
                                    movie.optInt("fps", 20), movie.optInt("frames", 0));
                        }
                    }
                }
                return null;
            }
            return decodeMovie(readAll(new InflaterInputStream(new ByteArrayInputStream(bytes))));
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads the params (field 2: view box width and height, fps, frames) of a protobuf MovieEntity. */
    private static SVGAVideoEntity decodeMovie(byte[] movie) {
        ByteBuffer buffer = ByteBuffer.wrap(movie).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            long key = readVarint(buffer);
            int field = (int) (key >>> 3);
            int wireType = (int) (key & 7);
            if (field == 2 && wireType == 2) {
                int length = (int) readVarint(buffer);
                ByteBuffer params = ByteBuffer.wrap(movie, buffer.position(), length).slice()
                        .order(ByteOrder.LITTLE_ENDIAN);
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (params.hasRemaining()) {
                    long paramKey = readVarint(params);
                    int paramField = (int) (paramKey >>> 3);
                    int paramType = (int) (paramKey & 7);
                    if (paramType == 5) {
                        float value = params.getFloat();
                        if (paramField == 1) {
                            width = value;
                        } else if (paramField == 2) {
                            height = value;
                        }
                    } else if (paramType == 0) {
                        int value = (int) readVarint(params);
                        if (paramField == 3) {
                            fps = value;
                        } else if (paramField == 4) {
                            frames = value;
                        }
                    } else {
                        skip(params, paramType);
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            skip(buffer, wireType);
        }
        return null;
    }

    private static long readVarint(ByteBuffer buffer) {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = buffer.get();
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalArgumentException("bad varint");
    }

    private static void skip(ByteBuffer buffer, int wireType) {
        switch (wireType) {
            case 0:
                readVarint(buffer);
                break;
            case 1:
                buffer.position(buffer.position() + 8);
                break;
            case 2:
                int length = (int) readVarint(buffer);
                buffer.position(buffer.position() + length);
                break;
            case 5:
                buffer.position(buffer.position() + 4);
                break;
            default:
                throw new IllegalArgumentException("bad wire type " + wireType);
        }
    }
}
