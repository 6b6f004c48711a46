// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// one downloadable face of the xiguamama set, as the emoji list endpoint sends it.
package com.rockerhieu.emojicon.xiguamama;

import com.rockerhieu.emojicon.utils.EmojiItem;

public class XiGuaMaMaEmoji extends EmojiItem {
}
