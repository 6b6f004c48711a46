package cn.albevex.live.model;

/**
 * 直播状态：whether the user is in a live room, hosting one, or has to leave it when the live
 * screen comes back; and the keys of the camera broadcast's extras.
 */
public class LiveStateConfig {
    /** Extra of "q.mama.cn.ACTION_CAMERA_OPEN_IN_LIVE": true when the own camera opened. */
    public static final String ACTIVITY_CAMERA = "camera_open";
    /** Extra of "q.mama.cn.ACTION_CAMERA_OPEN_IN_LIVE": the member whose video changed. */
    public static final String ACTIVITY_VIEW_IDENTIFY = "view_identify";

    /** In a live room (watching or hosting). */
    public static boolean isInLiveRoom;
    /** Hosting a live broadcast. */
    public static boolean inLiveMode;
    /** The room was closed while the live screen was away; it leaves when it resumes. */
    public static boolean hasPendingExit;
    /** The broadcast is to be opened again when the home screen comes back. */
    public static boolean reopenLive;
}
