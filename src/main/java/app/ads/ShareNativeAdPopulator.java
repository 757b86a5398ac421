/*
 * Fills the share screen's native ad slot when an ad arrives. It inflates the medium ad layout and
 * picks video, the first image, or the media view for the main asset. It then registers every
 * asset view, copies the ad's text, icon and rating into them, binds the ad, and swaps the view
 * into the given container. The activity is held only for its inflater and as the argument to the
 * video callback.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import silent.casephotocover.com.R;
import silent.casephotocover.com.SplashExit.activities.ShareActivity;

/**
 * Native Ad Loading Callback
 */
public class ShareNativeAdPopulator implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * Source of the inflater; it is also handed to the video callback.
     */
    public final ShareActivity activity;
    /**
     * Placeholder layout that is emptied and refilled on every load.
     */
    public final LinearLayout container;

    /**
     * Fills the share screen ad view with the loaded native ad.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // With a null parent the root's layout params are ignored, so the container's defaults
        // size the ad view.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unit_admob_med, null);

        // Video Check
        VideoController vc = nativeAd.getVideoController();
        // The callback is registered before hasVideoContent() is read and before the ad is bound.
        vc.setVideoLifecycleCallbacks(new ShareVideoCallback(activity));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);
        // Video takes priority; the image view is removed from layout because the media view shows
        // the video.
        if (vc.hasVideoContent()) {
            // Video ad
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            // Static Ad
            // With an empty image list, the media view is registered instead and the image view
            // stays visible and empty.
            if (nativeAd.getImages().size() != 0) {
                // Registered only when an image exists; image 0 is used even if the ad carries
                // several.
                adView.setImageView(imageView);
                mediaView.setVisibility(View.GONE);

                // Associate the Drawable download for images
                imageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            } else {
                adView.setMediaView(mediaView);
            }
        }
        // These registrations must all precede setNativeAd so that the SDK can track clicks on
        // each asset view.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Associate Data of the Ad View
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Association of Icon
        if (nativeAd.getIcon() == null) {
            // A null icon removes the icon view from layout; a present icon is set and shown.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Association of Price
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        // Association of Store
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Association of Star Rating
        if (nativeAd.getStarRating() == null) {
            // A null rating removes the stars; otherwise the Double rating is converted, so 3.5
            // becomes 3.5f.
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Association of Advertiser
        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        // Native Ad
        adView.getAdvertiserView().setVisibility(View.GONE);
        // The ad is bound last, after every field is filled.
        adView.setNativeAd(nativeAd);
        // Emptying the container first means a second load replaces the earlier ad rather than
        // adding beside it.
        container.removeAllViews();
        container.addView(adView);
    }

    /**
     * The placeholder becomes the container that later receives the ad view.
     */
    public ShareNativeAdPopulator(ShareActivity activity, LinearLayout placeholder) {
        this.activity = activity;
        this.container = placeholder;
    }
}
