// Stand-in for the news-media library's API process hook: adds the applog common params the URL lacks.
package com.ss.android.newmedia.hook;

import android.net.Uri;

import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class AppApiProcessHook implements NetworkUtils.ApiProcessHook {
    @Override
    public String addCommonParams(String url, boolean isApi) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        Map<String, String> params = new LinkedHashMap<>();
        NetUtil.putCommonParams(params, isApi);
        Set<String> present = Uri.parse(url).getQueryParameterNames();
        UrlBuilder builder = new UrlBuilder(url);
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!present.contains(param.getKey())) {
                builder.addParam(param.getKey(), param.getValue());
            }
        }
        return builder.build();
    }
}
