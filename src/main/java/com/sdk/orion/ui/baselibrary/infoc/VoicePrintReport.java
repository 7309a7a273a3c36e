/*
 * Reports voiceprint-related analytics through SupportWrapper.report under three event names:
 * xy_m_preVoiceprint for voiceprint actions, xy_m_pageView for page stays and xy_m_buttonClick for
 * button clicks. The last two take a prebuilt holder, PageViewMessage or ButtonMessage. A holder's
 * fields are set only in its constructor and have no setters, so its values are fixed once it is
 * built. Each method copies values into a fresh string map and sends it at once; no state is kept
 * between calls.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 声纹服务 上报
 */

public class VoicePrintReport {

    // 关于 action  的定义：
    //1-开启预声纹
    //2-关闭预声纹
    //3-点击开启预声纹声识别按钮（主要用于识别预声纹对应的弹窗上的需求点击率）
    //4-正式声纹-开启
    //5-正式声纹-关闭
    //6-正式声纹-声纹管理界面新建声纹
    //7-正式声纹-声纹管理界面-解除声纹识别

    // status
    //1-成功
    //2-失败

    //关于 action_from 的定义：
    //用page_code + 当前位置上的表明  如：HOME_DIY 表示 首页－diy

    //关于 action_type 的定义： 预声纹（1----200），   正式声纹（201---300）
    //name1  想唤醒词
    //name2  想唤醒词
    //name3  想唤醒词
    //timbre1 音色1
    //timbre2 音色2
    //timbre3 音色3
    //on/off      开关状态
    //cancel 解除绑定
    public static void reportShow(int action, int status, int action_from, int action_type, int order_id) {
        // Each int is turned into text by concatenation, so all five keys are always present;
        // action 4 with status 1 sends "4" and "1".
        Map<String, String> params = new HashMap<>(5);
        params.put("action", action + "");
        params.put("status", status + "");
        params.put("action_from", action_from + "");
        params.put("action_type", action_type + "");
        params.put("order_id", order_id + "");
        SupportWrapper.report("xy_m_preVoiceprint", params);
    }


    //页面停留
    public static void reportPageViewMessage(PageViewMessage pageViewMessage) {
        // Seven entries come from the holder, with view converted to text, so a view of 3 becomes
        // "3". A null pageViewMessage throws before anything is sent.
        Map<String, String> params = new HashMap<>(11);
        params.put("page", pageViewMessage.getPage());
        params.put("page_code", pageViewMessage.getPage_code());
        params.put("previous", pageViewMessage.getPrevious());
        params.put("previous_code", pageViewMessage.getPrevious_code());
        params.put("time1", pageViewMessage.getTime1());
        params.put("time2", pageViewMessage.getTime2());
        params.put("view", "" + pageViewMessage.getView());
        // The four tmp_ keys are always sent as empty strings, giving eleven entries in every
        // event.
        params.put("tmp_page", "");
        params.put("tmp_code", "");
        params.put("tmp_pre", "");
        params.put("tmp_pre_id", "");
        SupportWrapper.report("xy_m_pageView", params);
    }


    public static void reportButtonMessage(ButtonMessage buttonMessage) {
        // All eight entries come from the holder. String fields go in unchanged, so a null stays
        // null, and click is converted to text.
        Map<String, String> params = new HashMap<>(8);
        params.put("button", buttonMessage.getButton());
        params.put("button_code", buttonMessage.getButton_code());
        params.put("page", buttonMessage.getPage());
        params.put("page_code", buttonMessage.getPage_code());
        params.put("previous", buttonMessage.getPrevious());
        params.put("previous_code", buttonMessage.getPrevious_code());
        params.put("time1", buttonMessage.getTime1());
        params.put("click", "" + buttonMessage.getClick());
        SupportWrapper.report("xy_m_buttonClick", params);
    }


    /**
     * Carries one button click: the button, the page it sits on and the previous page, each as a
     * name plus a code, with time1 and click passed through as given.
     */
    public static class ButtonMessage {
        private String button;
        private String button_code;
        private String page;
        private String page_code;
        private String previous;
        private String previous_code;
        private String time1;
        private int click;

        public ButtonMessage(String button, String button_code, String page, String page_code, String previous, String previous_code, String time1, int click) {
            this.button = button;
            this.button_code = button_code;
            this.page = page;
            this.page_code = page_code;
            this.previous = previous;
            this.previous_code = previous_code;
            this.time1 = time1;
            this.click = click;
        }

        public String getButton() {
            return button;
        }

        public String getButton_code() {
            return button_code;
        }

        public String getPage() {
            return page;
        }

        public String getPage_code() {
            return page_code;
        }

        public String getPrevious() {
            return previous;
        }

        public String getPrevious_code() {
            return previous_code;
        }

        public String getTime1() {
            return time1;
        }


        public int getClick() {
            return click;
        }
    }

    /**
     * Carries one page stay: the page and the previous page, each as a name plus a code, two time
     * strings and a view value, read only by reportPageViewMessage.
     */
    public static class PageViewMessage {
        private String page;
        private String page_code;
        private String previous;
        private String previous_code;
        private String time1;
        private String time2;
        private int view;

        public PageViewMessage(String page, String page_code, String previous, String previous_code, String time1, String time2, int view) {
            this.page = page;
            this.page_code = page_code;
            this.previous = previous;
            this.previous_code = previous_code;
            this.time1 = time1;
            this.time2 = time2;
            this.view = view;
        }

        public String getPage() {
            return page;
        }

        public String getPage_code() {
            return page_code;
        }

        public String getPrevious() {
            return previous;
        }

        public String getPrevious_code() {
            return previous_code;
        }

        public String getTime1() {
            return time1;
        }

        public String getTime2() {
            return time2;
        }

        public int getView() {
            return view;
        }
    }
}
