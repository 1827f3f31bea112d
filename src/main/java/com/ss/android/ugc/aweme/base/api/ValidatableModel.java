/*
 * BaseResponse implements this and returns itself when its status code is 0.
 */
package com.ss.android.ugc.aweme.base.api;

/**
 * A parsed model that can reject itself; checkValid throws when the model is not usable.
 */
public interface ValidatableModel {
    Object checkValid() throws Exception;
}
