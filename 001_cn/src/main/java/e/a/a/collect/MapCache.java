/*
 * Extends the linked ordered map with a HashMap from key to node. Lookups, contains and
 * putIfAbsent skip the linear scan, while the inherited list still keeps insertion order. The two
 * structures stay in step because putIfAbsent and removeKey update both.
 */
package e.a.a.collect;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

/**
 * 非线程安全的有序映射，用HashMap加速查找，顺序是根据Key进入的顺序
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MapCache<K, V> extends SafeIterableMap<K, V> {


    private HashMap<K, SafeIterableMap.Node<K, V>> entries = new HashMap<>();

    @Override
    protected SafeIterableMap.Node<K, V> findNode(K key) {
        return entries.get(key);
    }

    public boolean contains(K key) {
        return entries.containsKey(key);
    }

    @Override
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        SafeIterableMap.Node<K, V> current = findNode(key);
        if (current != null) {
            return current.value;
        }
        entries.put(key, pushNode(key, v));
        return null;
    }

    @Override
    public V removeKey(@NonNull K key) {
        // super.removeKey finds the node through the overridden findNode, so the HashMap entry
        // must still exist at that point. Removing it first would leave the node linked in the
        // list.
        V v = super.removeKey(key);
        entries.remove(key);
        return v;
    }

    /**
     * 返回这个Key的Entry上一个，如果这个没有Key，则返回null
     *
     * @param k Key
     * @return the previous entry of key in the linked hash map or null
     */
    public Map.Entry<K, V> getEntry(K k) {
        if (contains(k)) {
            // Gives the node before k in insertion order, or null when k is the first entry.
            return entries.get(k).previous;
        }
        return null;
    }
}
