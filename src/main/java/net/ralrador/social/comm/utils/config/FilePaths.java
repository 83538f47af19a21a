package net.ralrador.social.comm.utils.config;

import net.ralrador.social.comm.utils.FileUtil;


/**
 * The app's folders on external storage for downloaded videos, documents and files.
 */
public class FilePaths {

    public static String userVideoDir = FileUtil.ralradorDir + "video";

    public static String userPdfDir = FileUtil.ralradorDir + "pdf";

    public static String getVideoDir() {
        return getDownloadDir();
    }

    public static String getPdfDir() {
        return userPdfDir;
    }

    public static String getDownloadDir() {
        return FileUtil.ralradorDir + "download";
    }
}
