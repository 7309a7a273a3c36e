/*
 * Contract for list items that show a loading state and can reset their title color.
 */
package com.qualefen.robotkidmobile.widget;

public interface LoadingItem {

    void setLoading(boolean loading);

    void resetTitleColor();
}
