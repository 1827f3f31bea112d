// Stand-in for the vendor settings SDK: makes the default and converter objects of a settings class.
package com.bytedance.news.common.settings.internal;

public interface InstanceCreator {
    <T> T create(Class<T> cls);
}
