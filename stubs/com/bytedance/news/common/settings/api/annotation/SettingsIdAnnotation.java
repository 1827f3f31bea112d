// Stand-in for the vendor settings SDK: the settings id and storage name of a settings class (value = storageKey).
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsIdAnnotation {
    String value() default "";

    String settingsId() default "";

    String storageKey() default "";
}
