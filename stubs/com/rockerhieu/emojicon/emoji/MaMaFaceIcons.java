// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// face code to drawable for the bundled xiguamama faces.
package com.rockerhieu.emojicon.emoji;

import java.util.Map;

public class MaMaFaceIcons {
    public static final Map<String, Integer> byCode = Faces.codes(MaMaFaceEmojis.emojis);
}
