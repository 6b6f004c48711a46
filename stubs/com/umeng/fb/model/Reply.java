// Stand-in for the old Umeng feedback SDK (com.umeng.fb), which no registry serves: a
// reply in a feedback thread.
package com.umeng.fb.model;

public class Reply {
    public String content;

    public Reply() {
    }

    public Reply(String content) {
        this.content = content;
    }
}
