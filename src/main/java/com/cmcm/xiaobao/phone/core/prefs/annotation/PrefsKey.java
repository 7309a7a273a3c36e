/*
 * Holds a preference's base key; runtime retention lets PreferenceMeta.Builder read it by
 * reflection when the interface method is first called.
 */
package com.cmcm.xiaobao.phone.core.prefs.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Key of a preference.
 */
@Documented @Target(value = { ElementType.METHOD }) @Retention(value = RetentionPolicy.RUNTIME)
public @interface PrefsKey
{
    String value() default "";
}
