/*
 * Every public entry point funnels into one of two paths: bindImage builds one request per
 * non-empty address of a UrlModel and gives them to a first-available controller, while show gives
 * a single request to a plain controller. request is the one place that decides resizing. Each new
 * controller is built with the view's current controller as the old one, so Fresco can reuse it. A
 * null view, a null model or list, or a list of only empty addresses leaves the view as it was.
 */
package com.ss.android.ugc.aweme.base;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads images into drawee views through Fresco: a UrlModel's addresses are tried in order (the
 * first that loads is shown), a width and height above 0 decode the image at that size, and a
 * resource id shows a local drawable.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * Width and height of 0 mean no resize, so the image is decoded at full size.
     */
    public static void bindImage(SimpleDraweeView view, UrlModel urlModel) {
        bindImage(view, urlModel, 0, 0);
    }

    public static void bindImage(SimpleDraweeView view, UrlModel urlModel, int width, int height) {
        if (view == null || urlModel == null || urlModel.getUrlList() == null) {
            return;
        }
        List<ImageRequest> requests = new ArrayList<>();
        for (String url : urlModel.getUrlList()) {
            // Null or empty strings are skipped rather than parsed, so they never become requests.
            if (!TextUtils.isEmpty(url)) {
                requests.add(request(Uri.parse(url), width, height));
            }
        }
        // When no address was usable, the view keeps its current controller and image.
        if (requests.isEmpty()) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setFirstAvailableImageRequests(requests.toArray(new ImageRequest[0]))
                .build());
    }

    public static void displayImage(SimpleDraweeView view, UrlModel urlModel) {
        bindImage(view, urlModel, 0, 0);
    }

    public static void display(SimpleDraweeView view, UrlModel urlModel, int width, int height) {
        bindImage(view, urlModel, width, height);
    }

    public static void load(SimpleDraweeView view, UrlModel urlModel, int width, int height) {
        bindImage(view, urlModel, width, height);
    }

    public static void load(SimpleDraweeView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A single URL string skips the UrlModel path, so there is no fallback address and the
        // image is never resized.
        show(view, request(Uri.parse(url), 0, 0));
    }

    public static void display(SimpleDraweeView view, int resId, int width, int height) {
        if (view == null) {
            return;
        }
        // The resource id is turned into a resource URI, so local drawables go through the same
        // request builder as remote images.
        show(view, request(UriUtil.getUriForResourceId(resId), width, height));
    }

    public static void display(SimpleDraweeView view, int resId) {
        display(view, resId, 0, 0);
    }

    public static void loadResource(SimpleDraweeView view, int resId) {
        display(view, resId, 0, 0);
    }

    private static void show(SimpleDraweeView view, ImageRequest request) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }

    private static ImageRequest request(Uri uri, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Both sides must be positive: 200 by 0 sets no resize options and decodes at full size,
        // while 200 by 100 asks for about that size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        return builder.build();
    }
}
