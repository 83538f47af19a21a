package com.daldaro.downloader;

/**
 * How the bytes of a download are written to its file; see {@link EOREncryption}.
 */
interface Encryption {
}
