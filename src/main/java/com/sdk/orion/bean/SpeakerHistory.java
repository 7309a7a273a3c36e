/*
 * Models one page of dialogue history as a tree of plain holders. SpeakerHistory lists History
 * entries, each pairing a Request with a Response and a Card of UI pieces. Many nested types
 * expose public fields, while others keep private fields behind getters and, for OrderBean,
 * setters. Response and Card share the OrderBean type, and OrderBean is Serializable, so an order
 * can be passed on alone. History defines equality by history id, which lets lists and hash sets
 * treat two objects for the same entry as one.
 */
package com.sdk.orion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the speaker's dialogue history.
 */
public class SpeakerHistory {
    /**
     * count is its own field and is not derived from items.size(). Nothing here keeps the two in
     * step, and items is null when never filled.
     */
    public List<History> items;
    public long timeline;
    public int count;
    public boolean more;

    public SpeakerHistory() {
    }

    /**
     * One dialogue entry. Equality and hashing use only historyId, so other fields may differ
     * between equal entries.
     */
    public static class History {
        public String historyId;
        public String sessionId;
        public long createDt;
        public boolean needCorrect;
        public boolean isHello;
        public Request request;
        public Response response;
        public Card card;

        public History() {
        }

        /**
         * Two entries are the same when their history ids are.
         */
        @Override
        public boolean equals(Object o) {
            // The same reference is always equal, even when historyId is null.
            if (this == o) {
                return true;
            }
            // Rejects null and non-History objects; subclasses of History pass this check.
            if (!(o instanceof History)) {
                return false;
            }
            // Two entries with null ids are never equal unless they are the same object. Ids "a"
            // and "a" match even if every other field differs.
            return historyId != null && historyId.equals(((History) o).historyId);
        }

        @Override
        public int hashCode() {
            // Null ids hash to 0. Equal entries always have the same non-null id, so they share a
            // hash, as equals requires.
            return historyId == null ? 0 : historyId.hashCode();
        }
    }

    /**
     * The user side of an entry; state is a plain int whose values are not defined here.
     */
    public static class Request {
        public String domain;
        public String intent;
        public String text;
        public String url;
        public String feedback;
        public boolean isSpeaking;
        public int state;

        public Request() {
        }
    }

    /**
     * The reply side: text, data items, recommendations, a feedback string and option, an
     * OrderBean, and its own int state, separate from Request.state.
     */
    public static class Response {
        public String text;
        public List<ResponseData> data;
        public Recommands recommands;
        public String feedback;
        public FeedBackBean feedbackOption;
        public OrderBean order;
        public int state;

        public Response() {
        }
    }

    /**
     * One item of a reply; every field is public and starts null or 0.
     */
    public static class ResponseData {
        public String id;
        public String title;
        public String album;
        public String imageUrl;
        public String linkUrl;
        public int calendarId;
        public String ttsContent;
        public String biReportType;
        /**
         * Held as a String, so a numeric comparison needs parsing first.
         */
        public String minAndroidVersion;

        public ResponseData() {
        }
    }

    /**
     * Read-only: a list of VedioFile entries, each a video URL with a picture URL, and a list of
     * recommendation strings.
     */
    public static class Recommands {
        private List<VedioFile> vedio_file;
        private List<String> recommand;

        public List<VedioFile> getVedio_file() {
            return vedio_file;
        }

        public List<String> getRecommand() {
            return recommand;
        }

        public static class VedioFile {
            private String vedio_url;
            private String pic_url;

            public String getVedio_url() {
                return vedio_url;
            }

            public String getPic_url() {
                return pic_url;
            }
        }
    }

    /**
     * Display data for an entry: text, a list of CardUI pieces, an int day-book status, an
     * OrderBean, ads and a LinkAccount.
     */
    public static class Card {
        public String text;
        public List<CardUI> ui;
        public int dayBookStatus;
        /**
         * Same type as Response.order, held in a separate field.
         */
        public OrderBean order;
        public List<AdBean> ad;
        public LinkAccount linkAccount;

        public Card() {
        }
    }

    /**
     * One UI piece: a type string plus parts for attributes, background, skill icon and custom
     * data.
     */
    public static class CardUI {
        public String type;
        public String text;
        public AttrBean attr;
        public BgBean bg;
        public SkillIconBean skillIcon;
        public CustomBean custom;

        public CardUI() {
        }

        /**
         * Mixes public fields with private ones read through getters. The five private fields have
         * no setters, so code here can change only the public ones.
         */
        public static class AttrBean {
            public String title;
            public String subTitle;
            public String image;
            public String link;
            public ButtonBean button;
            public boolean autosize;
            public String price;
            public String quality;
            private String player;
            private String author;
            private String size;
            private String cover_image;
            private String bg_url;

            public AttrBean() {
            }

            public String getPlayer() {
                return player;
            }

            public String getAuthor() {
                return author;
            }

            public String getSize() {
                return size;
            }

            public String getCover_image() {
                return cover_image;
            }

            public String getBg_url() {
                return bg_url;
            }

            public static class ButtonBean {
                public String text;
                public String link;

                public ButtonBean() {
                }
            }
        }

        public static class BgBean {
            public String image;
            public String color;
            public boolean virtual;

            public BgBean() {
            }
        }

        public static class SkillIconBean {
            public String image;
            public String name;

            public SkillIconBean() {
            }
        }

        /**
         * Custom card data: private media and purchase fields behind getters, with need_buy the
         * only one that also has a setter, plus public weather, subject and order fields.
         */
        public static class CustomBean {
            private String domain;
            private int sub_source;
            private String album_id;
            private String track_id;
            private int day_book_id;
            private String price;
            private boolean need_buy;
            public String date;
            public String desc;
            public String lowTemp;
            public String highTemp;
            public String nowTemp;
            public String weatherDesc;
            public String aqi;
            public String aqiGrade;
            public String aqiPic;
            public String gradeDesc;
            public String pmDesc;
            public String iconUrl;
            public String subject;
            public String subSubject;
            public OrderContent orderContent;
            /**
             * purchase, isPaid and canClick are independent booleans; nothing here keeps them
             * consistent with need_buy.
             */
            public boolean purchase;
            public boolean isPaid;
            public boolean canClick;

            public CustomBean() {
            }

            public String getDomain() {
                return domain;
            }

            public int getSub_source() {
                return sub_source;
            }

            public String getAlbum_id() {
                return album_id;
            }

            public String getTrack_id() {
                return track_id;
            }

            public int getDay_book_id() {
                return day_book_id;
            }

            public String getPrice() {
                return price;
            }

            public boolean isNeed_buy() {
                return need_buy;
            }

            public void setNeed_buy(boolean need_buy) {
                this.need_buy = need_buy;
            }

            /**
             * Holds only a discounted price, as a String.
             */
            public static class OrderContent {
                public String discountedPrice;
            }
        }
    }

    /**
     * Order details in private fields, each with a getter and setter, except the public canClick.
     * Because it is Serializable, an order can go through Java serialization on its own, for
     * example as an Android Intent extra.
     */
    public static class OrderBean implements Serializable {
        private String orderNo;
        private String subject;
        private String subSubject;
        private String detail;
        /**
         * A String, not a number, so arithmetic needs parsing first.
         */
        private String amount;
        /**
         * The list is stored and returned as given, so changes made through either reference show
         * in both.
         */
        private List<String> pictures;
        private int quality;
        private int status;
        private boolean push;
        private String payClientId;
        private String payAccessToken;
        public boolean canClick;

        public OrderBean() {
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getSubSubject() {
            return subSubject;
        }

        public void setSubSubject(String subSubject) {
            this.subSubject = subSubject;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isPush() {
            return push;
        }

        public void setPush(boolean push) {
            this.push = push;
        }

        public String getPayClientId() {
            return payClientId;
        }

        public void setPayClientId(String payClientId) {
            this.payClientId = payClientId;
        }

        public String getPayAccessToken() {
            return payAccessToken;
        }

        public void setPayAccessToken(String payAccessToken) {
            this.payAccessToken = payAccessToken;
        }
    }

    /**
     * Linked-account prompt with public fields; status is an int whose values are not set out
     * here.
     */
    public static class LinkAccount {
        public int status;
        public String platformId;
        public String skillId;
        public String icon;
        public String title;
        public String subTitle;
    }

    /**
     * An ad whose content sits one level down in AdBodyBean; getBody returns null when unset.
     */
    public static class AdBean {
        private AdBodyBean body;

        public AdBodyBean getBody() {
            return body;
        }

        public static class AdBodyBean {
            private String coverPic;
            private String title;
            private String desc;
            private String linkUrl;

            public String getcoverPic() {
                return coverPic;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getlinkUrl() {
                return linkUrl;
            }
        }
    }

    /**
     * Read-only time description: a type and sub type, a single date and time as separate ints, a
     * list of repeating LoopDate points, and a LoopDurationDate span.
     */
    public static class FormatTime {
        private int type;
        private int subType;
        private int year;
        private int month;
        private int day;
        private int hour;
        private int minute;
        /**
         * Each LoopDate carries day, week, hour and minute ints, plus the week as a String.
         */
        private List<LoopDate> loopDate;
        private LoopDurationDate loopDurationDate;

        public int getType() {
            return type;
        }

        public int getSubType() {
            return subType;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public List<LoopDate> getLoopDate() {
            return loopDate;
        }

        public LoopDurationDate getLoopDurationDate() {
            return loopDurationDate;
        }

        /**
         * One repeating point. loopWeek and loopWeekString are separate fields, and nothing here
         * keeps them in agreement.
         */
        public static class LoopDate {
            private int loopDay;
            private int loopWeek;
            private int loopHour;
            private int loopMinute;
            private String loopWeekString;

            public int getLoopDay() {
                return loopDay;
            }

            public int getLoopWeek() {
                return loopWeek;
            }

            public int getLoopHour() {
                return loopHour;
            }

            public int getLoopMinute() {
                return loopMinute;
            }

            public String getLoopWeekString() {
                return loopWeekString;
            }
        }

        /**
         * A span from begin to end, both LoopDate. Nothing checks that begin comes first, and
         * either may be null.
         */
        public static class LoopDurationDate {
            private LoopDate begin;
            private LoopDate end;

            public LoopDate getBegin() {
                return begin;
            }

            public LoopDate getEnd() {
                return end;
            }
        }
    }
}
