/*
 * Holds the user's token and id in a lazily created singleton; getInstance uses double-checked
 * locking on a volatile field so only one instance is built across threads.
 */
package com.cmcm.xiaobao.phone.smarthome.http2;

import android.text.TextUtils;

public class UserSession {
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    private static volatile UserSession instance;

    private String token;

    private String userId;

    private UserSession() {
    }

    public String getToken() {
        // Never returns null, unlike getUserId.
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public String getUserId() {
        return userId;
    }
}
