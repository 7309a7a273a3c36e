/*
 * Holds a preference's default as text, kept at runtime so reflection can read it; PreferenceImpl
 * parses it for the value type, and an empty string means 0, 0.0f or false for numbers and
 * booleans, or "" for strings.
 */
package com.cmcm.xiaobao.phone.core.prefs.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Default value of a preference, as text.
 */
@Documented @Target(value = { ElementType.METHOD }) @Retention(value = RetentionPolicy.RUNTIME)
public @interface PrefsDefault
{
    String value() default "";
}
