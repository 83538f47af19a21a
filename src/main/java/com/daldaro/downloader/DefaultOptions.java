/*
 * Fallback options singleton used when no Options were registered for a download id: no
 * encryption, no Wi-Fi requirement and a thread count of Integer.MIN_VALUE, with the remaining
 * settings inherited from Options.
 */
package com.daldaro.downloader;

class DefaultOptions extends Options {

    private DefaultOptions() {
    }

    static DefaultOptions obtain() {
        return HOLDER.INSTANCE;
    }

    @Override
    public Encryption encrypt() {
        // A null Encryption makes the write listener in Downloader.init write bytes unchanged.
        return null;
    }

    @Override
    public boolean isWifiRequired() {
        return false;
    }


    @Override
    public int threadCount() {
        return Integer.MIN_VALUE;
    }

    private static final class HOLDER {
        private static final DefaultOptions INSTANCE = new DefaultOptions();
    }
}
