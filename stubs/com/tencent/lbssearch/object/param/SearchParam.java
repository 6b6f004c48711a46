// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves: what
// to search for and where.
package com.tencent.lbssearch.object.param;

public class SearchParam {

    public SearchParam keyword(String keyword) {
        return this;
    }

    public SearchParam boundary(Region region) {
        return this;
    }

    public static class Region {
        public Region poi(String city) {
            return this;
        }

        public Region autoExtend(boolean autoExtend) {
            return this;
        }
    }
}
