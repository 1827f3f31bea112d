/*
 * Resizes a cover view once its image has loaded, keeping the view's current height and setting
 * its width to match the image's aspect ratio. It is an image pipeline ControllerListener; every
 * callback other than onFinalImageSet does nothing beyond tracing. The constructor stores the
 * view, which is the only state the resize uses.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class IvRecommendLoadListener implements ControllerListener {
  private View coverView;
  private Context context;

  @Override
  public final void onFailure(String id, Throwable throwable) {
  }

  @Override
  public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
    MethodTracer.enter(32164L, "com.ss.android.ugc.aweme.feed.ui.IvRecommendLoadListener", "onFinalImageSet", false);
    ImageInfo imageInfoResult = (ImageInfo) imageInfo;
    MethodTracer.enter(32104L, "com.ss.android.ugc.aweme.feed.ui.IvRecommendLoadListener", "onFinalImageSet", false);
    if (imageInfoResult != null) {
      // Keep the view's height and widen it to the image's aspect ratio
      ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
      // Example: with a view height of 200 and an image of 300 by 600, the scale is 200/600, about
      // 0.333, and the new width is 100.
      float scale = (float) coverParams.height / imageInfoResult.getHeight();
      int imageWidth = (int) (scale * imageInfoResult.getWidth());
      // Layout params are written back only when the width actually changes, which avoids a
      // needless layout pass when the size already matches.
      if (imageWidth != coverParams.width) {
        coverParams.width = imageWidth;
        coverView.setLayoutParams(coverParams);
      }
    }
    MethodTracer.exit(32104L, "com.ss.android.ugc.aweme.feed.ui.IvRecommendLoadListener", "onFinalImageSet", false);
    MethodTracer.exit(32164L, "com.ss.android.ugc.aweme.feed.ui.IvRecommendLoadListener", "onFinalImageSet", false);
  }

  @Override
  public final void onIntermediateImageFailed(String id, Throwable throwable) {
  }

  @Override
  public final void onIntermediateImageSet(String id, Object imageInfo) {
    MethodTracer.enter(32149L, "com.ss.android.ugc.aweme.feed.ui.IvRecommendLoadListener", "onIntermediateImageSet", false);
    MethodTracer.exit(32149L, "com.ss.android.ugc.aweme.feed.ui.IvRecommendLoadListener", "onIntermediateImageSet", false);
  }

  @Override
  public final void onRelease(String id) {
  }

  @Override
  public final void onSubmit(String id, Object callerContext) {
  }

  public IvRecommendLoadListener(View coverView, Context context) {
    this.coverView = coverView;
    this.context = context;
  }
}
