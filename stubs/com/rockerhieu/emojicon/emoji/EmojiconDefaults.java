// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// the default emoji set (the Unicode smileys, shown as text) and the delete cell of every page.
package com.rockerhieu.emojicon.emoji;

public class EmojiconDefaults {
    public static final Emojicon deleteEmojicon = Emojicon.fromResource(android.R.drawable.ic_input_delete, null);

    public static final Emojicon[] emojis = new Emojicon[0x1F64F - 0x1F600 + 1];

    static {
        for (int i = 0; i < emojis.length; i++) {
            emojis[i] = Emojicon.fromCodePoint(0x1F600 + i);
        }
    }
}
