package net.ralrador.social.comm.utils.config;

import android.graphics.Typeface;
import android.os.Environment;

import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.channel.ChannelUtil;

import java.io.File;

/**
 * The app's process-wide state: the typefaces loaded from the downloaded font files, the settings
 * read at start (play and download on Wi-Fi only), the free viewing limits, the request values
 * kept for every call, and the app's folders.
 */
public class AppState {

    /** Where InitCommonDataService unpacks font.zip; the three font files below stand in it. */
    public static final String fontDir = FileUtil.ralradorDir + "font";
    public static String fontLightPath = fontDir + File.separator + "RalradorLight.ttf";
    public static String fontNormalPath = fontDir + File.separator + "RalradorNormal.ttf";
    public static String fontMediumPath = fontDir + File.separator + "RalradorMedium.ttf";

    /** Where font.zip is downloaded to before it is unpacked. */
    public static String zipDir = FileUtil.ralradorDir + "zip";
    public static String apkDir = FileUtil.ralradorDir + "apk";
    public static final String APK_DIR = apkDir;

    // Typefaces: null until loadFonts() has run, which leaves views on the system font.
    public static Typeface fontLight;
    public static Typeface fontNormal;
    public static Typeface fontMedium;
    public static Typeface lightTypeface;
    public static Typeface normalTypeface;
    public static Typeface mediumTypeface;
    public static Typeface semiBoldTypeface;
    public static Typeface defaultTypeface;
    public static Typeface highlightTypeface;
    public static Typeface titleTypeface;
    public static Typeface textTypeface;
    public static Typeface inputTypeface;
    public static Typeface primaryTypeface;
    public static Typeface secondaryTypeface;
    public static Typeface brandNameTypeface;
    public static Typeface default_title_normal_font;
    public static Typeface default_title_medium_font;
    public static Typeface default_title_bold_font;
    public static Typeface customTypeface;
    public static Typeface buttonTypeface;
    public static Typeface listTypeface;
    public static Typeface TYPEFACE;
    public static Typeface TEXT_TYPEFACE;
    public static Typeface TITLE_TYPEFACE;
    public static Typeface BUTTON_TYPEFACE;

    /** Setting "wifiPlay": play videos on Wi-Fi only, asking first on mobile data. */
    public static boolean playOnWifiOnly = true;
    /** Setting "wifiDownload": download on Wi-Fi only, asking first on mobile data. */
    public static boolean downloadOnWifiOnly = true;
    /** The network prompt of the download screen (mobile data or offline) is still to be shown. */
    public static boolean showDownloadNetTip = true;
    /** Downloading on mobile data, with "wifiDownload" off, still asks once whether to go on. */
    public static boolean confirmDownloadOnMobile = true;
    /** The mobile-data prompt of the video screen is still to be shown. */
    public static boolean showPlayMobileNetTip = true;
    /** The stored "FIRSTSTARTTOMAIN" value, read when MainActivity sets up its views. */
    public static boolean firstStartToMain;
    /** Set each time ProductFragment pauses. */
    public static boolean productFragmentPaused;
    /** The mobile-data prompt of a mobile live was answered in this process. */
    public static boolean mobileNetConfirmed;
    /** Watching a mobile live on mobile data asks first. */
    public static boolean showMobileNetTip = true;

    /** Seconds of a video that a viewer without the authority may watch. */
    public static int requestTimeout = 300;
    /** Seconds of a conference live that a viewer without the authority may watch. */
    public static int liveTrialSeconds = 300;
    /** Longest video, in milliseconds, that may be picked for a reply. */
    public static long maxReplyVideoMillis = 10 * 60 * 1000;

    /** The device id, read once by AppUtil. */
    public static String deviceId;
    /** The public address of the device, sent as opIp. */
    public static String publicIp = "";
    /** The carrier (1 mobile, 2 unicom, 3 telecom, 0 other), sent as telecom. */
    public static int carrierType;
    /** When the app was started, sent with every request. */
    public static long launchTime;

    public static final String showAdKey = "showAd";

    /**
     * Loads the three downloaded fonts and sets every typeface from them.
     */
    public static void loadFonts() {
        fontLight = load(fontLightPath);
        fontNormal = load(fontNormalPath);
        fontMedium = load(fontMediumPath);
        lightTypeface = fontLight;
        normalTypeface = fontNormal;
        mediumTypeface = fontMedium;
        semiBoldTypeface = fontMedium;
        defaultTypeface = fontNormal;
        highlightTypeface = fontMedium;
        titleTypeface = fontMedium;
        textTypeface = fontNormal;
        inputTypeface = fontNormal;
        primaryTypeface = fontMedium;
        secondaryTypeface = fontLight;
        brandNameTypeface = fontMedium;
        default_title_normal_font = fontNormal;
        default_title_medium_font = fontMedium;
        default_title_bold_font = fontMedium;
        customTypeface = fontNormal;
        buttonTypeface = fontMedium;
        listTypeface = fontNormal;
        TYPEFACE = fontNormal;
        TEXT_TYPEFACE = fontNormal;
        TITLE_TYPEFACE = fontMedium;
        BUTTON_TYPEFACE = fontMedium;
    }

    private static Typeface load(String path) {
        try {
            return FileUtil.fileExists(path) ? Typeface.createFromFile(path) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder of the downloaded splash and ad pictures. */
    public static File getAdDir() {
        return new File(FileUtil.ralradorDir + "ad");
    }

    public static String getChannelId() {
        return ChannelUtil.getChannel(AppContextHolder.appContext, "");
    }

    public static String getAppVersion() {
        try {
            return AppContextHolder.appContext.getPackageManager()
                    .getPackageInfo(AppContextHolder.appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
