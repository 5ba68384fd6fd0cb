// Stand-in for the Facebook Audience Network SDK (not rebuilt here): a load error and its code.
package com.facebook.ads;

public final class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
