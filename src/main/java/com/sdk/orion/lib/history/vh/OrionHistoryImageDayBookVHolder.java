/*
 * Binds a history-list card for a day-book audio item. It fills the text, cover and price views
 * from the card's first UI entry, then shows one of four controls (play, loading, pause or buy)
 * based on the card's stored status, its need-buy flag and the last speaker status. Tapping play
 * or pause sends an inverse-control command to the speaker with a fresh millisecond action key,
 * and shows a spinner that a 15-second timer rolls back to the earlier status. Partial binds that
 * carry a SpeakerStatus change the control only when the speaker's action key is not older than
 * this holder's last key. Buying places an order, asks for a platform login when the order reply
 * says so, opens the host's order page and then refetches the item so the presenter can replace
 * it.
 */
package com.sdk.orion.lib.history.vh;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.ContentOrderData;
import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.history.mvp.OrionHistoryContract;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.base.BaseViewHolder;
import com.sdk.orion.ui.baselibrary.infoc.CardReport;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionInverseControlCallback;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionInverseControlManager;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionSpeakerStatusManager;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.plantform.xmly.Xmly;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.web.OrderUtils;
import com.sdk.orion.ui.baselibrary.web.PlaceOrderSlotsBean;
import com.sdk.orion.ui.baselibrary.web.WebOrderCallback;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.GrabLogUtils;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.ToastUtil;

import java.util.List;

/**
 * 历史 - 听书日课卡片
 */
public class OrionHistoryImageDayBookVHolder extends BaseViewHolder<SpeakerHistory.History, OrionHistoryContract.Presenter> {

    private static final String TAG = "OrionHistoryImageDayBoo";
    private TextView boxText;
    private TextView buyButton;
    private TextView title;
    private TextView player;
    private TextView author;
    /**
     * Root container that onBindView hides when the entry has no response data or the card text is
     * empty.
     */
    private LinearLayout xmlLayout;
    private TextView size;
    private TextView price;
    private TextView oldPrice;
    private ImageView playButton;
    private ImageView coverImage;
    private ImageView dayBookImage;
    private RelativeLayout dayBookLayout;

    /**
     * Card of the bound entry. Its dayBookStatus field holds the shown status, so a later bind of
     * the same card object can restore the loading state. Its first ui entry supplies every id,
     * price and flag used here.
     */
    private SpeakerHistory.Card mCard;
    private Context context;
    private ProgressBar mloadingPb;
    // 状态：11 播放，12 加载中，13 暂停，14 需购买
    private int mLastStatus = 11;

    private SpeakerHistory.History mHistory;

    /**
     * 上一次用户主动点击
     */
    private String myActionKey = "0";
    /**
     * Timeout posted by showLoadingButton on the spinner. When it fires, it restores mLastStatus
     * and toasts a play failure for 11 or a pause failure for 13. Every show method removes it
     * first, so only the latest loading period can fire it.
     */
    Runnable runable = new Runnable() {
        @Override
        public void run() {
            if (mloadingPb != null) {
                changeStatus(mLastStatus);
                if (mLastStatus == 11) {
                    ToastUtils.showToast(R.string.orion_sdk_player_load_timeout_play_failure);
                } else if (mLastStatus == 13) {
                    ToastUtils.showToast(R.string.orion_sdk_player_load_time_pause_failure);
                }
            }
        }
    };

    protected OrionHistoryImageDayBookVHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the day-book item layout without attaching it to the parent; attaching is left to
     * the caller.
     */
    public static OrionHistoryImageDayBookVHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_history_item_image_day_book, parent, false);
        // Each holder keeps the context of the parent it was created for.
        OrionHistoryImageDayBookVHolder holder = new OrionHistoryImageDayBookVHolder(view);
        holder.context = parent.getContext();
        return holder;
    }

    /**
     * Looks up every child view and wires the buy and play buttons. The handlers read mCard and
     * mHistory, so they depend on onBindView having run before any tap.
     */
    @Override
    public void initView() {
        xmlLayout = itemView.findViewById(R.id.day_book_xml);
        boxText = itemView.findViewById(R.id.box_text);
        buyButton = itemView.findViewById(R.id.day_book_buy_button);
        title = itemView.findViewById(R.id.day_book_title);
        player = itemView.findViewById(R.id.day_book_player);
        author = itemView.findViewById(R.id.day_book_author);
        size = itemView.findViewById(R.id.day_book_size);
        price = itemView.findViewById(R.id.day_book_price);
        oldPrice = itemView.findViewById(R.id.day_book_old_price);
        playButton = itemView.findViewById(R.id.day_book_play_button);
        coverImage = itemView.findViewById(R.id.day_book_cover_image);
        dayBookImage = itemView.findViewById(R.id.day_book_layout_image);
        dayBookLayout = itemView.findViewById(R.id.day_book_layout);
        mloadingPb = (ProgressBar) itemView.findViewById(R.id.pb_loading);
        // A no-op listener makes the spinner clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        mloadingPb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPay();
                // Reported as a purchase click right after the order request starts; the report
                // does not wait for the order result.
                CardReport.reportClick(mHistory.historyId, CardReport.CARD_TYPE, CardReport.AD_TYPE_DAY_BOOK, mCard.ui.get(0).custom.getDay_book_id(), CardReport.NEED_BUY, CardReport.FUNCTION_PURCHASE);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 14 means the buy button is showing, so the play button does nothing.
                // Status 12 (loading) is also ignored below, so repeated taps cannot send a second
                // command.
                if (mCard.dayBookStatus == 14) {
                    return;
                }
                if (mCard.dayBookStatus == 11) {
                    // The status before the tap is saved so the timeout or a failed command can
                    // restore it.
                    mLastStatus = mCard.dayBookStatus;
                    if (!isConnectOrOnline()) {
                        return;
                    }

                    // Loading is shown before the command goes out, which also arms the 15-second
                    // timeout.
                    changeStatus(12);
                    // Action "3" is sent from the play state and action "0" from the pause state
                    // below.
                    inversePlay(getActionValue(), "3", context);
                    CardReport.reportClick(mHistory.historyId, CardReport.CARD_TYPE, CardReport.AD_TYPE_DAY_BOOK, mCard.ui.get(0).custom.getDay_book_id(), CardReport.NOT_NEED_BUY, CardReport.FUNCTION_PLAY);
                } else if (mCard.dayBookStatus == 12) {

                } else if (mCard.dayBookStatus == 13) {
                    //暂停操作
                    mLastStatus = mCard.dayBookStatus;
                    if (!isConnectOrOnline()) {
                        return;
                    }
                    changeStatus(12);
                    inversePlay(getActionValue(), "0", context);
                    CardReport.reportClick(mHistory.historyId, CardReport.CARD_TYPE, CardReport.AD_TYPE_DAY_BOOK, mCard.ui.get(0).custom.getDay_book_id(), CardReport.NOT_NEED_BUY, CardReport.FUNCTION_PAUSE);
                }
            }
        });
    }

    /**
     * 听书日课购买
     */
    private void goPay() {
        // Content id is passed as 0. afterLogin is false, so a not-logged-in reply offers the
        // login dialog.
        SpeakerHistory.CardUI.CustomBean custom = mCard.ui.get(0).custom;
        PlaceOrderSlotsBean placeOrderSlotsBean = new PlaceOrderSlotsBean(custom.getDomain(), custom.getSub_source(), custom.getAlbum_id(), custom.getTrack_id(), 0);
        placeOrder(placeOrderSlotsBean, false);
    }

    /**
     * 下单
     *
     * @param placeOrderSlotsBean
     */
    private void placeOrder(final PlaceOrderSlotsBean placeOrderSlotsBean, final boolean afterLogin) {
        // afterLogin breaks the loop between ordering and login. On a first attempt, a
        // not-logged-in reply opens a dialog whose confirm button calls linkLogin, which retries
        // here with afterLogin true. If that retry is still not logged in, only a failure toast is
        // shown.
        try {
            OrderUtils.placeOrder(placeOrderSlotsBean.getDomain(), placeOrderSlotsBean.getSubSource(), placeOrderSlotsBean.getAlbumId(), placeOrderSlotsBean.getTrackId(), placeOrderSlotsBean.getContentId(), new OrderUtils.PlaceOrderCallback() {
                @Override
                public void onSucceed(SpeakerHistory.OrderBean orderBean) {
                    startOrderPage(orderBean);
                }

                @Override
                public void onNotLogin(final ContentOrderData.DataBeanX dataBeanX) {
                    GrabLogUtils.write("test_pay ， placeOrder dataBeanX:" + new JsonParser().toJson(dataBeanX));
                    if (afterLogin) {
                        ToastUtils.showToast(context.getString(com.sdk.orion.ui.baselibrary.R.string.orion_sdk_make_order_failure));
                    } else {
                        DialogUtil.createAlertDialog(context,
                                "",
                                context.getString(com.sdk.orion.ui.baselibrary.R.string.orion_sdk_need_login_to_buy),
                                BaseApp.getAppContext().getString(com.sdk.orion.ui.baselibrary.R.string.orion_sdk_go_to_login),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        linkLogin(placeOrderSlotsBean, dataBeanX);
                                    }
                                }, context.getString(com.sdk.orion.ui.baselibrary.R.string.orion_sdk_think_more), null, false)
                                .show();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    // The server message is shown as is and logged together with its code.
                    ToastUtils.showToast(msg);
                    GrabLogUtils.write("test_pay ， placeOrder code:" + code + ", msg:" + msg);
                }
            });
        } catch (Exception e) {
            // Any exception raised while starting the request is logged and swallowed, so the tap
            // shows nothing.
            e.printStackTrace();
            GrabLogUtils.write(e);
        }
    }

    /**
     * 跳转至平台订购页
     *
     * @param orderBean
     */
    private void startOrderPage(SpeakerHistory.OrderBean orderBean) {
        try {
            BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
            // Nothing happens when the host has not registered a jump listener.
            if (hostJumpListener != null) {
                // The holder's context from create() is cast to Activity, so it must be an
                // Activity.
                hostJumpListener.onOrder((Activity) context, orderBean, new WebOrderCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // A completed purchase switches the card to play (11). changeStatus only
                        // stores and shows 11 if need_buy is already false on the card, so the
                        // item is also refreshed from the server.
                        changeStatus(11);
                        refreshData();
                        ToastUtils.showToast(context.getString(R.string.orion_sdk_buy_success));
                        // The success report reads mHistory.card, which after a full bind is the
                        // same object as mCard, and marks the item as not needing purchase.
                        CardReport.report(mHistory.historyId, CardReport.CARD_TYPE, CardReport.AD_TYPE_DAY_BOOK, mHistory.card.ui.get(0).custom.getDay_book_id(), "", mHistory.card.ui.get(0).custom.getPrice() + "", CardReport.NOT_NEED_BUY);
                    }

                    @Override
                    public void onError(String code, String error) {
                        // Only error code "901" triggers a refetch; every other error is ignored
                        // without feedback.
                        if ("901".equals(code)) {
                            refreshData();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主动点击刷新
     *
     * @param historyBean
     * @param params
     */
    @Override
    public void onBindView(@Nullable SpeakerHistory.History historyBean, List params) {
        // An empty payload list means a full bind. Otherwise the first payload must be a
        // SpeakerStatus, because it is cast before the try block.
        super.onBindView(historyBean, params);
        if (params.isEmpty()) {
            onBindView(historyBean);
        } else {
            SpeakerStatus speakerStatus = (SpeakerStatus) params.get(0);
            if (speakerStatus == null || speakerStatus.action_vod == null) {
                return;
            }
            try {
                String currentActionKey = speakerStatus.action_key;
                if (TextUtils.isEmpty(currentActionKey)) {
                    return;
                }
                boolean isNeedChange = false;
                try {
                    // Example: if this holder's last tap set myActionKey to 5000, a status keyed
                    // 4000 is older and is skipped, while 5000 or later is applied. The initial
                    // key "0" lets any numeric key through. A non-numeric key is caught and leaves
                    // isNeedChange false.
                    if (Long.parseLong(currentActionKey) - Long.parseLong(myActionKey) >= 0) {
                        isNeedChange = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isNeedChange) {
                    // If the speaker reports this card's track, action "1" shows pause (13) and
                    // any other action shows play (11). A different track resets to play.
                    // changeStatus still ignores both on a card that needs buying.
                    if (speakerStatus.action_vod.track_id.equals(mCard.ui.get(0).custom.getTrack_id())) {
                        changeStatus("1".equals(speakerStatus.action) ? 13 : 11);
                    } else {
                        changeStatus(11);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBindView(@Nullable final SpeakerHistory.History entry) {
        super.onBindView(entry);
        // mCard and mHistory are assigned first; an entry without response data hides the layout.
        mCard = entry.card;
        mHistory = entry;
        if (entry.response == null || entry.response.data == null || entry.response.data.size() == 0) {
            xmlLayout.setVisibility(View.GONE);
            return;
        }
        // Empty card text also hides the whole layout. The text is read before the ui list, so it
        // must not be null.
        if (mCard.text.isEmpty()) {
            xmlLayout.setVisibility(View.GONE);
            return;
        }
        xmlLayout.setVisibility(View.VISIBLE);
        final SpeakerHistory.CardUI cardData = mCard.ui.get(0);
        // The last speaker status decides below whether the card starts in the pause state.
        SpeakerStatus last = OrionSpeakerStatusManager.getInstance().getLastSpeakerStatus();
        boxText.setText(mCard.text);
        title.setText(cardData.attr.title);
        player.setText(cardData.attr.getPlayer());
        author.setText(cardData.attr.getAuthor());
        size.setText(cardData.attr.getSize());
        // Price is shown with the yuan suffix 元.
        price.setText(cardData.custom.getPrice() + "元");
        size.setText(cardData.attr.getSize());
        ImageLoader.loadRoundImage(cardData.attr.getCover_image(), coverImage);
        ImageLoader.pushImage(cardData.bg.image, dayBookImage);

        // The need-buy flag is turned into its report constant once, then reused by the click
        // report and by the show report at the end.
        final String isNeedBy = cardData.custom.isNeed_buy() ? CardReport.NEED_BUY : CardReport.NOT_NEED_BUY;

        // Status is chosen in this order: a stored loading state (12) is kept, so a rebind during
        // a command still shows the spinner; otherwise need-buy shows buy (14); otherwise pause
        // (13) when the last speaker status has action "1" on this card's track; else play (11).
        // Example: need_buy false, last.action "1" and the same track id give 13.
        if (mCard.dayBookStatus == 12) {
            changeStatus(12);
        } else {
            if (cardData.custom.isNeed_buy()) {
                changeStatus(14);
            } else {
                if (last != null && "1".equals(last.action) && last.action_vod != null &&
                        cardData.custom.getTrack_id().equals(last.action_vod.track_id)) {
                    changeStatus(13);
                } else {
                    changeStatus(11);
                }
            }
        }
        // Tapping the card body opens its background URL through the host, but only when the URL
        // is non-empty; getBg_url must not return null.
        dayBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = cardData.attr.getBg_url();
                if (!url.isEmpty()) {
                    CardReport.reportClick(entry.historyId, CardReport.CARD_TYPE, CardReport.AD_TYPE_DAY_BOOK, cardData.custom.getDay_book_id(), isNeedBy, CardReport.FUNCTION);
                    BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
                    if (hostJumpListener != null) {
                        hostJumpListener.onClick(cardData.attr.getBg_url());
                    }
                }
            }
        });
        // Long presses return true, so they are consumed and no click follows.
        dayBookLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // A show report is sent on every full bind that reaches this point, so rebinding the same
        // item reports it again.
        CardReport.report(entry.historyId, CardReport.CARD_TYPE, CardReport.AD_TYPE_DAY_BOOK, cardData.custom.getDay_book_id(), "", cardData.custom.getPrice() + "", isNeedBy);
    }

    /**
     * Each show method first cancels the pending timeout, then sets the visibility of the play,
     * price, buy and spinner views for its state.
     */
    private void showPlay() {
        mloadingPb.removeCallbacks(runable);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.orion_sdk_day_book_play);
        price.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
        mloadingPb.setVisibility(View.GONE);
        Log.e(TAG, "showPlay: ");
    }

    private void showBuyButton() {
        mloadingPb.removeCallbacks(runable);
        buyButton.setVisibility(View.VISIBLE);
        price.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        mloadingPb.setVisibility(View.GONE);
        Log.e(TAG, "showBuyButton: ");
    }

    private void showLoadingButton() {
        mloadingPb.removeCallbacks(runable);
        playButton.setVisibility(View.GONE);
        price.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
        mloadingPb.setVisibility(View.VISIBLE);
        // The timer is posted on the spinner view, so it runs on the UI thread and is cancelled by
        // the next show call.
        mloadingPb.postDelayed(runable, 15 * 1000);

        Log.e(TAG, "showLoadingButton: ");
    }

    private void showPauseButton() {
        mloadingPb.removeCallbacks(runable);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.orion_sdk_day_book_pause);
        price.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
        mloadingPb.setVisibility(View.GONE);
        Log.e(TAG, "showPauseButton: ");
    }

    /**
     * Central state switch. On a card that still needs buying, only 14 is honoured and nothing is
     * stored, so 11, 12 or 13 leave the view unchanged. Otherwise the status is stored on the card
     * first and the matching show method runs. Values outside 11 to 14 are stored but change no
     * view.
     */
    private void changeStatus(int status) {
        if (mCard.ui.get(0).custom.isNeed_buy()) {
            if (status == 14) {
                showBuyButton();
            }
        } else {
            mCard.dayBookStatus = status;
            if (status == 14) {
                showBuyButton();
            } else if (status == 11) {
                showPlay();
            } else if (status == 12) {
                showLoadingButton();
            } else if (status == 13) {
                showPauseButton();
            }
        }
    }

    /**
     * 反控播放的参数
     *
     * @return
     */
    private Slots.InverseControlAction.ActionValue getActionValue() {
        // Defaults fill every string slot with an empty string except one "0", plus an int 1. The
        // card's domain, album, track and sub-source then overwrite four of them. If reading the
        // card fails, the defaults are returned as they are.
        Slots.InverseControlAction.ActionValue actionValue = new Slots.InverseControlAction.ActionValue("", "", "", "", "", "", "0", "", 1, "", "", "");
        try {
            SpeakerHistory.CardUI.CustomBean custom = mCard.ui.get(0).custom;
            actionValue.domain = custom.getDomain();
            actionValue.album_id = custom.getAlbum_id();
            actionValue.track_id = custom.getTrack_id();
            actionValue.source = String.valueOf(custom.getSub_source());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionValue;
    }

    private void inversePlay(Slots.InverseControlAction.ActionValue actionValue, String action, Context mContext) {
        // Each command gets a fresh action key from onPreparePost, so any later speaker status
        // older than this tap is ignored by the partial bind. Success changes nothing here; the
        // card leaves loading only through a status payload or the timeout.
        OrionInverseControlManager.inverseControl(mContext, onPreparePost(), action, actionValue, new OrionInverseControlCallback() {
            @Override
            public void onSuccess(int token, String url) {

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // Failure and not-supported replies restore the status saved before the tap, and
                // this also cancels the timeout.
                changeStatus(mLastStatus);
                ToastUtils.showToast(errorMessage);
            }

            @Override
            public void onNotSupport() {
                changeStatus(mLastStatus);
            }
        });
    }

    /**
     * 生成 唯一key
     *
     * @return
     */
    private String onPreparePost() {
        // The current milliseconds become the command key and are kept for the comparison in the
        // partial bind.
        myActionKey = String.valueOf(System.currentTimeMillis());
        return myActionKey;
    }

    /**
     * 去绑定关联的帐号，绑定完之后重新走下单流程
     *
     * @param placeOrderSlotsBean
     * @param dataBeanX
     */
    private void linkLogin(final PlaceOrderSlotsBean placeOrderSlotsBean, ContentOrderData.DataBeanX dataBeanX) {
        // The shared proxy is switched to a new Xmly platform before binding, replacing whatever
        // platform it held.
        PlantFormProxy mProxy = PlantFormProxy.getInstance();
        mProxy.setPlantForm(new Xmly());
        // The login request uses the client id, the access token, the device's ANDROID_ID setting,
        // and the skill and platform ids from the not-logged-in reply. On success the order is
        // retried with afterLogin true.
        mProxy.bindLogin(context,
                PlatformLoginBean.newBuilder()
                        .clientId(Constant.getUClientId())
                        .accessToken(Constant.getAccessToken())
                        .deviceId(Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID))
                        .skillId(dataBeanX.getSkillId())
                        .platformId(dataBeanX.getPlatformId())
                        .sourceFlag("0")
                        .build(), new ResponseCallBackListener<PlatformLoginResponseBean>() {
                    @Override
                    public void onSuccess(PlatformLoginResponseBean platformLoginResponseBean) {
                        placeOrder(placeOrderSlotsBean, true);
                    }

                    @Override
                    public void onError(final String errorCode, final String msg) {
                        GrabLogUtils.write("  linkLogin, onError : errorCode = " + errorCode + " error = " + msg);
                        // Errors are shown with a plain Toast on this holder's context instead of
                        // ToastUtils.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Guard for play and pause taps. It returns false with a toast when the phone has no network
     * or the last known speaker status reports no network. A null speaker status counts as online.
     */
    private boolean isConnectOrOnline() {
        if (!NetUtil.isNetworkConnected()) {
            ToastUtils.showToast(com.sdk.orion.ui.baselibrary.R.string.orion_sdk_network_not_good);
            return false;
        }
        SpeakerStatus lastSpeakerStatus = OrionSpeakerStatusManager.getInstance().getLastSpeakerStatus();
        if (lastSpeakerStatus != null && !lastSpeakerStatus.isNetworOk()) {
            ToastUtils.showToast(context.getString(R.string.orion_sdk_speaker_offline));
            return false;
        }
        return true;
    }

    /**
     * Refetches this history item by id. The presenter replaces the item only when the server copy
     * no longer needs buying, so a still-unpaid result leaves the card as it is.
     */
    public void refreshData() {
        OrionClient.getInstance().getHistoryIdToOrder(mHistory.historyId, new JsonCallback<SpeakerHistory.History>() {
            @Override
            public void onSucceed(SpeakerHistory.History result) {
                if (!result.card.ui.get(0).custom.isNeed_buy()) {
                    getPresenter().replaceItemData(result.historyId);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtil.showToast(message);
            }
        });
    }
}
