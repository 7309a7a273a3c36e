/*
 * SparseArray that takes out a value and returns it in one step.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

import android.util.SparseArray;

public class RemovableSparseArray<E> extends SparseArray<E> {
    /**
     * The argument is a key, not a position; an absent key returns null and leaves the array
     * unchanged.
     */
    public E removeValue(int index) {
        int i = indexOfKey(index);
        if (i < 0) {
            return null;
        }
        E result = valueAt(i);
        removeAt(i);
        return result;
    }
}
