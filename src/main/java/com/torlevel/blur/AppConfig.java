package com.torlevel.blur;

public class AppConfig {

    /**
     * Pager position last reported by the scroll listener, shared across the app.
     */
    public static int currentPosition = 0; // default position

    /**
     * Sent as message.lang in video requests.
     */
    public static String language;

    /**
     * Remote settings, copied from the "lyrically" node by HomeActivity.
     */
    public static String baseUrl;
    public static String baseUrlTrend;
    public static String baseTiktok;
    public static String baseUrlTwo;
    public static String shortVideoRes;
    public static String token;
    public static String id;
    public static String songToken;
    public static int isUpdate;
    public static int cVersion;
    public static int isCateShow;

    /**
     * Taps counted under the shared "numClick" preference between two interstitial chances
     * (remote "adsCount").
     */
    public static int adClickInterval;

    /**
     * The app's folder on external storage. Saved statuses go into its storySaver/ and exported
     * videos into its storyArt/.
     */
    public static String folderName = "PhotoVideoMaker";

    /**
     * The overlay.png that HomeActivity copies into the app folder, relative to external storage.
     */
    public static String overlayFolder = folderName + "/";
    public static String overlayFile = "overlay.png";

    /**
     * Intent extra of StoryVideoActivity: 1 pages through storyArt, anything else storySaver.
     */
    public static final String typeKey = "storyType";

    /**
     * Set by the home buttons that open the photo editor.
     */
    public static boolean openAsVideo;

    public static boolean isVerticalRect;

    /**
     * Title and file name of the favorite video the photo editor is opened for.
     */
    public static String videoTitle;
    public static String videoFileName;

}
