/*
 * Result screen for an edited image: it shows the image and its path, loads a native ad into a
 * card, and after one second offers a rating dialog unless the isRated preference is set. Tapping
 * a network button hands the image to that app through a send intent, or opens the app's store
 * page when it isn't installed; the More button lets the system chooser pick. Each share method
 * first turns the path into a Uri stored in fileUri. onClick wraps every share call so that any
 * exception becomes a toast. Back and Home both return to SecondSplashActivity.
 */
package silent.casephotocover.com.SplashExit.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import common.AppState;

import app.ads.ShareNativeAdListener;
import app.ads.ShareNativeAdPopulator;
import app.ads.ShareRateClickListener;

import java.io.File;
import java.util.List;

import silent.casephotocover.com.AppContent.Activities.ImageEditingActivity;
import silent.casephotocover.com.R;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Copied from ImageEditingActivity.savedImagePath in onCreate; every share method receives
     * this value.
     */
    public String imagePath = "";
    public ImageView previewImage, homeButton;
    public TextView pathView, titleView;
    /**
     * Created inside the delayed rating task, so it stays null when the user has already rated.
     */
    public Dialog rateDialog;
    public SharedPreferences prefs;
    /**
     * Rebuilt by each share method before use; holds the Uri of the latest share.
     */
    public Uri fileUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share);
        // Installs a VM policy with no checks, replacing the default one, so file Uris handed to
        // other apps are not flagged by StrictMode.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        CardView cardView = findViewById(R.id.cv_native_ad);
        LinearLayout adContainer = findViewById(R.id.native_ad_container);
        String id = getString(R.string.admob_native_advance);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, id);

        // The populator renders a loaded ad into adContainer; the listener receives the
        // surrounding card view.
        ShareNativeAdPopulator nativeAdPopulator = new ShareNativeAdPopulator(ShareActivity.this, adContainer);
        adLoaderBuilder.forUnifiedNativeAd(nativeAdPopulator);

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        adLoaderBuilder.withNativeAdOptions(adOptions);

        ShareNativeAdListener adListener = new ShareNativeAdListener(ShareActivity.this, cardView);
        adLoaderBuilder.withAdListener(adListener);
        AdLoader adLoader = adLoaderBuilder.build();
        // build() answers null when the ad service fails.
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        // Static field written by the editing screen; this screen reads it only once, at creation.
        imagePath = ImageEditingActivity.savedImagePath;
        homeButton = findViewById(R.id.ivHome);
        homeButton.setOnClickListener(this);
        String app_name = AppState.privacyAppContent;

        titleView = findViewById(R.id.tv_title);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf"));
        previewImage = findViewById(R.id.iv_image);
        // The stored path string is parsed as a Uri for the preview and shown as text below it.
        previewImage.setImageURI(Uri.parse(imagePath));
        pathView = findViewById(R.id.store_path);
        pathView.setText(imagePath);
        // Ask for a rating shortly after opening, unless the user has already rated or has left
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Preferences are read when the task runs, one second after creation, rather than
                // in onCreate.
                prefs = PreferenceManager.getDefaultSharedPreferences(ShareActivity.this);
                Boolean isRated = prefs.getBoolean("isRated", false);

                // isFinishing and isDestroyed prevent a dialog from being shown on a window that
                // is already gone, which would throw if the user left within that second.
                if (!isRated && !isFinishing() && !isDestroyed()) {
                    // Translucent full-window dialog that uses the DialogAnimation style for its
                    // window animations.
                    rateDialog = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent);
                    rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    rateDialog.setContentView(R.layout.rate_dialog);
                    ImageView rateNow = rateDialog.findViewById(R.id.rate_now);
                    rateNow.setOnClickListener(new ShareRateClickListener(ShareActivity.this));
                    rateDialog.show();
                }
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {

        // CLEAR_TOP brings back an existing home screen by removing the screens above it in the
        // task; finish then drops this one as well.
        Intent intent = new Intent(getApplicationContext(), SecondSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Home behaves exactly like the back key.
            case R.id.ivHome:
                onBackPressed();
                break;

            case R.id.fb:
                // Each branch catches every exception, so a failed Uri or a failed start ends in
                // the same toast rather than a crash.
                try {
                    shareToFacebook(imagePath);
                } catch (Exception e) {
                    Toast.makeText(this, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.insta:
                try {
                    shareToInstagram(imagePath);
                } catch (Exception e) {
                    Toast.makeText(this, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.wa:
                try {
                    shareToWhatsApp(imagePath);
                } catch (Exception e) {
                    Toast.makeText(this, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.twitter:
                try {
                    shareToTwitter(imagePath);
                } catch (Exception e) {
                    Toast.makeText(this, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.more:
                try {
                    shareViaChooser(imagePath);
                } catch (Exception e) {
                    Toast.makeText(this, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Facebook share: the Uri is built first; if Facebook is installed, a send intent bound to its
     * package is wrapped in a chooser, otherwise its store page opens.
     */
    public void shareToFacebook(String path) {

        // From Android M on, a content Uri from the FileProvider with this authority is used;
        // older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fileUri = FileProvider.getUriForFile(ShareActivity.this,
                    "silent.casephotocover.com.provider",
                    new File(path));
        } else {
            fileUri = Uri.fromFile(new File(path));
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        // setPackage limits the chooser to Facebook's own targets.
        share.setPackage("com.facebook.katana");
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent intent;
        // A launch intent exists only for an installed, launchable app, so null means it is
        // missing.
        if (packageManager.getLaunchIntentForPackage("com.facebook.katana") != null) {
            share.putExtra(Intent.EXTRA_TEXT,
                    getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent = Intent.createChooser(share, "Share Gif.");
        } else {
            // NEW_TASK opens the store page in its own task.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
        }
        startActivity(intent);
    }

    /**
     * The Uri is built only when Instagram is installed; the store fallback needs no file.
     */
    public void shareToInstagram(String path) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent instaIntent;
        if (packageManager.getLaunchIntentForPackage("com.instagram.android") != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fileUri = FileProvider.getUriForFile(ShareActivity.this,
                        "silent.casephotocover.com.provider",
                        new File(path));
            } else {
                fileUri = Uri.fromFile(new File(path));
            }
            instaIntent = new Intent();
            instaIntent.setAction(Intent.ACTION_SEND);
            instaIntent.setType("image/*");
            instaIntent.putExtra(Intent.EXTRA_TEXT,
                    getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            instaIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            instaIntent.setPackage("com.instagram.android");
            // setFlags replaces rather than adds, leaving NEW_TASK as the only flag.
            instaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            instaIntent = new Intent(Intent.ACTION_VIEW);
            instaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            instaIntent.setData(Uri.parse("market://details?id=com.instagram.android"));
        }
        startActivity(instaIntent);
    }

    /**
     * Builds a send intent and, among the activities that accept it, starts the first whose class
     * name contains twitter; if none matches, nothing starts and no message is shown.
     * ActivityNotFoundException from either branch becomes a toast.
     */
    @SuppressLint("WrongConstant")
    public final void shareToTwitter(String path) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fileUri = FileProvider.getUriForFile(ShareActivity.this,
                        "silent.casephotocover.com.provider",
                        new File(path));
            } else {
                fileUri = Uri.fromFile(new File(path));
            }
            PackageManager packageManager = getApplicationContext().getPackageManager();
            if (packageManager.getLaunchIntentForPackage("com.twitter.android") != null) {
                Intent tweetIntent = new Intent(Intent.ACTION_SEND);
                tweetIntent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                tweetIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                tweetIntent.setType("image/*");
                PackageManager pm = getPackageManager();
                // MATCH_DEFAULT_ONLY keeps activities that accept implicit intents; the loop then
                // chooses one of them by class name.
                List<ResolveInfo> lract = pm.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : lract) {
                    if (resolveInfo.activityInfo.name.contains("twitter")) {
                        // setClassName makes the intent explicit, targeting only that one
                        // activity.
                        tweetIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        tweetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(tweetIntent);
                        break;
                    }
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.twitter.android"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prefers regular WhatsApp, then WhatsApp Business; with neither installed, it opens the
     * regular app's store page.
     */
    public void shareToWhatsApp(String path) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        PackageManager packageManagerForBusiness = getApplicationContext().getPackageManager();
        Intent whatsappIntent, whatsappIntentBusiness, intent;
        // The launch intents serve only as installed checks; when present, they are replaced by
        // new send intents below.
        whatsappIntent = packageManager.getLaunchIntentForPackage("com.whatsapp");
        whatsappIntentBusiness = packageManagerForBusiness.getLaunchIntentForPackage("com.whatsapp.w4b");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fileUri = FileProvider.getUriForFile(ShareActivity.this,
                    "silent.casephotocover.com.provider",
                    new File(path));
        } else {
            fileUri = Uri.fromFile(new File(path));
        }
        if (whatsappIntent != null) {
            whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setType("image/*");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT,
                    getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = whatsappIntent;
        } else if (whatsappIntentBusiness != null) {
            whatsappIntentBusiness = new Intent();
            whatsappIntentBusiness.setAction(Intent.ACTION_SEND);
            whatsappIntentBusiness.setType("image/*");
            whatsappIntentBusiness.putExtra(Intent.EXTRA_TEXT,
                    getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            whatsappIntentBusiness.putExtra(Intent.EXTRA_STREAM, fileUri);
            whatsappIntentBusiness.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            whatsappIntentBusiness.setPackage("com.whatsapp.w4b");
            intent = whatsappIntentBusiness;
        } else {
            // The store branch starts its own intent and returns, so the final startActivity runs
            // only for one of the two send intents.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.whatsapp"));
            startActivity(intent);
            return;
        }
        startActivity(intent);
    }

    /**
     * The send intent has no package, so the chooser lists every app that accepts an image.
     */
    public void shareViaChooser(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fileUri = FileProvider.getUriForFile(ShareActivity.this,
                    "silent.casephotocover.com.provider",
                    new File(path));
        } else {
            fileUri = Uri.fromFile(new File(path));
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT,
                getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(share, "Share with"));
    }
}
