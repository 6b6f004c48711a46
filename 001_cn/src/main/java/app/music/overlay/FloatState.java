/*
 * Global static flags and song fields shared by the overlay code;
 * MusicFloatManager.setFloatVisibility writes isHidden.
 */
package app.music.overlay;

public class FloatState {
    public static boolean isHidden = false;
    public static boolean isPlaying = false;
    public static String songTitle;
    public static String songUrl;
    public static String songArtist;
}
