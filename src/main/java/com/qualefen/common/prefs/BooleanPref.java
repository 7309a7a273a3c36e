/*
 * Default boolean for a preference method, returned when the key is absent. Runtime retention lets
 * PreferenceBinding read it by reflection.
 */
package com.qualefen.common.prefs;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BooleanPref {

  boolean value() default false;
}
