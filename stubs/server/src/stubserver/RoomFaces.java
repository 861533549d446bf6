// Stand-in for the app's backend HTTP API: the room faces (core's DynamicFaceModel). /client/init hands out the face
// list (FaceListInfo as JSON, encrypted with the app's CryptoUtils, as the model decrypts it) and the list names a
// zip of the faces' pictures (solid placeholder PNGs made in memory) with the zip's MD5, which the model checks.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The picture zip is built once, on first need, and then cached, so the MD5 that init sends
 * matches the bytes the zip route serves. A face gets one entry, the same solid PNG each time, for
 * every index from 0 up to the larger of its last frame and its last result frame. The dice face
 * therefore gets ten pictures, 0 to 9.
 */
public final class RoomFaces {
    private RoomFaces() {
    }

    /** The list's version: the model unzips each version into a folder of its own. */
    private static final int VERSION = 1;
    /** The faces: id, CNName, ENName, last frame, first and last result frame (0: no result), colour. */
    private static final Object[][] FACES = {
            {1, "微笑", "weixiao", 3, 0, 0, 0xFFC83C},
            {17, "骰子", "shaizi", 3, 4, 9, 0xE0E0E0},
    };
    private static byte[] zip;

    static void register(BackendServer s) {
        s.raw("/face/face.zip", ex -> {
            byte[] bytes = zip();
            ex.getResponseHeaders().set("Content-Type", "application/zip");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    /** /client/init's part: faceJson.json, the encrypted face list. */
    static void init(JsonObject initInfo) {
        JsonObject list = new JsonObject();
        list.addProperty("version", VERSION);
        list.addProperty("zipUrl", BackendServer.url() + "face/face.zip");
        list.addProperty("zipMd5", md5(zip()));
        JsonArray faces = new JsonArray();
        for (Object[] f : FACES) {
            JsonObject o = new JsonObject();
            o.addProperty("id", (int) f[0]);
            o.addProperty("CNName", (String) f[1]);
            o.addProperty("ENName", (String) f[2]);
            o.addProperty("faceType", 1);
            o.addProperty("iconImageIndex", 0);
            o.addProperty("animationIndexStart", 1);
            o.addProperty("animationIndexEnd", (int) f[3]);
            o.addProperty("animationDuration", 600);
            o.addProperty("repeatCount", 1);
            o.addProperty("resultIndexStart", (int) f[4]);
            o.addProperty("resultIndexEnd", (int) f[5]);
            o.addProperty("resultCount", (int) f[5] > 0 ? 1 : 0);
            o.addProperty("resultDuration", 1000);
            o.addProperty("repeat", 1);
            faces.add(o);
        }
        list.add("faces", faces);
        list.add("vipFaces", new JsonArray());
        JsonObject faceJson = new JsonObject();
        faceJson.addProperty("json", CryptoUtils.encrypt(list.toString()));
        initInfo.add("faceJson", faceJson);
    }

    /** The pictures' zip: face/ENName_index.png for each frame of each face, each a solid square. */
    private static synchronized byte[] zip() {
        if (zip != null) return zip;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Object[] f : FACES) {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(new java.awt.Color((int) f[6]));
                g.fillRect(0, 0, 32, 32);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", png);
                for (int i = 0; i <= Math.max((int) f[3], (int) f[5]); i++) {
                    z.putNextEntry(new ZipEntry("face/" + f[2] + "_" + i + ".png"));
                    z.write(png.toByteArray());
                    z.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        zip = out.toByteArray();
        return zip;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
