// Stand-in for Tencent IM 5.1.62 (served, but its native library cannot load on this host):
// a voice element. Its file is local here, so fetching it is a copy.
package com.tencent.imsdk;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;

    public TIMSoundElem() {
        type = TIMElemType.Sound;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void getSoundToFile(String path, TIMCallBack callback) {
        try {
            Files.copy(Paths.get(this.path), Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
            callback.onSuccess();
        } catch (IOException | RuntimeException e) {
            callback.onError(6004, "file not found: " + this.path);
        }
    }
}
