/*
 * Exposes a list to a picker wheel: a null list counts as empty, and an index outside 0..size-1
 * gives null instead of throwing.
 */
package com.qualefen.robotkidmobile.widget.pickview;

import java.util.List;

/**
 * A wheel over a list of items.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int size() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < size() ? items.get(index) : null;
    }
}
