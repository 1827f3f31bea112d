// Stand-in for the preload SDK's media interface: one video the native preloader may fetch.
package com.bytedance.vcloud.preload;

import java.util.List;

public interface IMediaLoadMedia {
    String getFileKey();

    String getPlaySourceId();

    List<String> getUrls();
}
