package com.ss.android.ugc.aweme.base.sharedpref;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for methods of SharedPreferences interface, this indicate {@link SharedPreferencesManager}
 * use fallback SharedPreferences to store data to.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SharedPreferencesFallback {
    /**
     * Name of the fallback file.
     *
     * @return name of the file.
     */
    String fileName();

    /**
     * Name of the key to fallback file.
     *
     * @return name of the key.
     */
    String key();
}
