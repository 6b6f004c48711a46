// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// one group of yunhe faces.
package com.rockerhieu.emojicon.yunxiaohe;

import java.util.List;

public class YunHeEmojiGroup {
    private List<YunHeEmoji> list;

    public List<YunHeEmoji> getList() {
        return list;
    }

    public void setList(List<YunHeEmoji> list) {
        this.list = list;
    }
}
