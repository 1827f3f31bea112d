// Stand-in for the location SDK's error: a failure of one locate, with the locate's name and an error code.
package com.bytedance.bdlocation.client;

public class BDLocationException extends Exception {
    private final String mLocateName;
    private final String mCode;

    public BDLocationException(Throwable cause, String locateName, String code) {
        super(cause);
        mLocateName = locateName;
        mCode = code;
    }

    public BDLocationException(String message, String locateName, String code) {
        super(message);
        mLocateName = locateName;
        mCode = code;
    }

    public String getLocateName() {
        return mLocateName;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "BDLocationException{locate=" + mLocateName + ", code=" + mCode + ", message=" + getMessage() + "}";
    }
}
