/*
 * Checks both directions of BR_Cipher's AES hex format. Requests encrypted by the app decrypt back
 * with space padding to a multiple of 16. Answers padded the server's way, with zero bytes up to a
 * block boundary, decrypt to the JSON alone.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BR_CipherTest {
    private static final String JSON = "{\"KTFR5S\":\"asha@example.com\",\"RANDOM\":4821}";

    /** A request body as the asyncs send it: AES over the JSON padded with spaces, two hex digits a byte. */
    @Test
    public void requestHexDecryptsToTheJsonAndItsSpaces() throws Exception {
        byte[] encrypted = new BR_Cipher().encrypt(JSON);
        String hex = BR_Cipher.toHexString(encrypted);
        // Each byte becomes exactly two lowercase hex digits.
        assertEquals(encrypted.length * 2, hex.length());
        assertTrue(hex.matches("[0-9a-f]+"));
        String plain = new String(new BR_Cipher().decrypt(hex), UTF_8);
        assertEquals(JSON, plain.trim());
        // The spaces fill the last 16-byte AES block, so the decrypted length is a multiple of 16.
        assertEquals(0, plain.length() % 16);
    }

    /** An answer as the server sends it, padded with zero bytes: decrypt drops them. */
    @Test
    public void answerPaddedWithZeroBytesDecryptsToTheJsonAlone() throws Exception {
        BR_Cipher server = new BR_Cipher();
        byte[] bytes = JSON.getBytes(UTF_8);
        // Encrypts through the instance's cipher, key and iv fields. The 43-byte JSON rounds up to
        // (43 + 15) / 16 * 16 = 48, and Arrays.copyOf fills the five extra bytes with zeros.
        server.cipher.init(Cipher.ENCRYPT_MODE, server.key, server.iv);
        String hex = BR_Cipher.toHexString(server.cipher.doFinal(Arrays.copyOf(bytes, (bytes.length + 15) / 16 * 16)));
        assertEquals(JSON, new String(new BR_Cipher().decrypt(hex), UTF_8));
    }
}
