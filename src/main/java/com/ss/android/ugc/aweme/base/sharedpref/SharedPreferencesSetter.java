package com.ss.android.ugc.aweme.base.sharedpref;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for methods of SharedPreferences interface, this indicate {@link SharedPreferencesManager}
 * that the method is a Setter.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SharedPreferencesSetter {
    /**
     * Key written by this setter. A getter must name the same key to read the value back.
     */
    String key();
}
