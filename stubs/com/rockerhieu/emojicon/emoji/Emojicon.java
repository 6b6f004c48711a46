// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// one cell of the emoji panel: a Unicode emoji, a bundled face (drawable and code such as
// "{yunhe01}") or a downloaded face (file and code). A new Emojicon() is a blank cell.
package com.rockerhieu.emojicon.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {
    private int icon;
    private String emoji;
    private String localPath;

    public Emojicon() {
    }

    public static Emojicon fromObject(String localPath, String tag) {
        Emojicon e = new Emojicon();
        e.localPath = localPath;
        e.emoji = tag;
        return e;
    }

    static Emojicon fromResource(int icon, String code) {
        Emojicon e = new Emojicon();
        e.icon = icon;
        e.emoji = code;
        return e;
    }

    static Emojicon fromCodePoint(int codePoint) {
        Emojicon e = new Emojicon();
        e.emoji = new String(Character.toChars(codePoint));
        return e;
    }

    /** The drawable of a bundled face, or 0. */
    public int getIcon() {
        return icon;
    }

    /** The text the emoji puts into an edit text, or null for a blank cell. */
    public String getEmoji() {
        return emoji;
    }

    /** The image file of a downloaded face, or null. */
    public String getLocalPath() {
        return localPath;
    }
}
