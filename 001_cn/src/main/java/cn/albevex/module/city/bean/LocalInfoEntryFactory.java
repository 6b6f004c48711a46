/*
 * Contract for building a LocalInfoDetailEntry from a given Android Context.
 */
package cn.albevex.module.city.bean;

import android.content.Context;

public interface LocalInfoEntryFactory {
    LocalInfoDetailEntry createEntryBean(Context context);
}
