package com.cmcm.support;

/**
 * Public fields given as a bean instead of a string; the hosts here give none.
 */
public class KSupportPublicBean {
}
