package com.sdk.orion.utils;

import android.text.TextUtils;

import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Fills in the domain and intent of a remote-control action that has none yet. The player actions
 * are "0" pause, "1" play, "2" volume, "4" next and "5" previous; "3" plays the content the value
 * names, in the content's own domain.
 */
public class InverseControlDomainUtil {

    private static final String PLAYER_DOMAIN = "player_control";

    public static void setDomainIntent(String action, Slots.InverseControlAction.ActionValue value) {
        if (value == null || !TextUtils.isEmpty(value.intent)) {
            return;
        }
        String intent;
        switch (action == null ? "" : action) {
            case "0":
                intent = "pause";
                break;
            case "1":
                intent = "resume";
                break;
            case "2":
                intent = "set_volume";
                break;
            case "3":
                value.intent = "play";
                return;
            case "4":
                intent = "next";
                break;
            case "5":
                intent = "previous";
                break;
            default:
                return;
        }
        value.domain = PLAYER_DOMAIN;
        value.intent = intent;
    }
}
