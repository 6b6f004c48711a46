/*
 * MessagePack-annotated event record that groups a Content, an event name, a list of Properties
 * and a User, all held in public fields.
 */
package cn.albevex.exposure.bean;

import java.util.List;

import org.msgpack.annotation.Message;

@Message
public class Exposuer implements Cloneable{

    public Content content;
    public String event;
    public List<Properties> properties;
    public User user;
    
    
    /**
     * The copy gets its own Content, but it shares the same properties list and the same User
     * instance with the original, so changes made to those through either object show up in both.
     */
    @Override
	public Object clone() {
		Exposuer exposuer = null;
		try {
			exposuer = (Exposuer) super.clone();
			exposuer.content = (Content) this.content.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return exposuer;
	}

	public Content getContent() {
        return content;
    }

    public String getEvent() {
        return event;
    }

    public List<Properties> getProperties() {
        return properties;
    }

    public User getUser() {
        return user;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setProperties(List<Properties> properties) {
        this.properties = properties;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
