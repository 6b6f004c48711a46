// Stand-in for the ad SDK's (com.torrobex.sdk) native ad types, which no registry serves.
// Callers name only the nested Image (an ad image: url and size) and FullScreenMode (a media view mode).
package com.torrobex.sdk;

public class NativeAd {

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class FullScreenMode {
    }
}
