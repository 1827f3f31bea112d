package com.ss.android.ugc.aweme.framework.services;

/**
 * Makes the implementation of an HTTP service interface.
 */
public interface IRetrofit {
    <T> T create(Class<T> service);
}
