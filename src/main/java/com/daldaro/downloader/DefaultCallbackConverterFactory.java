package com.daldaro.downloader;

/**
 * The converter factory registered by {@link Downloader#init}: events reach the callbacks on the
 * thread that the download library delivers them on (its main-thread handler).
 */
final class DefaultCallbackConverterFactory extends ExecutorCallbackConverterFactory {

    static final DefaultCallbackConverterFactory INSTANCE = new DefaultCallbackConverterFactory();

    private DefaultCallbackConverterFactory() {
        super(null);
    }
}
