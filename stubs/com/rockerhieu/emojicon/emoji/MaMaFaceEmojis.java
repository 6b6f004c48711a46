// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// the bundled xiguamama faces, used until a downloaded set is cached.
package com.rockerhieu.emojicon.emoji;

public class MaMaFaceEmojis {
    public static final Emojicon[] emojis = Faces.load("xiguamamaquan", 34);
}
