// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// one downloadable face of the yunhe set.
package com.rockerhieu.emojicon.yunxiaohe;

import com.rockerhieu.emojicon.utils.EmojiItem;

public class YunHeEmoji extends EmojiItem {
}
