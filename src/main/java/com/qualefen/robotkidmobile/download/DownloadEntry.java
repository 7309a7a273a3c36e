/*
 * Holds one download row as the repository sees it: an apk id, an extra string and a
 * DownloadProgress snapshot. Equality is built from the id and the progress only, so two snapshots
 * of an unchanged row compare equal.
 */
package com.qualefen.robotkidmobile.download;

public class DownloadEntry extends DownloadItemBase {

    DownloadProgress progress;
    String apkId;
    String extra;

    public DownloadProgress getProgress() {
        return progress;
    }

    public void setProgress(DownloadProgress progress) {
        this.progress = progress;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Mixes the same two fields that equals compares, so entries that are equal by apkId and
     * progress also hash alike; extra does not take part in either.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((apkId == null) ? 0 : apkId.hashCode());
        result = prime * result + ((progress == null) ? 0 : progress.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DownloadEntry other = (DownloadEntry) obj;
        if (apkId == null) {
            if (other.apkId != null)
                return false;
        } else if (!apkId.equals(other.apkId))
            return false;
        if (progress == null) {
            if (other.progress != null)
                return false;
        } else if (!progress.equals(other.progress))
            return false;
        return true;
    }

}
