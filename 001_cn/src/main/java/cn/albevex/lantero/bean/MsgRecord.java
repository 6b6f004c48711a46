/*
 * List of consultation messages, wrapped by MsgRecordResponse.
 */
package cn.albevex.lantero.bean;

import java.io.Serializable;
import java.util.List;

public class MsgRecord implements Serializable {

    public List<DrConsultInfoBean> list;

}
