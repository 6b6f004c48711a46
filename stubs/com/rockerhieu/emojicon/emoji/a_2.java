// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// face code to drawable for the bundled xiguamama faces (the name the other part reads).
package com.rockerhieu.emojicon.emoji;

import java.util.Map;

public class a_2 {
    public static final Map<String, Integer> a = com.rockerhieu.emojicon.emoji.a.a;
}
