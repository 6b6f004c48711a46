// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// the bundled yunhe faces, used until a downloaded set is cached.
package com.rockerhieu.emojicon.emoji;

public class YunHeEmojis {
    public static final Emojicon[] emojis = Faces.load("yunhe", 34);
}
