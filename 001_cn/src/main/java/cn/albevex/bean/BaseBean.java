package cn.albevex.bean;

import java.io.Serializable;

/** An answer whose data the screen does not read: only that it came back matters. */
public class BaseBean implements Serializable {
}
