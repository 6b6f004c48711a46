package cn.albevex.bean;

import java.io.Serializable;

/**
 * Answer to the send-code request. For an upstream phone (phone_type 1) data.sms_info says which
 * number the user texts, with what message, and the code that the text carries.
 */
public class GetVCodeBean implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private SmsInfo sms_info;

        public SmsInfo getSms_info() {
            return sms_info;
        }
    }

    public static class SmsInfo implements Serializable {
        private String phone_upstream_address;
        private String message;
        private String sms_code;

        public String getPhone_upstream_address() {
            return phone_upstream_address;
        }

        public String getMessage() {
            return message;
        }

        public String getSms_code() {
            return sms_code;
        }
    }
}
