/*
 * Wraps an AldabexBean and posts it on the default EventBus under the tag "volume_count", so only
 * subscribers registered for that tag receive it.
 */
package app.aldabex.event;

import cn.albevex.module.pregnancy.bean.AldabexBean;

import org.simple.eventbus.EventBus;

public class AldabexEvent {
    private AldabexBean bean;

    public AldabexEvent(AldabexBean bean) {
        this.bean = bean;
    }

    public static void publish(AldabexBean bean){
        AldabexEvent event = new AldabexEvent(bean);
        EventBus.getDefault().post(event,"volume_count");
    }

    public AldabexBean getBean() {
        return bean;
    }
}
