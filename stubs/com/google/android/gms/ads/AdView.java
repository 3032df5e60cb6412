// Stand-in for the ads SDK's banner view, which is not served here: it lays out as an empty view
// and serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    /**
     * Loads nothing here, unlike the SDK's, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
    }
}
