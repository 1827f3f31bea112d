/*
 * Callback that receives a loaded keyframe image together with the path it was loaded from.
 */
package com.ss.android.ugc.aweme.anim;

import com.facebook.keyframes.model.KFImage;

public interface KeyFrameProvider {
    void provider(KFImage keyFrame, String path);
}
