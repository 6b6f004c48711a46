// Stand-in for the old Umeng feedback SDK (com.umeng.fb), which no registry serves: no
// feedback server is reached, so no contact details are stored and no replies arrive.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return new Conversation();
    }

    public UserInfo getUserInfo() {
        return null;
    }

    public void setUserInfo(UserInfo userInfo) {
    }

    public long getUserInfoLastUpdateAt() {
        return 0;
    }
}
