// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a
// location fix; none is ever made here.
package com.baidu.location;

public class BDLocation {
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }
}
