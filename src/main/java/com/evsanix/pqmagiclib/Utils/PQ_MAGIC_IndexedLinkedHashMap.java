package com.evsanix.pqmagiclib.Utils;

import java.util.LinkedHashMap;

/**
 * A LinkedHashMap filled through add: a key keeps the position of its first add, and adding it
 * again replaces its value there.
 */
public class PQ_MAGIC_IndexedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    public void add(K key, V value) {
        put(key, value);
    }
}
