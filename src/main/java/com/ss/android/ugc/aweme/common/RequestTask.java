package com.ss.android.ugc.aweme.common;

/**
 * The name some presenters use for BaseModel.
 */
public class RequestTask<T> extends BaseModel<T> {
}
