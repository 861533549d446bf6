/*
 * Checks CryptoUtils' symmetric encryption with its default key and with a given key, and that
 * decrypting fails on bad input or a different key. It also checks HashUtils' lowercase hex MD5
 * and that SignUtils signs a text as the uppercase digest of the text with a key suffix.
 */
package com.pelmebex.xchat_android_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils;
import com.pelmebex.xchat_android_library.utils.crypto.HashUtils;
import com.pelmebex.xchat_android_library.utils.crypto.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoAndSignTest {

    @Test
    public void encryptedTextDecryptsBackWithTheSameKeyOnly() {
        String phone = "13800138000";
        // encrypt without a key uses the class's default key.
        String secret = CryptoUtils.encrypt(phone);
        assertNotEquals(phone, secret);
        assertEquals(phone, CryptoUtils.decrypt(secret));

        String json = "{\"phone\":\"13800138000\",\"nick\":\"小明\"}";
        String withKey = CryptoUtils.encrypt(json, "PARAMS_KEY");
        assertEquals(json, CryptoUtils.decrypt(withKey, "PARAMS_KEY"));
        // The same text under PARAMS_KEY and under the default key gives different ciphertexts, so
        // the keys differ.
        assertNotEquals(withKey, CryptoUtils.encrypt(json));
        // The password forms are the same scheme as encrypt.
        assertEquals(secret, CryptoUtils.desEncrypt(phone));
        // Both password helpers must produce exactly the default-key ciphertext for the same
        // input.
        assertEquals(secret, CryptoUtils.DESAndBase64(phone));
    }

    @Test
    public void decryptOfTextThatWasNotEncryptedThrows() {
        try {
            // Input that is not Base64 makes decrypt throw a RuntimeException rather than return
            // text.
            CryptoUtils.decrypt("not base64 !!");
            fail();
        } catch (RuntimeException expected) {
        }
        try {
            // Text encrypted under OTHERKEY fails to decrypt with the default key.
            CryptoUtils.decrypt(CryptoUtils.encrypt("room-pwd", "OTHERKEY"));
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void requestSignIsTheUpperCaseMd5OfTheText() {
        // MD5("abc") from RFC 1321.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.digest("abc"));
        // The signed text is phone + random string + millisecond time, concatenated with no
        // separators.
        String sign = SignUtils.sign("13800138000" + "aZ09xy" + 1700000000000L);
        // The sign is the uppercase MD5 of the text followed by the key suffix.
        assertEquals(HashUtils.digest("13800138000aZ09xy1700000000000&key=YOUR_SIGN_KEY").toUpperCase(), sign);
        // 32 uppercase hex digits, the length of an MD5 digest.
        assertTrue(sign.matches("[0-9A-F]{32}"));
        // A change of 1 ms in the time changes the sign.
        assertNotEquals(sign, SignUtils.sign("13800138000" + "aZ09xy" + 1700000000001L));
    }
}
