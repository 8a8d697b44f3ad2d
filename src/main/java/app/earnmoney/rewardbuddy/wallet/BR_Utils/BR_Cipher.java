/*
 * Encrypts and decrypts text with AES in CBC mode, using a fixed key and IV set up once in the
 * constructor. encrypt pads the text with spaces to a whole number of 16-byte blocks and returns
 * raw cipher bytes. toHexString turns bytes into text. decrypt takes hex text, two characters per
 * byte, decrypts it and strips trailing zero bytes. Both operations re-initialize the one shared
 * Cipher before doFinal, so a single instance must not be used by two threads at once.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Utils;

import android.util.Log;

import com.playtimeads.HexBuilders;
import com.playtimeads.HexStrings;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BR_Cipher {

    /**
     * Key and IV are each built from 16-byte ASCII text, giving AES-128, so every instance
     * produces identical output for identical input.
     */
    public final IvParameterSpec iv;
    public final SecretKeySpec key;
    /**
     * Null when the transformation is unavailable; encrypt and decrypt then fail inside their try
     * blocks and rethrow with their prefix.
     */
    public final Cipher cipher;



    public BR_Cipher() {
        iv =  new IvParameterSpec("vt6d5iskytsd67sg".getBytes());
        key = new SecretKeySpec("lpwgo6mo383tjbv6".getBytes(), "AES");

        Cipher cipher1;
        try {
            // NoPadding requires every input to be a whole number of 16-byte blocks; encrypt pads
            // to that, and decrypt relies on the hex input already meeting it.
            cipher1 = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            cipher1 = null;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            cipher1 = null;
        }
        cipher = cipher1;
    }

    /**
     * Returns null for null input; masking with 0xFF maps negative bytes to 0–255, and values
     * below 16 start from a builder with an extra "0" added.
     */
    public static String toHexString(byte[] buf) {
        if (buf == null)
            return null;

        String result = "";

        for (byte b : buf) {
            if ((b & 0xFF) < 16)
                result = HexBuilders.appendHex(b & 0xFF, HexStrings.builderWith(result, "0"));
            else
                result = HexBuilders.appendHex(b & 0xFF, HexBuilders.builderOf(result));
        }
        Log.d("STR", result);
        return result;
    }

    /**
     * Null or empty text is rejected before the cipher is touched; the result is raw bytes, not
     * hex.
     */
    public final byte[] encrypt(String text) throws Exception {
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }

        byte[] encrypted;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);

            // NoPadding: pad the encoded text with spaces to a whole number of AES blocks
            int pad = 16 - (text.getBytes().length % 16);
            for (int i = 0; i < pad; i++) {
                text += " ";
            }

            encrypted = cipher.doFinal(text.getBytes());
        } catch (Exception e) {
            // Only the message of the underlying failure is kept in the new exception.
            throw new Exception("[encrypt] " + e.getMessage());
        }
        return encrypted;
    }

    /**
     * Expects hex text as produced for the encrypted bytes, with two characters for each byte.
     */
    public final byte[] decrypt(String code) throws Exception {
        if (code == null || code.length() == 0) {
            throw new Exception("Empty string");
        }

        byte[] decrypted;
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            byte[] array = null;
            // With an odd length the last character is ignored, so "a1b" gives one byte; a
            // one-character code leaves array null, and doFinal then throws.
            if (code.length() >= 2) {
                array = new byte[code.length() / 2];
                for (int i = 0; i < array.length; i++) {
                    int index = i * 2;
                    // Radix 16 accepts both upper and lower case, and a non-hex pair throws
                    // NumberFormatException, which is rethrown as a decrypt error.
                    int j = Integer.parseInt(code.substring(index, index + 2), 16);
                    array[i] = (byte) j;
                }
            }
            decrypted = cipher.doFinal(array);

            // drop the zero bytes that pad the end of the result
            if (decrypted.length > 0) {
                int trim = 0;
                // Counts zero bytes back from the end; a 32-byte result ending in 5 zeros is cut
                // to 27 bytes, and an all-zero result becomes empty.
                for (int i = decrypted.length - 1; i >= 0 && decrypted[i] == 0; i--) trim++;

                if (trim > 0) {
                    byte[] newArray = new byte[decrypted.length - trim];
                    System.arraycopy(decrypted, 0, newArray, 0, decrypted.length - trim);
                    decrypted = newArray;
                }
            }

        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }
        return decrypted;
    }

}
