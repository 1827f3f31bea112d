package com.ss.android.ugc.aweme.common.callback;

import com.ss.android.ugc.aweme.common.presenter.BaseListModel;

/**
 * The name some lists use for BaseListModel.
 */
public abstract class AwemeCallback extends BaseListModel {
}
