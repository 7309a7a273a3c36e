package com.qualefen.videocall.lib.data;

/**
 * A missed call kept on the phone (table MISS_CALL_SLOT): when it came and from whom.
 */
public class MissCallSlot {

    private Long id;

    private long time;

    private String uid;

    public MissCallSlot(Long id, long time, String uid) {
        this.id = id;
        this.time = time;
        this.uid = uid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
