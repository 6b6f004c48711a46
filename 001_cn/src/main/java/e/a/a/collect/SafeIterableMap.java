/*
 * Ordered map kept as a doubly linked list of immutable nodes, running from head (oldest) to tail
 * (newest), with count tracking the size. Every iterator it hands out is registered in a
 * weak-keyed map. removeKey notifies each iterator before unlinking a node, so it can step its
 * cursor off that node and keep going. Ascending and descending iterators stop at an end node
 * fixed when they were created. iteratorWithAdditions follows live links, so it also visits nodes
 * pushed later. Keys are found here by a linear equals scan, and subclasses can override findNode
 * for faster lookup.
 */
package e.a.a.collect;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 可以在遍历时修改的有序链表映射。
 * 每个迭代器都会收到节点删除的通知，从而在删除后继续正确遍历。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * head is the eldest entry and tail the newest; both are null exactly when the map is empty.
     */
    private Node<K, V> head;
    private Node<K, V> tail;
    /**
     * 保存这个集合中所有的迭代器，使用WeakHashMap的key作为弱引用集合
     */
    private WeakHashMap<SupportRemove<K, V>, Boolean> listeners = new WeakHashMap<>();
   //集合大小
    private int count = 0;

    //最早Entry
    public Map.Entry<K, V> eldest() {
        return head;
    }

    //最新Entry
    public Map.Entry<K, V> newest() {
        return tail;
    }


    protected Node<K, V> findNode(K k) {
        // Scans in insertion order and returns null when no key equals k; each stored key must be
        // non-null because equals is called on it.
        Node<K, V> node = head;
        while (node != null) {
            if (node.key.equals(k)) {
                break;
            }
            node = node.next;
        }
        return node;
    }

    /**
     * 返回一个Iterator ,可以允许添加
     */
    @SuppressWarnings("WeakerAccess")
    public SafeIterableMap<K, V>.ForwardIterator iteratorWithAdditions() {
        ForwardIterator iterator = new ForwardIterator();
        // Registering lets removeKey redirect this iterator if its current node is removed
        // mid-iteration.
        listeners.put(iterator, false);
        return iterator;
    }

    /**
     * 返回降序的Iterator
     */
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Starts at the current tail and stops at the current head, so entries pushed later are
        // not visited.
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        listeners.put(iterator, false);
        return iterator;
    }



    @Override
    public boolean equals(Object obj) {
        if (obj == this) { // 先判断是不是自己，是自己是肯定相等的
            return true;
        }

        // 判断obj类是不是属于SafeIterableMap，无论是什么Key，Value都会是这个类
        if (! (obj instanceof SafeIterableMap)) {
            return false;
        }

        // size不同，肯定不同啦
        SafeIterableMap<K, V> mapComp = (SafeIterableMap<K, V>) obj;
        // Sizes are compared first as a quick rejection. Entries are then compared pairwise in
        // order, so maps holding the same pairs in a different order are not equal.
        if (this.size() != mapComp.size()) {
            return false;
        }

        // 再次比较，只有每个Entry都相等时才行啦
        Iterator<Map.Entry<K, V>> selfIt = this.iterator();
        Iterator<?> otherIt = mapComp.iterator();
        while (selfIt.hasNext() && otherIt.hasNext()) {
            Map.Entry<K, V> next = selfIt.next();
            Object nextObj = otherIt.next();
            if ((next == null && nextObj != null)
                    || (next != null && !next.equals(nextObj))) {
                return false;
            }
        }

        // 如果还有，说明Size一定不同，不可能吧。为了健壮性页检查了下
        return !selfIt.hasNext() && !otherIt.hasNext();
    }

    /**
     * 创建并添加到结束
     */
    protected Node<K, V> pushNode(@NonNull K k, @NonNull V v) {
        Node<K, V> node = new Node<K, V>(k, v);
        count++;
        // An empty map (null tail) makes the new node both head and tail; otherwise it is linked
        // after the old tail.
        if (tail == null) {
            head = node;
            tail = node;
            return node;
        }
        tail.next = node;
        node.previous = tail;
        tail = node;
        return node;
    }


    public V putIfAbsent(@NonNull K k, @NonNull V v) {
        // An existing key keeps its old value, which is returned; a null return means a new entry
        // was appended.
        Node<K, V> current = findNode(k);
        if (current != null) {
            return current.value;
        }
        pushNode(k, v);
        return null;
    }

    /**
     * 从列表移除给定Key的Entry ，并通知已有的迭代器
     */
    public V removeKey(@NonNull K k) {
        Node<K, V> toRemove = findNode(k);
        if (toRemove == null) {
            return null;
        }
        count--;
        // Iterators are told before the links change, because their onNodeRemoved reads the node's
        // next and previous links. Those links are cleared below.
        if (!listeners.isEmpty()) {
            for (SupportRemove<K, V> iter : listeners.keySet()) {
                iter.onNodeRemoved(toRemove);
            }
        }

        // A missing previous means the node was head, so head moves on; likewise, a missing next
        // means tail moves back.
        if (toRemove.previous != null) {
            toRemove.previous.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.previous = toRemove.previous;
        } else {
            tail = toRemove.previous;
        }

        // Clearing both links detaches the removed node so it no longer points into the list.
        toRemove.next = null;
        toRemove.previous = null;
        return toRemove.value;
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The current head and tail become this iterator's fixed range.
        AscendingIterator<K, V> iterator = new AscendingIterator<K, V>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    /**
     * 集合的大小
     */
    public int size() {
        return count;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Entries are immutable: setValue throws, and equality compares both key and value.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        final K key;
        @NonNull
        final V value;
        Node<K, V> next;
        Node<K, V> previous;

        Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (! (obj instanceof Node)) {
                return false;
            }

            Node<K, V> comp = (Node<K, V>) obj;
            return key.equals(comp.key) && value.equals(comp.value);
        }

        @NonNull
        @Override
        public K getKey() {
            return key;
        }

        @NonNull
        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V v) {
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }


    private abstract static class MapIterator<K, V> implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {

        /**
         * end is the last node to visit, and cursor is the node next() will return, or null when
         * done.
         */
        Node<K, V> end;
        Node<K, V> cursor;

        MapIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            this.end = expectedEnd;
            this.cursor = start;
        }

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = cursor;
            cursor = advance();
            return result;
        }

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {
            // When the cursor sits on the end node and that node is removed, iteration ends.
            // Example: over A,B,C with cursor and end both at C, removing C nulls both.
            if (end == node && node == cursor) {
                cursor = null;
                end = null;
            }

            // A removed end moves one step back, so the range shrinks before the cursor advance
            // below uses it.
            if (end == node) {
                end = backwardNode(end);
            }

            // Example: ascending over A,B,C with cursor at B, removing B advances the cursor to C,
            // so next() returns C.
            if (cursor == node) {
                cursor = advance();
            }
        }

        private Node<K, V> advance() {
            // Reaching end stops the walk even if more nodes follow, which is why later additions
            // are not seen.
            if (cursor == end || end == null) {
                return null;
            }
            return forwardNode(cursor);
        }

        abstract Node<K, V> forwardNode(Node<K, V> node);

        abstract Node<K, V> backwardNode(Node<K, V> node);


    }

    static class AscendingIterator<K, V> extends MapIterator<K, V> {

        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> forwardNode(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> backwardNode(Node<K, V> node) {
            return node.previous;
        }
    }

    private static class DescendingIterator<K, V> extends MapIterator<K, V> {

        DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> forwardNode(Node<K, V> node) {
            return node.previous;
        }

        @Override
        Node<K, V> backwardNode(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Walks the live list from head with no fixed end, so nodes pushed during iteration are also
     * returned.
     */
    private class ForwardIterator implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
        private Node<K, V> cursor;
        private boolean beforeStart = true;

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {
            // The cursor steps back to the removed node's previous, and removeKey then relinks
            // previous.next past the removed node, so the next call returns its successor. With no
            // previous, beforeStart makes next() restart at the new head.
            if (node == cursor) {
                cursor = cursor.previous;
                // 若没有previous，则会置为true
                beforeStart = cursor == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeStart) {
                // Before the first next(), there is a next element exactly when the map is
                // non-empty.
                return head != null;
            }
            return cursor != null && cursor.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                cursor = head;
            } else {
                cursor = cursor != null ? cursor.next : null;
            }
            return cursor;
        }
    }

    /**
     * 移除事件的监听
     */
    interface SupportRemove<K, V> {
        /**
         * removeKey calls this on every registered iterator before the node is unlinked.
         */
        void onNodeRemoved(@NonNull Node<K, V> entry);
    }
}
