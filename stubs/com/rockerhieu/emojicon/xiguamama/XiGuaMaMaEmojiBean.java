// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// the list of xiguamama faces (also the shape kept in the preferences after a download).
package com.rockerhieu.emojicon.xiguamama;

import java.util.List;

public class XiGuaMaMaEmojiBean {
    private List<XiGuaMaMaEmoji> list;

    public List<XiGuaMaMaEmoji> getList() {
        return list;
    }

    public void setList(List<XiGuaMaMaEmoji> list) {
        this.list = list;
    }
}
