package com.daldaro.downloader;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one buffer of the download with the given id to the file's stream.
 */
interface OnOutputStreamWriteListener {
    void write(OutputStream out, int downloadId, byte[] buffer, int offset, int length) throws IOException;
}
