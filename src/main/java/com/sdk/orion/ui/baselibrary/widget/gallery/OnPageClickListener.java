package com.sdk.orion.ui.baselibrary.widget.gallery;

/**
 * A gallery page was tapped; pos is its place in the URL list.
 */
public interface OnPageClickListener {

    void onPageClick(int pos);
}
