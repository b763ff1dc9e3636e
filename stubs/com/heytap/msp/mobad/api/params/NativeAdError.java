// Stand-in for the HeyTap ad SDK: why a native ad failed.
package com.heytap.msp.mobad.api.params;

public class NativeAdError {

    private final int code;
    private final String message;

    public NativeAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "NativeAdError{code=" + code + ", msg=" + message + "}";
    }
}
