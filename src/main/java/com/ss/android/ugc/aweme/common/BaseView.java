package com.ss.android.ugc.aweme.common;

/**
 * The view side of a presenter.
 */
public interface BaseView {
}
