package com.xh.storageclient;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Question content comes from the book packages encoded as the server does (Base64 of the UTF-8 bytes XORed
 * with the key "xh_storage"); every question screen shows it through ExamBookManager.decrypt.
 * Run in the app's sandbox, where the app loads the native library too (a JVM loads it in one class loader only).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamBookManagerTest {

    private static String encodeLikeServer(String content) {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        byte[] key = "xh_storage".getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < bytes.length; i++) {
            // The key repeats: with its 10 bytes, content byte 10 is XORed with key byte 0 again.
            bytes[i] ^= key[i % key.length];
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    @Test
    public void decryptGivesTheQuestionContentBack() {
        // Chinese characters take three UTF-8 bytes each, so the round trip also checks non-ASCII
        // text.
        String stem = "<p>Listen and choose: 第1题 <img src=\"a.png\"/></p>";
        assertEquals(stem, ExamBookManager.decrypt(encodeLikeServer(stem)));
    }
}
