// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: its global settings.

package com.gensee.common;

public class GenseeConfig {
    /** Whether document pages come as PNG data. */
    public static boolean isDocDataPng;
}
