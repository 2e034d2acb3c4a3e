/*
 * Thread-safe bounded free list: obtain takes the oldest kept object or calls create, and recycle
 * keeps an object only while fewer than capacity are held, dropping it otherwise.
 */
package base.camera.app.core.effect.util.pool;

import java.util.ArrayDeque;

/**
 * Keeps up to capacity recycled objects for reuse; obtain makes a new one through create when
 * none is kept.
 */
public abstract class ObjectPool<T> {
    private final ArrayDeque<T> free = new ArrayDeque<>();
    private final int capacity;

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }

    public abstract T create();

    public synchronized T obtain() {
        T item = free.pollFirst();
        return item != null ? item : create();
    }

    public synchronized void recycle(T item) {
        if (free.size() < capacity) {
            free.addLast(item);
        }
    }
}
