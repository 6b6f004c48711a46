// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not used here: an
// upload zone given by its hosts.
package com.qiniu.android.common;

public class FixedZone {

    public static final FixedZone zone1 = new FixedZone(new String[0]);

    public FixedZone(String[] upDomains) {
    }
}
