// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// face code to drawable for the bundled xiguamama faces (the name one part of the app reads).
package com.rockerhieu.emojicon.emoji;

import java.util.Map;

public class a {
    public static final Map<String, Integer> a = Faces.codes(MaMaFaceEmojis.emojis);
}
