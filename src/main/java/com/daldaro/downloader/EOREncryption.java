/*
 * Applies a one-byte XOR key in place to the given range of the caller's buffer, then writes that
 * range; e.g. 0x41 ^ 0x20 gives 0x61, and XORing again with the same key gives back 0x41.
 */
package com.daldaro.downloader;

import java.io.IOException;
import java.io.OutputStream;

class EOREncryption implements Encryption {
    private final byte encryptChar;

    EOREncryption(byte encryptChar) {
        this.encryptChar = encryptChar;
    }

    void encrypt(OutputStream out, byte[] buffer, int offset, int length) throws IOException {
        for (int i = offset; i < offset + length; i++) {
            buffer[i] = (byte) (buffer[i] ^ encryptChar);
        }
        out.write(buffer, offset, length);
    }
}
