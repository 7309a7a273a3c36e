/*
 * Callbacks fired as an overlay item is shown and removed.
 */
package com.qualefen.robotkidmobile.widget.overlay;

import com.qualefen.robotkidmobile.widget.overlay.item.OverlayItem;

public interface ItemListener<T extends OverlayItem> {
    public void onItemShow(T item);
    public void onItemRemoved(T item);

}
