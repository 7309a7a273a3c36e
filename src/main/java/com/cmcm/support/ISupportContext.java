package com.cmcm.support;

import android.content.Context;

/**
 * What a reporting client needs from its host: context, environment and public fields.
 */
public interface ISupportContext {
    String getPublicData();

    Context getApplicationContext();

    Boolean isDebugMode();

    KSupportEnv.Environment getEnv();

    KSupportPublicBean getPublicBean();
}
