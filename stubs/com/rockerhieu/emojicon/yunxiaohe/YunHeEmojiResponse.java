// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// the emoji list endpoint's answer for the yunhe set: groups of faces.
package com.rockerhieu.emojicon.yunxiaohe;

import java.util.List;

public class YunHeEmojiResponse {
    public Data data;

    public static class Data {
        private List<YunHeEmojiGroup> groups;

        public List<YunHeEmojiGroup> getGroups() {
            return groups;
        }
    }
}
