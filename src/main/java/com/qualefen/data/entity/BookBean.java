/*
 * Data holder for one book record, made mostly of strings plus several lists of strings, each with
 * a plain getter and setter that neither copies nor checks its value. The only derived value is
 * isLock(), computed from userBstagePass. pendingPlay is a public field outside the getter and
 * setter pattern. Nothing here parses the numeric-looking fields, so every count, rate and time
 * reaches callers as the raw string.
 */
package com.qualefen.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookBean {

    @SerializedName("app_open_url")
    private String appOpenUrl;
    @SerializedName("book_id")
    private String bookId;
    private String cate;
    private String cpack;
    private String desc;
    @SerializedName("desc_tts")
    private String descTts;
    /**
     * Duration, counts, page totals and dates are kept as strings; callers must expect null when a
     * key is absent and must handle empty or non-numeric text before any arithmetic.
     */
    private String duration;
    @SerializedName("exam_count")
    private String examCount;
    private List<String> flags;
    private String grade;
    private String level;
    @SerializedName("open_url")
    private String openUrl;
    @SerializedName("page_count")
    private String pageCount;
    @SerializedName("pub_time")
    private String pubTime;
    private String rate;
    @SerializedName("read_count")
    private String readCount;
    private String source;
    private List<String> tags;
    private String title;
    @SerializedName("title_cn")
    private String titleCn;
    /**
     * Four per-user stage values kept as raw strings; only userBstagePass feeds logic in this
     * class, through isLock().
     */
    @SerializedName("user_bstage_exam")
    private String userBstageExam;
    @SerializedName("user_bstage_listen")
    private String userBstageListen;
    @SerializedName("user_bstage_pass")
    private String userBstagePass;
    @SerializedName("user_bstage_read")
    private String userBstageRead;
    @SerializedName("user_rate")
    private String userRate;
    @SerializedName("user_score")
    private String userScore;
    @SerializedName("user_score_defeat")
    private String userScoreDefeat;
    @SerializedName("word_count")
    private String wordCount;
    /**
     * The list fields stay null, not empty, when their key is missing, so check for null before
     * iterating or indexing.
     */
    @SerializedName("cover_audios")
    private List<String> coverAudios;
    @SerializedName("cover_images")
    private List<String> coverImages;
    @SerializedName("images")
    private List<String> images;

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getImages().
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Locked only when userBstagePass is exactly "0": for example "0" gives true, while "1", " 0"
     * and null give false, because TextUtils.equals compares whole strings and treats a single
     * null as unequal.
     */
    public boolean isLock() {
        return TextUtils.equals(userBstagePass, "0");
    }

    public void setAppOpenUrl(String appOpenUrl) {
        this.appOpenUrl = appOpenUrl;
    }

    public String getAppOpenUrl() {
        return appOpenUrl;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getCate() {
        return cate;
    }

    public void setCoverAudios(List<String> coverAudios) {
        this.coverAudios = coverAudios;
    }

    public List<String> getCoverAudios() {
        return coverAudios;
    }

    public void setCoverImages(List<String> coverImages) {
        this.coverImages = coverImages;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public void setCpack(String cpack) {
        this.cpack = cpack;
    }

    public String getCpack() {
        return cpack;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDescTts(String descTts) {
        this.descTts = descTts;
    }

    public String getDescTts() {
        return descTts;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setExamCount(String examCount) {
        this.examCount = examCount;
    }

    public String getExamCount() {
        return examCount;
    }

    public void setFlags(List<String> flags) {
        this.flags = flags;
    }

    public List<String> getFlags() {
        return flags;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRate() {
        return rate;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleCn(String titleCn) {
        this.titleCn = titleCn;
    }

    public String getTitleCn() {
        return titleCn;
    }

    public void setUserBstageExam(String userBstageExam) {
        this.userBstageExam = userBstageExam;
    }

    public String getUserBstageExam() {
        return userBstageExam;
    }

    public void setUserBstageListen(String userBstageListen) {
        this.userBstageListen = userBstageListen;
    }

    public String getUserBstageListen() {
        return userBstageListen;
    }

    /**
     * Changing this value changes what isLock() returns on the next call, since the lock state is
     * not cached.
     */
    public void setUserBstagePass(String userBstagePass) {
        this.userBstagePass = userBstagePass;
    }

    public String getUserBstagePass() {
        return userBstagePass;
    }

    public void setUserBstageRead(String userBstageRead) {
        this.userBstageRead = userBstageRead;
    }

    public String getUserBstageRead() {
        return userBstageRead;
    }

    public void setUserRate(String userRate) {
        this.userRate = userRate;
    }

    public String getUserRate() {
        return userRate;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScoreDefeat(String userScoreDefeat) {
        this.userScoreDefeat = userScoreDefeat;
    }

    public String getUserScoreDefeat() {
        return userScoreDefeat;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public String getWordCount() {
        return wordCount;
    }

    /**
     * Public, non-transient and without an annotation, so under Gson's default naming it is filled
     * from a key named pendingPlay if present; otherwise it keeps its default of false.
     */
    public boolean pendingPlay;
}
