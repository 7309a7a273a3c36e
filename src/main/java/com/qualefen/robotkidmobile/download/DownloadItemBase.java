package com.qualefen.robotkidmobile.download;

/**
 * Base of the rows the download repository tracks. Rows are compared by value, so every row type
 * must define equals and hashCode.
 */
public abstract class DownloadItemBase {

    @Override
    public abstract int hashCode();

    @Override
    public abstract boolean equals(Object obj);
}
