package com.sdk.orion.ui.baselibrary.widget.gallery;

/**
 * A gallery page came into view; pos is its place in the URL list.
 */
public interface OnPageShowListener {

    void onPageShow(int pos);
}
