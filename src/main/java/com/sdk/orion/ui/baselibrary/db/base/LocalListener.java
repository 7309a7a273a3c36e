package com.sdk.orion.ui.baselibrary.db.base;

/**
 * Receives a value read from the local store, or null when there was none.
 */
public interface LocalListener<D> {

    void onLocal(D data);
}
