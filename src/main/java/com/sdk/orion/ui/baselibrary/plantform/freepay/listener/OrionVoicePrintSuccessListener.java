package com.sdk.orion.ui.baselibrary.plantform.freepay.listener;

/**
 * Set by the host to hear of a finished voiceprint enrolment.
 */
public interface OrionVoicePrintSuccessListener {
}
