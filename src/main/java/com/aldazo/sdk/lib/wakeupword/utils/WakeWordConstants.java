/*
 * Shared status strings for wake words: default and custom kinds, enabled and disabled states, and
 * four pending operations, plus key names for edit info and mode.
 */
package com.aldazo.sdk.lib.wakeupword.utils;

public class WakeWordConstants {
    public static String defaultStatus = "DEFAULT";
    public static String customStatus = "CUSTOM";
    public static String enabledStatus = "ENABLED";
    public static String disabledStatus = "DISABLED";
    public static String pendingCreateStatus = "PENDING_CREATE";
    public static String pendingEnableStatus = "PENDING_ENABLE";
    public static String pendingDisableStatus = "PENDING_DISABLE";
    public static String pendingDeleteStatus = "PENDING_DELETE";

    public static String editInfoKey = "wake_word_edit_info";
    public static String modeKey = "wake_word_mode_key";
}
