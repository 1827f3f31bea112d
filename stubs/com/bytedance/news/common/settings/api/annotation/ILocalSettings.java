// Stand-in for the vendor settings SDK: marks a settings class kept only on the device.
package com.bytedance.news.common.settings.api.annotation;

public interface ILocalSettings {
}
