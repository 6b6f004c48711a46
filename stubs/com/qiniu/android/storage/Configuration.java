// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not used here: the
// settings of an upload manager.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

public class Configuration {

    private Configuration() {
    }

    public static class Builder {
        public Builder zone(FixedZone zone) {
            return this;
        }

        public Builder chunkSize(int size) {
            return this;
        }

        public Builder putThreshold(int threshold) {
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean concurrent) {
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            return this;
        }

        public Builder connectTimeout(int seconds) {
            return this;
        }

        public Builder responseTimeout(int seconds) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
