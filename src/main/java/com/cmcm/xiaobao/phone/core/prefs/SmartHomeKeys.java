/*
 * Declares stored preferences as methods whose annotations carry the data: @PrefsKey gives the
 * base key, @PrefsDefault the default as text, and the Preference type argument the value type
 * read by PrefsBinder's proxy.
 */
package com.cmcm.xiaobao.phone.core.prefs;

import com.cmcm.xiaobao.phone.core.prefs.annotation.PrefsDefault;
import com.cmcm.xiaobao.phone.core.prefs.annotation.PrefsKey;
import com.cmcm.xiaobao.phone.core.prefs.binding.Preference;

/**
 * Preference keys resolved through a dynamic proxy.
 */
public interface SmartHomeKeys
{
    @PrefsKey(value = "smart_home_mijia_device_id")
    @PrefsDefault(value = "") Preference<String> deviceIdKey();

    /**
     * The key ends in an underscore so that withKey can append an id; withKey("42") reads and
     * writes "smart_home_account_state_42", and a missing value yields the parsed default 1.
     */
    @PrefsKey(value = "smart_home_account_state_")
    @PrefsDefault(value = "1") Preference<Integer> accountStateKey();
}
