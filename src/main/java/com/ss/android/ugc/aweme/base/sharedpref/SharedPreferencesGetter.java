package com.ss.android.ugc.aweme.base.sharedpref;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for methods of SharedPreferences interface, this indicate {@link SharedPreferencesManager}
 * that the method is a Getter.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SharedPreferencesGetter {
    /**
     * The Key of the key-value for this SharedPreferences Getter.
     *
     * @return Name of the key.
     */
    String key();
}
