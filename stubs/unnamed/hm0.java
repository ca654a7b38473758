// Stand-in for androidx.collection's MutableScatterMap: an open-addressing hash map in the
// SwissTable layout. a = metadata, one control byte per slot, 8 to a long (slot 0 in the low byte):
// below 128 = full (the byte is the low 7 bits of the key's hash), 0x80 = empty, 0xFE = deleted,
// 0xFF = the sentinel after the last slot; one extra sentinel word follows. b = keys, c = values.
package unnamed;

import java.util.Arrays;

public final class hm0 {
    private static final long EMPTY = 0x80L;
    private static final long DELETED = 0xFEL;
    private static final long SENTINEL = 0xFFL;

    public long[] a;
    public Object[] b;
    public Object[] c;
    private int capacity;
    private int size;
    private int growthLeft;

    public hm0() {
        init(7);
    }

    /** Puts value under key. */
    public void i(Object key, Object value) {
        int found = find(key);
        if (found >= 0) {
            c[found] = value;
            return;
        }
        if (growthLeft == 0) {
            // Grow when more than half the room is live entries, else only clear the deleted slots.
            rehash(size > capacity * 7 / 16 ? capacity * 2 + 1 : capacity);
        }
        insert(key, value);
    }

    /** The value under key, or null. */
    public Object e(Object key) {
        int found = find(key);
        return found < 0 ? null : c[found];
    }

    /** Removes key. */
    public void remove(Object key) {
        int found = find(key);
        if (found < 0) {
            return;
        }
        b[found] = null;
        c[found] = null;
        setControl(found, DELETED);
        size--;
    }

    /** Removes every entry. */
    public void a() {
        init(capacity);
    }

    private void init(int newCapacity) {
        capacity = newCapacity;
        a = new long[(newCapacity + 1) / 8 + 1];
        Arrays.fill(a, 0x8080808080808080L);
        setControl(newCapacity, SENTINEL);
        a[a.length - 1] = -1L;
        b = new Object[newCapacity];
        c = new Object[newCapacity];
        size = 0;
        growthLeft = newCapacity * 7 / 8;
    }

    private void rehash(int newCapacity) {
        Object[] oldKeys = b;
        Object[] oldValues = c;
        long[] oldMetadata = a;
        init(newCapacity);
        for (int slot = 0; slot < oldKeys.length; slot++) {
            if (((oldMetadata[slot >> 3] >>> ((slot & 7) << 3)) & 0xffL) < 128L) {
                insert(oldKeys[slot], oldValues[slot]);
            }
        }
    }

    private void insert(Object key, Object value) {
        int hash = hash(key);
        int slot = (hash >>> 7) % capacity;
        long control;
        while ((control = control(slot)) != EMPTY && control != DELETED) {
            slot = (slot + 1) % capacity;
        }
        if (control == EMPTY) {
            growthLeft--;
        }
        setControl(slot, hash & 0x7f);
        b[slot] = key;
        c[slot] = value;
        size++;
    }

    private int find(Object key) {
        int hash = hash(key);
        int slot = (hash >>> 7) % capacity;
        for (int probes = 0; probes < capacity; probes++) {
            long control = control(slot);
            if (control == EMPTY) {
                return -1;
            }
            if (control == (hash & 0x7f) && java.util.Objects.equals(b[slot], key)) {
                return slot;
            }
            slot = (slot + 1) % capacity;
        }
        return -1;
    }

    private static int hash(Object key) {
        int h = (key == null ? 0 : key.hashCode()) * 0xcc9e2d51;
        return h ^ (h << 16);
    }

    private long control(int slot) {
        return (a[slot >> 3] >>> ((slot & 7) << 3)) & 0xffL;
    }

    private void setControl(int slot, long value) {
        int shift = (slot & 7) << 3;
        a[slot >> 3] = (a[slot >> 3] & ~(0xffL << shift)) | (value << shift);
    }
}
