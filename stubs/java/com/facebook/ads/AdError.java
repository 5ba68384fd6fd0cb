// Stand-in for the Facebook Audience Network SDK (not rebuilt here). Members keep the names the
// app's code calls them by: b() is the error code.
package com.facebook.ads;

public final class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int b() {
        return code;
    }
}
