/*
 * Loads a keyframes animation model from a file in the app's assets. It returns null when no
 * context is given or the asset cannot be read.
 */
package com.ss.android.ugc.aweme.utils;

import android.content.Context;

import com.facebook.keyframes.deserializers.KFImageDeserializer;
import com.facebook.keyframes.model.KFImage;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.IOException;
import java.io.InputStream;

public final class KFImageUtils {
    public static KFImage getKFImage(Context context, String path) {
        MethodTracer.onEnter(30263L, "com.ss.android.ugc.aweme.utils.KFImageUtils", "getKFImage", false);
        if (context == null) {
            MethodTracer.onExit(30263L, "com.ss.android.ugc.aweme.utils.KFImageUtils", "getKFImage", false);
            return null;
        }
        InputStream inputStream = (InputStream) null;
        KFImage image = null;
        try {
            // The path is resolved against the app's assets, not the file system.
            inputStream = context.getResources().getAssets().open(path);
            image = KFImageDeserializer.deserialize(inputStream);
        } catch (IOException e) {MethodTracer.onException(30263L, "com.ss.android.ugc.aweme.utils.KFImageUtils", "getKFImage", false);
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {MethodTracer.onException(30263L, "com.ss.android.ugc.aweme.utils.KFImageUtils", "getKFImage", false);
                }
            }
            MethodTracer.onExit(30263L, "com.ss.android.ugc.aweme.utils.KFImageUtils", "getKFImage", false);
        }
        return image;
    }
}
