// Stand-in for the SDK's UploadableWebChromeClient: a page's file input opens the system picker from the hosting
// fragment (request code 2048); the host hands the result back through uploadMessage.
package com.ss.android.sdk.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.File;

public class UploadableWebChromeClient extends WebChromeClient {
    public static final int REQUEST_CODE = 2048;

    private final Fragment fragment;
    public ValueCallback<Uri> uploadMessage;
    public boolean ignoreNextCancel;
    /** Where a camera picture would be written; the host reads it when the picker returns no data. */
    public String cameraFilePath = "";

    public UploadableWebChromeClient(Fragment fragment) {
        this.fragment = fragment;
    }

    public Context getHostContext() {
        return fragment.getActivity();
    }

    /** The file input of a page: one file of acceptType. */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = callback;
        Context context = getHostContext();
        if (context != null) {
            cameraFilePath = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg").getPath();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE);
    }
}
