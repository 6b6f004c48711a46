// Stand-in for the old Umeng feedback SDK (com.umeng.fb), which no registry serves: a
// developer's reply in a feedback thread.
package com.umeng.fb.model;

public class DevReply extends Reply {
}
