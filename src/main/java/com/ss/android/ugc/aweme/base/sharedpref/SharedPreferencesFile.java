package com.ss.android.ugc.aweme.base.sharedpref;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for interface that would represent SharedPreferences
 *
 * This is currently only used to indicate the SPF file name in {@link SharedPreferencesManager#createPreferences(android.content.Context, Class)}
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SharedPreferencesFile {
    /**
     * Name of the SharedPreferences file.
     *
     * @return name of the file.
     */
    String name();
}
