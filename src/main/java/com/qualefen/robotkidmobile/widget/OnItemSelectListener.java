/*
 * Callback that reports which item view was selected and its index.
 */
package com.qualefen.robotkidmobile.widget;

import android.view.View;

public interface OnItemSelectListener {

    void onItemSelected(View itemView, int index);
}
