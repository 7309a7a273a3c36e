/*
 * Builds the local greeting history entry for the history list. It holds a request with domain
 * "hi" and no text, and a response that carries the greeting string resource and the given
 * recommendations. The entry is flagged as a hello and as not needing correction. getHiList
 * returns it in a one-element list, and getHi wraps the same kind of list in a new SpeakerHistory.
 */
package com.sdk.orion.lib.history;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.ui.baselibrary.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录打招呼工具类
 */

public class OrionHiUtils {

    public static List<SpeakerHistory.History> getHiList(String firstWord, SpeakerHistory.Recommands recommands) {
        SpeakerHistory.History hi = new SpeakerHistory.History();
        // 返回信息
        SpeakerHistory.Response r = new SpeakerHistory.Response();
        // 请求信息
        final SpeakerHistory.Request q = new SpeakerHistory.Request();
        // The "hi" domain is what OrionHistoryListItemFactory.getCardType maps to TYPE_HI.
        q.domain = "hi";
        q.text = null;
        // Seconds since the epoch, not milliseconds.
        hi.createDt = System.currentTimeMillis() / 1000;
        r.text = BaseApp.mContext.getApplicationContext().getString(R.string.orion_sdk_xiaoya_hi);
        r.recommands = recommands;
        hi.request = q;
        hi.response = r;
        hi.needCorrect = false;
        hi.isHello = true;
        List<SpeakerHistory.History> historyList = new ArrayList<>();
        historyList.add(hi);
        return historyList;
    }

    public static SpeakerHistory getHi(SpeakerHistory.Recommands recommands) {
        SpeakerHistory commonHistory = new SpeakerHistory();
        // 打招呼数据
        SpeakerHistory.History hi = new SpeakerHistory.History();
        // 返回信息
        SpeakerHistory.Response r = new SpeakerHistory.Response();
        // 请求信息
        final SpeakerHistory.Request q = new SpeakerHistory.Request();
        q.domain = "hi";
        q.text = null;
        hi.createDt = System.currentTimeMillis() / 1000;
        r.text = BaseApp.mContext.getApplicationContext().getString(R.string.orion_sdk_xiaoya_hi);
        r.recommands = recommands;
        hi.request = q;
        hi.response = r;
        hi.needCorrect = false;
        hi.isHello = true;
        List<SpeakerHistory.History> historyList = new ArrayList<>();
        historyList.add(hi);
        // The greeting is the only item, so the returned history holds exactly one entry.
        commonHistory.items = historyList;
        return commonHistory;
    }
}
