package com.qualefen.robotkidmobile.download;

/**
 * Hears the changes of the downloads: the repository calls onDownloadChanged for each changed row,
 * which hands it to onChanged.
 */
public abstract class DownloadListener {

    public void onDownloadChanged(DownloadEntry entry) {
        onChanged(entry);
    }

    public abstract void onChanged(DownloadEntry entry);
}
