package com.ss.android.ugc.aweme.net.cronet;

import com.ss.android.common.http.b_2;

/**
 * The Cronet client, used as it comes, without the app's interceptors.
 */
public class CronetHttpClient implements b_2 {
}
