// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// face code to drawable for the bundled yunhe faces.
package com.rockerhieu.emojicon.emoji;

import java.util.Map;

public class YunHeIcons {
    public static final Map<String, Integer> byCode = Faces.codes(YunHeEmojis.emojis);
}
