/*
 * Reads a detail JSON array from a file and checks an unpacked package against it. The array is
 * positional: index 1 is the package id, 2 the file names, 3 their MD5 hashes in the same order,
 * and 4 extras. verify first checks the detail file's own MD5, then that each listed file exists
 * beside it, then each file's MD5. A .zip name stands for an ABI-specific file: the name without
 * .zip is checked only when it contains the device ABI. The accessors log and return null on
 * missing or malformed entries instead of throwing.
 */
package app.gamepackage;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class PackageDetail {
    /**
     * Stays null when the constructor gets an empty path; every accessor treats null as "no data".
     */
    public JSONArray detailArray = null;

    public PackageDetail(String detailPath) {
        if (TextUtils.isEmpty(detailPath)) {
            return;
        }

        detailArray = RuntimeFileUtils.readJsonArrayFromFile(detailPath);
    }

    public String getPackageId() {
        if (detailArray == null) {
            return null;
        }

        try {
            return detailArray.getString(1);
        } catch (JSONException e) {
            Log.e("a", e.toString());
        }
        return null;
    }

    /**
     * The names and hashes come from the array loaded by the constructor, while the MD5 is taken
     * from the file at path, so callers pass the same detail path to both. coreMd5 must be
     * non-empty and path must name an existing file; otherwise verify throws before reading
     * anything.
     */
    public void verify(String coreMd5, String path) throws IOException, JSONException {
        if (TextUtils.isEmpty(coreMd5)) {
            throw new InvalidParameterException("missing info: KEY_CORE_HASH");
        }

        File file = new File(path);
        if (TextUtils.isEmpty(path)) {
            throw new FileNotFoundException("Path does not exist:" + path);
        } else {
            boolean flag = new File(path).exists();
            if (!flag) {
                throw new FileNotFoundException("Path does not exist:" + path);
            }
        }

        File detailFile = new File(path);
        String content = RuntimeFileUtils.readFileToString(detailFile);
        if (TextUtils.isEmpty(content)) {
            throw new IOException("detail.json: Content is empty");
        }

        if (!TextUtils.isEmpty(coreMd5)) {
            // Hashes the text content and compares it exactly, so a hash in the other letter case
            // does not match.
            String md5 = HashUtils.stringMd5(content);
            if (md5 == null || !md5.equals(coreMd5)) {
                throw new IOException("detail.json: Hash error");
            }
        }

        JSONArray fileNames = getFileNames();
        if (fileNames == null) {
            throw new IOException("detail.json: wrong format");
        }

        // Every listed file is looked up in the directory that holds the detail file.
        String parentPath = file.getParent();
        if (TextUtils.isEmpty(parentPath)) {
            throw new NullPointerException("parentPath is null");
        }

        for (int i = 0; i < fileNames.length(); ++i) {
            String fileName = fileNames.getString(i);
            // Each name must contain a dot, because lastIndexOf returns -1 otherwise and
            // substring(-1) throws StringIndexOutOfBoundsException.
            String suffix = fileName.substring(fileName.lastIndexOf("."));
            String targetFileName;
            if (".zip".equalsIgnoreCase(suffix)) {
                // Drops the four characters of ".zip". For example, "lib-arm64-v8a.so.zip" becomes
                // "lib-arm64-v8a.so" and is checked only when it contains the device ABI.
                targetFileName = fileName.substring(0, fileName.length() - 4);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later, only the first ABI that matches the process bitness is
                    // used in this existence pass.
                    String supportAbi = Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS[0] : Build.SUPPORTED_32_BIT_ABIS[0];
                    if (!targetFileName.contains(supportAbi)) {
                        targetFileName = null;
                    }
                } else {
                    if (!targetFileName.contains(Build.CPU_ABI)) {
                        targetFileName = null;
                    }
                }
            } else {
                targetFileName = fileName;
            }

            if (targetFileName != null) {
                File checkFile = new File(parentPath, targetFileName);
                if (!checkFile.exists()) {
                    throw new IOException(String.format(Locale.US, "%s not exists", checkFile.getAbsolutePath()));
                }
            }
        }

        JSONArray fileHashes = getHashes();
        // The hashes must line up with the names one for one; a length mismatch rejects the
        // detail.
        if (fileHashes == null || fileNames.length() != fileHashes.length()) {
            throw new IOException("wrong format:" + path);
        }

        // The hash pass below selects .zip entries by this ABI. It is the first supported ABI that
        // appears in any name, which can differ from the single ABI used in the existence pass
        // above.
        String abi = findCompatibleAbi();
        if (abi == null) {
            throw new FileNotFoundException("can not find compatible abi");
        }

        for (int i = 0; i < fileNames.length(); ++i) {
            String name = fileNames.getString(i);
            String suffix = name.substring(name.lastIndexOf("."));
            String targetFileName;
            if (".zip".equalsIgnoreCase(suffix)) {
                targetFileName = name.substring(0, name.length() - 4);
                if (!targetFileName.contains(abi)) {
                    targetFileName = null;
                }
            } else {
                targetFileName = name;
            }
            if (!TextUtils.isEmpty(targetFileName)) {
                String filePath = String.format(Locale.US, "%s%s%s", file.getParent(), File.separator, targetFileName);
                // The hash at index i belongs to the name at index i.
                if (!RuntimeFileUtils.checkFileMd5(filePath, fileHashes.getString(i))) {
                    throw new IOException(String.format(Locale.US, "%s hash error", filePath));
                }
            }
        }
    }

    public JSONArray getHashes() {
        if (detailArray == null) {
            return null;
        }

        try {
            return detailArray.getJSONArray(3);
        } catch (JSONException e) {
            Log.e("a", e.toString());
        }
        return null;
    }

    public JSONArray getFileNames() {
        if (detailArray == null) {
            return null;
        }

        try {
            return detailArray.getJSONArray(2);
        } catch (JSONException e) {
            Log.e("a", e.toString());
        }
        return null;
    }

    /**
     * Despite the local name hashes, the names scanned are the file names. Device ABIs are walked
     * in preference order, and the first one that occurs as a substring of any name is returned.
     * For example, supported ["arm64-v8a"] and names ["a.js", "x-arm64-v8a.zip"] give "arm64-v8a".
     * The result is null when there are no names or no ABI matches. Because matching is by
     * substring, "armeabi" also matches a name containing "armeabi-v7a".
     */
    public String findCompatibleAbi() {
        JSONArray hashes = getFileNames();
        if (hashes == null) {
            return null;
        }

        String[] supportABIs = null;
        // Before API 21 the candidates are CPU_ABI, plus CPU_ABI2 when that is non-empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            String ABI2 = Build.CPU_ABI2;
            if (TextUtils.isEmpty(ABI2)) {
                supportABIs = new String[]{Build.CPU_ABI};
            } else {
                supportABIs = new String[]{Build.CPU_ABI, ABI2};
            }
        } else {

            boolean is64 = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                is64 = Process.is64Bit();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                is64 = Build.CPU_ABI.contains("64") || Build.CPU_ABI2.contains("64") ? true : false;
            }

            if (is64) {
                supportABIs = Build.SUPPORTED_64_BIT_ABIS;
            } else {
                supportABIs = Build.SUPPORTED_32_BIT_ABIS;
            }
        }

        String abi = null;
        for (String e : supportABIs) {
            boolean found = false;
            for (int i = 0; i < hashes.length(); ++i) {
                try {
                    if (hashes.getString(i).contains(e)) {
                        abi = e;
                        found = true;
                        break;
                    }
                } catch (JSONException exception) {
                    // An unreadable entry is skipped, and the scan goes on with the next name.
                    exception.printStackTrace();
                }
            }
            if (found) {
                break;
            }
        }
        return abi;
    }

    public JSONArray getExtras() {
        if (detailArray == null) {
            return null;
        }

        try {
            return detailArray.getJSONArray(4);
        } catch (JSONException e) {
            Log.e("a", e.toString());
        }
        return null;
    }
}
