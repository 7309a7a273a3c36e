/*
 * Pairs a RequestInfo with a ResponseInfo, each built whole through its constructor and read only
 * through getters; neither nested class has setters.
 */
package com.sdk.orion.bean;

/**
 * How a command is shown: the request title and the answer.
 */
public class CommandDisplayInfo {
    /**
     * Either part may be null, since the constructor stores whatever it is given.
     */
    private RequestInfo request_info;
    private ResponseInfo response_info;

    public CommandDisplayInfo(RequestInfo request_info, ResponseInfo response_info) {
        this.request_info = request_info;
        this.response_info = response_info;
    }

    public RequestInfo getRequest_info() {
        return request_info;
    }

    public ResponseInfo getResponse_info() {
        return response_info;
    }

    /**
     * Static nested classes, so they are built without an outer CommandDisplayInfo instance.
     */
    public static class RequestInfo {
        private String title;

        public RequestInfo(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ResponseInfo {
        private String text;
        private String image;
        private String title;
        private String artist;
        private String album;

        /**
         * All five are strings, so the order text, image, title, artist, album must be kept; none
         * are checked, and null is stored as given.
         */
        public ResponseInfo(String text, String image, String title, String artist, String album) {
            this.text = text;
            this.image = image;
            this.title = title;
            this.artist = artist;
            this.album = album;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getArtist() {
            return artist;
        }

        public String getAlbum() {
            return album;
        }
    }
}
