package com.sdk.orion.lib.taskcloud.utils;

/**
 * Where the web page's own horizontal pager sits, in CSS pixels, as the page reports it: the
 * page's touches inside it are kept from the native view.
 */
public class PaperDesc {

    public int top;
    public int left;
    public int right;
    public int bottom;

    public PaperDesc(int top, int left, int right, int bottom) {
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }
}
