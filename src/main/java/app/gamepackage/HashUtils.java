/*
 * Computes MD5 with a fresh MessageDigest on each call and formats the result as hex; the other
 * public methods are further names for the string and file forms.
 */
package app.gamepackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, of files and of strings; a file that cannot be read gives null.
 */
public class HashUtils {

    public static String stringMd5(String content) {
        // Encoding as UTF-8 makes the digest independent of the platform's default charset; null
        // text gives null.
        return content == null ? null : hex(digest().digest(content.getBytes(StandardCharsets.UTF_8)));
    }

    public static String stringHash(String content) {
        return stringMd5(content);
    }

    public static String getFileMd5(String path) {
        MessageDigest md = digest();
        // The file is streamed in 8 KB blocks, so its size does not matter for memory; any
        // IOException, such as one for a missing file, yields null.
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
        } catch (IOException e) {
            return null;
        }
        return hex(md.digest());
    }

    public static String fileMd5(String path) {
        return getFileMd5(path);
    }

    public static String fileHashOfPath(String path) {
        return getFileMd5(path);
    }

    public static String fileHash(File file) {
        return getFileMd5(file.getAbsolutePath());
    }

    public static String calculateHash(File file) {
        return fileHash(file);
    }

    private static MessageDigest digest() {
        try {
            // Java platforms are required to provide MD5, so this exception is not expected in
            // practice.
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte is formatted unsigned in two digits: -1 gives ff and 10 gives 0a, so a
            // 16-byte digest yields 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
