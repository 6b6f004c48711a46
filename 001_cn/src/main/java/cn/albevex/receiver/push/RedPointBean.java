package cn.albevex.receiver.push;

import java.util.List;

/**
 * A push of type 1: red-point counts per type ("data") and the messages to show ("msg").
 */
public class RedPointBean {
    private List<Data> data;
    private List<Message> msg;

    public List<Data> getData() {
        return data;
    }

    public List<Message> getMsg() {
        return msg;
    }

    /** The unread count of one type (1 messages, 2 reminders, 4 activities …). */
    public static class Data {
        private int type;
        private int count;
        private String activity_last_timestamp;

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public String getActivity_last_timestamp() {
            return activity_last_timestamp;
        }
    }

    /** One message to show, of the given type. */
    public static class Message {
        private int type;
        private MsgTipBean mqtt;

        public int getType() {
            return type;
        }

        public MsgTipBean getMqtt() {
            return mqtt;
        }
    }
}
