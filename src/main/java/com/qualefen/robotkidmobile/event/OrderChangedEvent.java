package com.qualefen.robotkidmobile.event;

/**
 * A bought content item's order was settled. contentId and cid both name the content; finished and
 * success both tell whether it was paid.
 */
public class OrderChangedEvent {
    public final String orderId;
    public final String contentId;
    public final String cid;
    public final boolean finished;
    public final boolean success;
    public final boolean album;

    public OrderChangedEvent(String orderId, String cid, boolean success, boolean album) {
        this.orderId = orderId;
        this.contentId = cid;
        this.cid = cid;
        this.finished = success;
        this.success = success;
        this.album = album;
    }
}
