/*
 * Ad listener that switches the exit dialog between the native ad card and a fallback banner
 * image. A loaded ad shows the card and removes the banner from layout. A failed load does the
 * reverse and logs the error code.
 */
package app.ads;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;

import silent.casephotocover.com.R;
import silent.casephotocover.com.SplashExit.activities.ExitActivity;

public class ExitNativeAdLoadListener extends AdListener {
    public final Dialog dialog;

    public ExitNativeAdLoadListener(ExitActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded() {
        // Views are looked up in the dialog on every callback, so the dialog's content must
        // already be set when the ad finishes; otherwise the lookups return null.
        CardView cardView = dialog.findViewById(R.id.cv_native_ad);
        cardView.setVisibility(View.VISIBLE);
        ImageView imageView = dialog.findViewById(R.id.banner);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int error) {
        CardView cardView = dialog.findViewById(R.id.cv_native_ad);
        cardView.setVisibility(View.GONE);
        ImageView imageView = dialog.findViewById(R.id.banner);
        imageView.setVisibility(View.VISIBLE);
        Log.i("dsityadmobnative", "onAdFailedToLoad: " + error);
    }
}
