/*
 * Builds the app's folder path under external storage once, at class load, ending in a slash.
 */
package com.daldaro.basefeature.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * Storage paths
 */

public class StoragePaths {

    public static final String appDir;

    static {

        appDir = Environment.getExternalStorageDirectory() + File.separator + "ExampleApp/";
    }
}
