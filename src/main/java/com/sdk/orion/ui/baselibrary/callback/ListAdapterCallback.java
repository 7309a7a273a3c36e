package com.sdk.orion.ui.baselibrary.callback;

/**
 * Tells a list's host about clicks on an item and about changes to the adapter's data.
 */
public interface ListAdapterCallback {

    void onDataChanged();

    void onItemClick(int position);

    void onItemLongClick(int position);
}
