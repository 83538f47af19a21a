package net.ralrador.social.comm.utils.config;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bytes each combined with a one-byte key by exclusive or, as the downloaded media files
 * are stored.
 */
public class XorWriter {

    public static void writeXored(byte key, OutputStream out, byte[] buffer, int offset, int length) throws IOException {
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (buffer[offset + i] ^ key);
        }
        out.write(result, 0, length);
    }
}
