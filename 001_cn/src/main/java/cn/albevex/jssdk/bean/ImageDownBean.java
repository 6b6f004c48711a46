package cn.albevex.jssdk.bean;

/** A page's request to save a picture: type "1" sends it as base64 data, otherwise data is its URL. */
public class ImageDownBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String data;
        private String callback;

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public String getCallback() {
            return callback;
        }
    }
}
