package com.ss.android.ugc.aweme.profile.model;

import com.ss.android.ugc.aweme.base.api.BaseResponse;

/**
 * Answer to the weibo bind query. The app reads no field of it.
 */
public class BindModel extends BaseResponse {
}
