/*
 * Tells the builder that the overlay background was clicked.
 */
package com.qualefen.robotkidmobile.widget.overlay;

interface OnBackgroundClickListener {

    void onBackgroundClick();
}
