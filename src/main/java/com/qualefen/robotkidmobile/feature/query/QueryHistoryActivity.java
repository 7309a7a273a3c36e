/*
 * Shows the speaker's voice-query history in an SDK history view and answers that view's paging
 * requests. The view reports init, pull-to-top and pull-to-bottom through the listener. Each
 * request either fetches a page from OrionClient or hands over a locally built SpeakerHistory.
 * Each result goes back through loadFirstData, loadTopData or loadBottomData, and failures go
 * through the matching fail method. The builder methods below assemble a nested demo record whose
 * card lists one UI entry of each kind.
 */
package com.qualefen.robotkidmobile.feature.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.robotkidmobile.R;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.history.OrionDeviceIntroFragment;
import com.sdk.orion.lib.history.OrionSpeakerHistoryView;
import com.sdk.orion.lib.history.note.OrionNoteActivity;
import com.sdk.orion.lib.history.utils.OrionJumpUtil;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class QueryHistoryActivity extends BaseActivity {
    private static final String TAG = "QueryHistoryActivity";

    /**
     * Sends a plain intent with no extras, so onCreate reads nothing from it.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, QueryHistoryActivity.class);
        context.startActivity(starter);
    }

    /**
     * Picks which local demo record the listener feeds to the view: the one-item hello record when
     * true, the full sample record when false.
     */
    private boolean useDemoHello = false;
    /**
     * Computed once, when the instance is built, from the initializer value of useDemoHello. With
     * useDemoHello false this is true, so every load callback goes to the server. Reassigning
     * useDemoHello later does not change it.
     */
    private boolean useRemote = !useDemoHello;
    /**
     * Null until onCreate assigns it. The listener and every network callback below dereference it
     * without a check.
     */
    private OrionSpeakerHistoryView historyView;
    /**
     * Each load callback takes the server path or the local path. The click callbacks handle the
     * shortcut images of the hello item.
     */
    private OrionSpeakerHistoryView.OnOperateListener operateListener = new OrionSpeakerHistoryView.OnOperateListener() {
        @Override
        public void onLoadInit() {
            logMessage("onLoadInit");
            if (useRemote) {
                Log.d("getSpeakerDeviceId","deviceId: " + Constant.getSpeakerDeviceId());
                // First page: offset 0, 10 items, timeline 0, scoped by the speaker and device ids
                // held in Constant at call time.
                loadFirstPage(0, 10, 0, Constant.getSpeakerId(),Constant.getSpeakerDeviceId());
            } else {
                // Each call builds a fresh SpeakerHistory, so the view never receives the same
                // instance twice.
                historyView.loadFirstData(useDemoHello ? createHelloHistory() : createSampleHistory());
            }
        }

        @Override
        public void onLoadTop() {
            logMessage("onLoadTop");
            if (useRemote) {
                // Paging state lives in the view: loadTopHistory reads the last offset and
                // timeline from historyView.
                loadTopHistory();
            } else {
                historyView.loadTopData(useDemoHello ? createHelloHistory() : createSampleHistory());
            }
        }

        @Override
        public void onLoadBottom() {
            logMessage("onLoadBottom");
            if (useRemote) {
                // The server path goes through loadBottomHistory, which sends the same fixed
                // paging arguments as the first page.
                loadBottomHistory();
            } else {
                historyView.loadBottomData(useDemoHello ? createHelloHistory() : createSampleHistory());
            }
        }

        @Override
        public void onClickListInfo(int position) {
            logMessage("onClickListInfo\t" + position);
        }

        @Override
        public boolean onClickItem(int type, SpeakerHistory.History history) {
            // Three image types each open a different target: an ovs deep link, the note screen
            // started with argument 2, or the device intro fragment hosted in
            // ContainsFragmentActivity with a title from string resources. Other types do nothing.
            if (type == OrionSpeakerHistoryView.TYPE_HI_IMAGE_ONE) {//闹钟
                OrionJumpUtil.goToWhere("ovs://mine/alarm");
            } else if (type == OrionSpeakerHistoryView.TYPE_HI_IMAGE_TWO) {//我的笔记
                OrionNoteActivity.start(QueryHistoryActivity.this, 2);
            } else if (type == OrionSpeakerHistoryView.TYPE_HI_IMAGE_THREE) {//设备介绍
                startActivity(ContainsFragmentActivity.getStartIntent(QueryHistoryActivity.this, OrionDeviceIntroFragment.class,
                        getString(R.string.orion_sdk_help_device_intro)));
            }
            // Returns false whatever the type, whether or not a branch ran.
            return false;
        }

        @Override
        public void onFlingHiItem() {

        }

        // Order-bean clicks are ignored and also return false.
        @Override
        public boolean onClickItem(int type, SpeakerHistory.OrderBean bean) {
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView so that the inflated layout uses the SDK
        // theme.
        setTheme(OrionResConfig.getInstance().getThemeId());
        setContentView(R.layout.activity_asr_query);
        // The chat_view element in activity_asr_query must be an OrionSpeakerHistoryView, or this
        // cast throws ClassCastException.
        historyView = (OrionSpeakerHistoryView) findViewById(R.id.chat_view);

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The view only starts calling the listener once it is attached here. The configuration
        // values are passed as they stand and their effect lies inside the SDK view.
        historyView.setOnOperateListener(operateListener)
                .setIsUpdateData(false, 3000)
                .setShowStatusInfo(true)
                .useSpeakerHistoryLocal(true)
                .useHorizontalVoiceLayout();

    }

    @Override
    protected String getPageName() {
        return getString(R.string.page_voice_record);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume event so the view can react to the activity coming back.
        historyView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The view is shut down before super.onDestroy runs.
        historyView.onDestroy();
        super.onDestroy();
    }

    /**
     * 加载上拉数据
     */
    private void loadBottomHistory() {
        // Requests offset 0, 10 items, timeline 0: the same arguments as loadFirstPage, not values
        // taken from the view. On failure the bottom-fail state shows the network message.
        OrionClient.getInstance().getQueryHistoryList(0, 10, 0, Constant.getSpeakerId(), Constant.getSpeakerDeviceId(), new JsonCallback<SpeakerHistory>() {
            @Override
            public void onSucceed(SpeakerHistory speakerHistory) {
                handleHistory(speakerHistory);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.d(TAG,"getQueryHistoryList loadBottomData errorCode: " + errorCode + ", msg : " + msg);
                historyView.onBottomLoadFail(getString(R.string.orion_sdk_network_not_good));
            }

            // A null body on success shows the empty-data message instead of the network one.
            private void handleHistory(SpeakerHistory speakerHistory) {
                if (speakerHistory != null) {
                    logMessage("onSucceed2\t" + speakerHistory);
                    historyView.loadBottomData(speakerHistory);
                } else {
                    historyView.onBottomLoadFail(getString(R.string.orion_sdk_empty_data));
                }
            }
        });
    }

    /**
     * 加载下拉数据
     */
    private void loadTopHistory() {
        // Offset and timeline are read from the view when the call is made, so each pull-to-top
        // continues from the data it last loaded.
        OrionClient.getInstance().getQueryHistoryList(historyView.getLastOffset(), 10, historyView.getLastTimeLine(),
                Constant.getSpeakerId(), Constant.getSpeakerDeviceId(), new JsonCallback<SpeakerHistory>() {
                    @Override
                    public void onSucceed(SpeakerHistory speakerHistory) {
                        handleHistory(speakerHistory);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // A transport failure ends the top-loading state with the network message.
                        Log.d(TAG,"getQueryHistoryList loadTopData errorCode: " + errorCode + ", msg : " + msg);
                        historyView.onTopLoadFail(getString(R.string.orion_sdk_network_not_good));
                    }

                    // Appends non-null data at the top, and reports the empty-data message when
                    // the body is null.
                    private void handleHistory(SpeakerHistory speakerHistory) {
                        if (speakerHistory != null) {
                            logMessage("onSucceed2\t" + speakerHistory);
                            historyView.loadTopData(speakerHistory);
                        } else {
                            historyView.onTopLoadFail(getString(R.string.orion_sdk_empty_data));
                        }
                    }
                });
    }

    /**
     * All tracing here goes to the debug log under TAG.
     */
    private void logMessage(String message) {
        Log.d(TAG, message);
    }

    /**
     * 拉取语音助手历史
     */
    private void loadFirstPage(int offset, int count, long timeLine, String speakerId,String deviceId) {
        // Forwards the paging arguments to OrionClient unchanged. The result lands in the view's
        // first-load slot.
        OrionClient.getInstance().getQueryHistoryList(offset, count, timeLine, speakerId, deviceId,new JsonCallback<SpeakerHistory>() {
            @Override
            public void onSucceed(SpeakerHistory speakerHistory) {
                handleHistory(speakerHistory);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.d(TAG,"getQueryHistoryList loadData errorCode: " + errorCode + ", msg : " + msg);
                // On failure the first-load error state is shown with the network message.
                historyView.onFirstLoadFail(getString(R.string.orion_sdk_network_not_good));
            }

            /**
             * 数据处理
             */
            private void handleHistory(SpeakerHistory speakerHistory) {
                if (speakerHistory != null) {
                    logMessage("onSucceed2\t" + speakerHistory);
                    historyView.loadFirstData(speakerHistory);
                } else {
                    // A null success body here shows the same network message as onFailed, not the
                    // empty-data message used for top and bottom.
                    historyView.onFirstLoadFail(getString(R.string.orion_sdk_network_not_good));
                }
            }
        });
    }

    /**
     * 欢迎条目
     */
    public static SpeakerHistory createHelloHistory() {
        // Builds a one-item list whose History is flagged isHello, with domain "hi", id "0", empty
        // response text and null request text and recommendations. It is static because it touches
        // no instance state.
        SpeakerHistory speakerHistory = new SpeakerHistory();
        SpeakerHistory.History history = new SpeakerHistory.History();
        SpeakerHistory.Response response = new SpeakerHistory.Response();
        SpeakerHistory.Request request = new SpeakerHistory.Request();
        request.domain = "hi";
        request.text = null;
        // createDt is in whole seconds: integer division drops milliseconds, so 1500 ms gives 1.
        history.createDt = System.currentTimeMillis() / 1000;
        response.text = "";
        response.recommands = null;
        history.request = request;
        history.response = response;
        history.needCorrect = false;
        history.isHello = true;//添加欢迎识别
        history.historyId = "0";
        List<SpeakerHistory.History> list = new ArrayList<>();
        list.add(history);
        speakerHistory.items = list;
        return speakerHistory;
    }

    /**
     * 模拟实体类
     *
     * @return 实体类
     */
    public SpeakerHistory createSampleHistory() {
        // Fixed paging fields (count 1, more false, a seconds-based timeline) wrap a single
        // History. That History takes its request, response and card from the builders below.
        SpeakerHistory speakerHistory = new SpeakerHistory();
        speakerHistory.count = 1;
        speakerHistory.more = false;
        speakerHistory.timeline = 1511788832;
        List<SpeakerHistory.History> list = new ArrayList<>();
        SpeakerHistory.History history = new SpeakerHistory.History();
        history.historyId = "16207846";
        history.sessionId = "4b0d11a6-4aaf-49f1-bd30-4883104fae68";
        // createDt is a fixed seconds value, so the demo entry does not move with the current
        // time.
        history.createDt = 1511521584;
        history.request = createSampleRequest();
        history.response = createSampleResponse();
        history.card = createSampleCard();
        list.add(history);
        speakerHistory.items = list;
        return speakerHistory;
    }

    public SpeakerHistory.Request createSampleRequest() {
        // Alarm-domain sample request with isSpeaking set true and a feedback tag.
        SpeakerHistory.Request request = new SpeakerHistory.Request();
        request.domain = "alarm";
        request.intent = "without";
        request.text = "么";
        request.url = "http://203.0.113.10:18080/storge/hbase?key=4b0d11a6-4aaf-49f1-bd30-4883104fae68";
        request.feedback = "feed";
        request.isSpeaking = true;
        return request;
    }

    public SpeakerHistory.Response createSampleResponse() {
        // data is first set to null, then overwritten two statements later, so the returned
        // response always carries the one-element list from createSampleResponseData.
        SpeakerHistory.Response response = new SpeakerHistory.Response();
        response.text = "response text";
        response.data = null;
        response.feedback = "feedback";

        //test
        response.data = createSampleResponseData();

        return response;
    }

    //test
    private List<SpeakerHistory.ResponseData> createSampleResponseData() {
        // A single ResponseData in which only calendarId is set.
        List<SpeakerHistory.ResponseData> list = new ArrayList<>();
        SpeakerHistory.ResponseData data = new SpeakerHistory.ResponseData();
        data.calendarId = 52493;
        list.add(data);
        return list;
    }

    public SpeakerHistory.Card createSampleCard() {
        // The card text is fixed, and its UI list comes from createSampleCardUiList.
        SpeakerHistory.Card card = new SpeakerHistory.Card();
        card.text = "card text";
        card.ui = createSampleCardUiList();
        return card;
    }

    private List<SpeakerHistory.CardUI> createSampleCardUiList() {
        // Nine entries in fixed order, with ImageTextButton added three times. Each add calls its
        // builder again, so no two entries share an object.
        List<SpeakerHistory.CardUI> list = new ArrayList<>();
        list.add(createSimpleCardUi());
        list.add(createImageCardUi());
        list.add(createImageTextCardUi());
        list.add(createImageTextButtonCardUi());
        list.add(createImageTextButtonCardUi());
        list.add(createImageTextButtonCardUi());
        list.add(createTextButtonCardUi());

        list.add(createWeatherNowCardUi());
        list.add(createWeatherFutureCardUi());
        return list;
    }

    //test
    private SpeakerHistory.CardUI createWeatherNowCardUi() {
        // The text is derived from the type, so this one reads "CustomWeatherNow text". It fills
        // the current-weather custom fields.
        SpeakerHistory.CardUI cardUI = new SpeakerHistory.CardUI();
        cardUI.type = "CustomWeatherNow";
        cardUI.text = cardUI.type + " text";
        cardUI.bg = createBg();
        cardUI.attr = createAttr();
        cardUI.custom = createWeatherNowCustom();
        cardUI.skillIcon = createSkillIcon();
        return cardUI;
    }

    //test
    private SpeakerHistory.CardUI.CustomBean createWeatherNowCustom() {
        // Temperatures and air quality are held as strings, negative values included, for example
        // "-4".
        SpeakerHistory.CardUI.CustomBean bean = new SpeakerHistory.CardUI.CustomBean();
        bean.desc = "多云";
        bean.nowTemp = "4";
        bean.lowTemp = "-4";
        bean.highTemp = "6";
        bean.aqi = "74";
        bean.aqiPic = "http://203.0.113.10:18080/storge/images/ic_air_quality_good.png";
        bean.aqiGrade = "良";
        return bean;
    }

    //test
    private SpeakerHistory.CardUI createWeatherFutureCardUi() {
        // Same shape as the current-weather card, but its custom block holds the forecast fields.
        SpeakerHistory.CardUI cardUI = new SpeakerHistory.CardUI();
        cardUI.type = "CustomWeatherFuture";
        cardUI.text = cardUI.type + " text";
        cardUI.bg = createBg();
        cardUI.attr = createAttr();
        cardUI.custom = createWeatherFutureCustom();
        cardUI.skillIcon = createSkillIcon();
        return cardUI;
    }

    //test
    private SpeakerHistory.CardUI.CustomBean createWeatherFutureCustom() {
        // Uses date and weatherDesc, and leaves desc, nowTemp and the aqi fields unset.
        SpeakerHistory.CardUI.CustomBean bean = new SpeakerHistory.CardUI.CustomBean();
        bean.date = "2017-11-28";
        bean.lowTemp = "-3";
        bean.highTemp = "8";
        bean.weatherDesc = "多云";
        return bean;
    }

    //test
    private SpeakerHistory.CardUI createTextButtonCardUi() {
        // Differs from the ImageText and ImageTextButton builders only in its type string. It also
        // sets bg, attr and a skill icon, with custom null.
        SpeakerHistory.CardUI cardUI = new SpeakerHistory.CardUI();
        cardUI.type = "TextButton";
        cardUI.text = cardUI.type + " text";
        cardUI.bg = createBg();
        cardUI.attr = createAttr();
        cardUI.custom = null;
        cardUI.skillIcon = createSkillIcon();
        return cardUI;
    }

    //test
    private SpeakerHistory.CardUI createImageTextButtonCardUi() {
        // The type string alone separates this card from its siblings. Its text becomes
        // "ImageTextButton text".
        SpeakerHistory.CardUI cardUI = new SpeakerHistory.CardUI();
        cardUI.type = "ImageTextButton";
        cardUI.text = cardUI.type + " text";
        cardUI.bg = createBg();
        cardUI.attr = createAttr();
        cardUI.custom = null;
        cardUI.skillIcon = createSkillIcon();
        return cardUI;
    }

    //test
    private SpeakerHistory.CardUI createImageTextCardUi() {
        // Carries bg, attr and skill icon like the other typed cards, with no custom block.
        SpeakerHistory.CardUI cardUI = new SpeakerHistory.CardUI();
        cardUI.type = "ImageText";
        cardUI.text = cardUI.type + " text";
        cardUI.bg = createBg();
        cardUI.attr = createAttr();
        cardUI.custom = null;
        cardUI.skillIcon = createSkillIcon();
        return cardUI;
    }

    private SpeakerHistory.CardUI.SkillIconBean createSkillIcon() {
        // Each call returns a new icon bean with a fixed image and name, so cards never share one.
        SpeakerHistory.CardUI.SkillIconBean bean = new SpeakerHistory.CardUI.SkillIconBean();
        bean.image = "http://pic20.photophoto.cn/20110925/0010023291781194_b.jpg";
        bean.name = "音乐";
        return bean;
    }

    //test
    private SpeakerHistory.CardUI createSimpleCardUi() {
        // Only type and text are set, and the text is the fixed "card text" rather than being
        // derived from the type. Every nested bean stays null.
        SpeakerHistory.CardUI cardUI = new SpeakerHistory.CardUI();
        cardUI.type = "Simple";
        cardUI.text = "card text";
        cardUI.bg = null;
        cardUI.attr = null;
        cardUI.custom = null;
        cardUI.skillIcon = null;
        return cardUI;
    }

    //test
    private SpeakerHistory.CardUI createImageCardUi() {
        // Has background and attributes but no skill icon, unlike the text-bearing card builders.
        SpeakerHistory.CardUI cardUI = new SpeakerHistory.CardUI();
        cardUI.type = "Image";
        cardUI.text = cardUI.type + " text";
        cardUI.bg = createBg();
        cardUI.attr = createAttr();
        cardUI.custom = null;
        cardUI.skillIcon = null;
        return cardUI;
    }

    //test
    private SpeakerHistory.CardUI.AttrBean createAttr() {
        // Fills title, subtitle, image and link, and nests a fresh button from createButton.
        SpeakerHistory.CardUI.AttrBean attrBean = new SpeakerHistory.CardUI.AttrBean();
        attrBean.title = "这是标题";
        attrBean.subTitle = "这是副标题";
        attrBean.image = "http://pic20.photophoto.cn/20110925/0010023291781194_b.jpg";
        attrBean.link = "https://www.baidu.com";
        attrBean.button = createButton();
        return attrBean;
    }

    //test
    private SpeakerHistory.CardUI.AttrBean.ButtonBean createButton() {
        SpeakerHistory.CardUI.AttrBean.ButtonBean buttonBean = new SpeakerHistory.CardUI.AttrBean.ButtonBean();
        buttonBean.text = "这是按钮";
        // The concatenation gives the ovs alarm path with a single id query parameter.
        buttonBean.link = "ovs://alarm/setalarm" + "?" + "id" + "=" + "57512";
        return buttonBean;
    }

    //test
    private SpeakerHistory.CardUI.BgBean createBg() {
        // White hex colour, virtual false. The local is named cardUI even though it holds a
        // BgBean.
        SpeakerHistory.CardUI.BgBean cardUI = new SpeakerHistory.CardUI.BgBean();
        cardUI.image = "http://pic20.photophoto.cn/20110925/0010023291781194_b.jpg";
        cardUI.color = "#FFFFFF";
        cardUI.virtual = false;
        return cardUI;
    }
}
