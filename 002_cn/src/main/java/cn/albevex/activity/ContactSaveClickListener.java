/*
 * Saves the typed contact text into the feedback agent's user info under the key "plain", then
 * goes back. The user info and the contact map are created when missing, and the other contact
 * entries are kept.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

class ContactSaveClickListener implements View.OnClickListener {
    final ContactActivity activity;

    ContactSaveClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Any exception while reading or writing the user info is printed and swallowed, so back()
        // still runs.
        try {
            UserInfo uinfo = activity.feedbackAgent.getUserInfo();
            if (uinfo == null) {
                uinfo = new UserInfo();
            }
            Map<String, String> contact = uinfo.getContact();
            if (contact == null) {
                contact = new HashMap<String, String>();
            }
            String plain = activity.contactInput.getEditableText().toString();
            contact.put("plain", plain);
            uinfo.setContact(contact);
            activity.feedbackAgent.setUserInfo(uinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.back();
        NBSEventTraceEngine.onClickEventExit();
    }
}
