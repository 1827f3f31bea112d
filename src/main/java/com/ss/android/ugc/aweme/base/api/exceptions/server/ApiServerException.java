/*
 * The setters return this, so the thrower can chain them at the throw site as
 * BaseResponse.checkValid does; every field stays null until it is set.
 */
package com.ss.android.ugc.aweme.base.api.exceptions.server;

/**
 * An error answer of the server: its code, message and prompt, with the request URL and the raw response.
 */
public class ApiServerException extends ApiException {
    private String errorMsg;
    private String prompt;
    private String url;
    private String response;

    public ApiServerException(int errorCode) {
        super(errorCode);
    }

    public ApiServerException setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public ApiServerException setPrompt(String prompt) {
        this.prompt = prompt;
        return this;
    }

    public ApiServerException setUrl(String url) {
        this.url = url;
        return this;
    }

    public ApiServerException setResponse(String response) {
        this.response = response;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getUrl() {
        return url;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String getMessage() {
        // The message leaves out prompt and response; code 8 with message "x" and no URL reads
        // status_code=8, status_msg=x, url=null.
        return "status_code=" + getErrorCode() + ", status_msg=" + errorMsg + ", url=" + url;
    }
}
