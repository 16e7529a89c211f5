// Stand-in for the Google Mobile Ads SDK, which no registry here serves. There is no ad network here:
// every load fails with no fill, and nothing is ever shown.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
