/*
 * Maps a history entry to a numeric card type, then maps that type to a view holder for the
 * history list. getCardType checks the entry in a fixed order of priority: the greeting domain, a
 * push with a usable minimum Android version, the card fields linkAccount, order and ad, and
 * finally the type string of the first UI element. createResponseView switches on the resulting
 * number to create the holder and sends every type it does not match to getCustomView, which
 * subclasses can override to supply a different fallback holder.
 */
package com.sdk.orion.lib.history;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.mvp.OrionHistoryContract;
import com.sdk.orion.lib.history.vh.OrionHistoryAdVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryHiImageVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryImageDayBookVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryImageTextButtonVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryImageTextVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryImageVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryLinkAccountVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryOrderVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryPushVHolder;
import com.sdk.orion.lib.history.vh.OrionHistorySimpleVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryTextButtonVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryVoiceRegistryViewHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryWeatherAirQualityVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryWeatherVHolder;
import com.sdk.orion.lib.history.vh.OrionHistoryXmlySelfPayVHolder;
import com.sdk.orion.ui.baselibrary.base.BaseViewHolder;

public class OrionHistoryListItemFactory {

    /**
     * From this first group, only TYPE_HI and TYPE_VOICE_REGISTRY are returned by getCardType or
     * matched in createResponseView; any other value from it goes to the default branch.
     */
    private static final int TYPE_WEATHER = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_MUSIC = 2;
    private static final int TYPE_REMINDER = 3;
    private static final int TYPE_ALARM = 4;
    private static final int TYPE_FM = 5;
    private static final int TYPE_TIME = 6;
    private static final int TYPE_GENERAL_COMMAND = 7;
    private static final int TYPE_MULTIMEDIA_COMMAND = 8;
    private static final int TYPE_SMART_DEVICE = 9;
    private static final int TYPE_RECOMMANDS = 10;
    private static final int TYPE_PAY = 11;
    private static final int TYPE_TRAFFIC = 12;
    private static final int TYPE_FIND_MY_PHONE = 13;
    private static final int TYPE_EXPOST = 14;
    private static final int TYPE_PUSH = 15;
    public static final int TYPE_HI = 16;
    private static final int TYPE_SKILL = 17;
    private static final int TYPE_VOICE_REGISTRY = 18;
    // Common Card type
    private static final int TYPE_SIMPLE = 101;
    private static final int TYPE_IMAGE = 102;
    private static final int TYPE_IMAGE_TEXT = 103;
    private static final int TYPE_IMAGE_TEXT_BUTTON = 104;
    private static final int TYPE_TEXT_BUTTON = 105;
    private static final int TYPE_WEATHERR = 106;
    private static final int TYPE_WEATHER_AIR_QUALITY = 107;
    private static final int TYPE_ORDER = 108;
    private static final int TYPE_LINK_ACCOUNT = 109;
    private static final int TYPE_PUSHH = 110;
    private static final int TYPE_XMLY_SELF_PAY = 111;
    public static final int TYPE_DAY_BOOK = 112;
    private static final int TYPE_AD = 113;

    //push domain
    public static final String DOMAIN_PUSH = "BizPush";
    // Server send message type
    public static final String UI_IMAGE = "Image";
    public static final String UI_IMAGE_TEXT = "ImageText";
    public static final String UI_IMAGE_TEXT_BUTTON = "ImageTextButton";
    public static final String UI_TEXT_BUTTON = "TextButton";
    public static final String UI_WEATHER_NOW = "CustomWeatherNow";
    public static final String UI_WEATHER_FUTURE = "CustomWeatherFuture";
    public static final String UI_CUSTOMWEATHER_AIR_QUALITY = "CustomWeatherAirQuality";
    public static final String UI_XMLY_SELF_PAY = "XmlySelfPay";
    public static final String UI_DAY_BOOK = "DayBook";
    public static final String UI_VOICE_REGISTRY = "VoiceRegistry";

    /**
     * Returns a new factory on every call; the factory holds no state, so any instance works the
     * same.
     */
    public static OrionHistoryListItemFactory getItemViewFactory() {
        return new OrionHistoryListItemFactory();
    }

    /**
     * type normally comes from getCardType; for example, an entry whose first ui type is
     * "ImageText" yields 103 and therefore an OrionHistoryImageTextVHolder.
     */
    public BaseViewHolder<?, OrionHistoryContract.Presenter> createResponseView(int type, ViewGroup parent) {
        switch (type) {
            // TYPE_SIMPLE and every type not listed here fall through to getCustomView.
            case TYPE_SIMPLE:
            default:
                return getCustomView(type, parent);
            case TYPE_HI:
                return OrionHistoryHiImageVHolder.create(parent);
            case TYPE_IMAGE:
                return OrionHistoryImageVHolder.create(parent);
            case TYPE_IMAGE_TEXT:
                return OrionHistoryImageTextVHolder.create(parent);
            case TYPE_IMAGE_TEXT_BUTTON:
                return OrionHistoryImageTextButtonVHolder.create(parent);
            case TYPE_TEXT_BUTTON:
                return OrionHistoryTextButtonVHolder.create(parent);
            case TYPE_ORDER:
                return OrionHistoryOrderVHolder.create(parent);
            case TYPE_WEATHERR:
                return OrionHistoryWeatherVHolder.create(parent);
            case TYPE_WEATHER_AIR_QUALITY:
                return OrionHistoryWeatherAirQualityVHolder.create(parent);
            case TYPE_LINK_ACCOUNT:
                return OrionHistoryLinkAccountVHolder.create(parent);
            case TYPE_PUSHH:
                return OrionHistoryPushVHolder.create(parent);
            case TYPE_XMLY_SELF_PAY:
                return OrionHistoryXmlySelfPayVHolder.create(parent);
            case TYPE_DAY_BOOK:
                return OrionHistoryImageDayBookVHolder.create(parent);
            case TYPE_VOICE_REGISTRY:
                return OrionHistoryVoiceRegistryViewHolder.create(parent);
            case TYPE_AD:
                return OrionHistoryAdVHolder.create(parent);
        }
    }

    /**
     * Protected fallback for TYPE_SIMPLE and every unmatched type, so overriding it changes the
     * holder for all of them at once.
     */
    protected BaseViewHolder<?, OrionHistoryContract.Presenter> getCustomView(int type, ViewGroup parent) {
        return OrionHistorySimpleVHolder.create(parent);
    }

    /**
     * A null entry is treated as a plain card, TYPE_SIMPLE, rather than failing.
     */
    public static int getCardType(SpeakerHistory.History historyItem) {
        if (historyItem == null) {
            return TYPE_SIMPLE;
        } else {
            // A missing request is switched on as the empty string, which matches no case, so the
            // check moves on to the push test.
            switch (historyItem.request == null ? "" : historyItem.request.domain) {
                case "hi":
                    return TYPE_HI;
            }
        }
        // A push entry gets the push card only when its first data element has a minAndroidVersion
        // that is non-empty and is not "0", "0.0" or "0.0.0". For example, "5.1" gives TYPE_PUSHH,
        // while "0.0" or an empty value falls through to the card checks below. This line reads
        // response.data.get(0), so a push entry must carry at least one data element.
        if ((historyItem.request != null) && DOMAIN_PUSH.equals(historyItem.request.domain) && !TextUtils.isEmpty(historyItem.response.data.get(0).minAndroidVersion)
                && !"0".equals(historyItem.response.data.get(0).minAndroidVersion)
                && !"0.0".equals(historyItem.response.data.get(0).minAndroidVersion)
                && !"0.0.0".equals(historyItem.response.data.get(0).minAndroidVersion)) {
            return TYPE_PUSHH;
        }
        if (historyItem.card == null) {
            return TYPE_SIMPLE;
        } else {
            // The card fields are checked in this order, so a card with both linkAccount and order
            // set is shown as TYPE_LINK_ACCOUNT.
            if (historyItem.card.linkAccount != null) {
                return TYPE_LINK_ACCOUNT;
            }
            if (historyItem.card.order != null) {
                return TYPE_ORDER;
            }
            if (historyItem.card.ad != null) {
                return TYPE_AD;
            }
            if (historyItem.card.ui == null) {
                return TYPE_SIMPLE;
            } else {
                // Only the first UI element decides the type, and an unknown type string gives
                // TYPE_SIMPLE.
                switch (historyItem.card.ui.get(0).type) {
                    default:
                        return TYPE_SIMPLE;
                    case UI_IMAGE:
                        return TYPE_IMAGE;
                    case UI_IMAGE_TEXT:
                        return TYPE_IMAGE_TEXT;
                    case UI_IMAGE_TEXT_BUTTON:
                        return TYPE_IMAGE_TEXT_BUTTON;
                    case UI_TEXT_BUTTON:
                        return TYPE_TEXT_BUTTON;
                    // Current and future weather share the same type, and so the same
                    // OrionHistoryWeatherVHolder.
                    case UI_WEATHER_NOW:
                        return TYPE_WEATHERR;
                    case UI_WEATHER_FUTURE:
                        return TYPE_WEATHERR;
                    case UI_CUSTOMWEATHER_AIR_QUALITY:
                        return TYPE_WEATHER_AIR_QUALITY;
                    case UI_XMLY_SELF_PAY:
                        return TYPE_XMLY_SELF_PAY;
                    case UI_DAY_BOOK:
                        return TYPE_DAY_BOOK;
                    case UI_VOICE_REGISTRY:
                        return TYPE_VOICE_REGISTRY;
                }
            }
        }
    }
}
