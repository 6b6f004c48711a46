/*
 * Extends ReportEventBean.PropertiesBean with public time and close_reason fields and marks the
 * result for MessagePack.
 */
package cn.albevex.exposure.bean;

import org.msgpack.annotation.Message;

@Message
public class Properties extends ReportEventBean.PropertiesBean{
	/**
	 * Key names for seven properties: the first five match the inherited PropertiesBean fields,
	 * and the last two match the fields declared here.
	 */
	public static final String	SESSIONID	=	"sessionid";
	public static final String	POSITION	=	"position";
	public static final String	ITEM_TYPE	=	"item_type";
	public static final String	ITEMID		=	"itemid";
	public static final String	ITEM_MARK	=	"item_mark";
	public static final String	TIME		=	"time";
	public static final String	CLOSE_REASON	=	"close_reason";

    public String time;
    public String close_reason;

    public String getClose_reason() {
        return close_reason;
    }

    public String getTime() {
        return time;
    }

    public void setClose_reason(String close_reason) {
        this.close_reason = close_reason;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
