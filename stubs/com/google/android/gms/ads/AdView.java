// Stand-in for the Google Mobile Ads SDK, which no registry here serves. There is no ad network here:
// every load fails with no fill, and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No ad fills: the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
