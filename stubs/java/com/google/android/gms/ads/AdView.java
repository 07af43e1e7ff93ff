/*
 * Stand-in for Google Mobile Ads' banner AdView: a plain blank strip of banner height that loads
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        // The height is fixed at 50dp, while the library's view takes its size from the AdSize it
        // is given.
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void loadAd(AdRequest request) {
    }
}
