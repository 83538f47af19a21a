package com.daldaro.livelibrary;

public final class R {
    public static final class string {
        /**
         * The application name
         */
        public static final int app_name = 0x7f0800af;
    }
}
