// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// the emoji list endpoint's answer for the xiguamama set.
package com.rockerhieu.emojicon.xiguamama;

public class XiGuaMaMaEmojiResponse {
    public XiGuaMaMaEmojiBean data;
}
