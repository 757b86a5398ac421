/*
 * Home screen shown after the splash: it loads a native ad into a card, offers a promo dialog
 * picked from the shared app list, and routes button taps to the editor, rating, sharing, privacy,
 * creations and more-apps targets. Each resume creates and loads a fresh interstitial, which is
 * shown only when Start is tapped. Each resume also registers a network receiver that onPause
 * unregisters, so those two lifecycle calls must stay paired. The back key never closes the screen
 * directly: it opens the exit screen for a result, and only an OK answer to request code 3
 * finishes this screen with OK. Loaded app lists reach onAppListLoaded and are stored in AppState
 * static fields, which the promo dialog reads.
 */
package silent.casephotocover.com.SplashExit.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import common.AppState;

import app.ads.SplashDismissClickListener;
import app.ads.SplashInterstitialAdListener;
import app.ads.SplashNativeAdListener;
import app.ads.SplashNativeAdPopulator;
import app.ads.SplashPromoClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import loaders.AppListLoader;

import models.AppItem;

import silent.casephotocover.com.AppContent.Activities.FrameListActivity;
import silent.casephotocover.com.R;
import silent.casephotocover.com.SplashExit.Receiver.NetworkChangeReceiver;

public class SecondSplashActivity extends AppCompatActivity implements View.OnClickListener, AppListLoader.AppListCallback {

    /**
     * Index read from the shuffled adList; being 0 it always takes the first element after the
     * shuffle, so the shuffle alone decides which app is promoted.
     */
    public static final int positionApp = 0;
    /**
     * Scratch list rebuilt on every More Apps tap; kept as a field because the Download listener
     * receives this same list object.
     */
    public ArrayList<AppItem> adList = new ArrayList<>();
    public AppState appConfig;
    public TextView appNameView, accountNameView;
    /**
     * Replaced with a new instance on each onResume; read only by the Start branch of onClick.
     */
    public InterstitialAd mInterstitialAd;
    public AppListLoader appLoader;
    /**
     * Created and registered in onResume, unregistered in onPause; a new receiver per resume keeps
     * each register matched by exactly one unregister.
     */
    public NetworkChangeReceiver networkReceiver;
    public Dialog adDialog;
    /**
     * Share Uri of the latest Share tap, overwritten each time.
     */
    public Uri fileUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second_splash);
        appLoader = new AppListLoader();
        String Appname = AppState.privacyAppContent;
        String Appname1 = getString(R.string.app_name);
        // Creates the shared AppState only on first use, so later screens reuse the same instance
        // that appConfig points to.
        if (AppState.instance == null) {
            AppState.instance = new AppState();
        }
        appConfig = AppState.instance;
        TextView moreapp = findViewById(R.id.more_Apps);

        moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty list, such as the one onAppListLoaded stores when it receives null,
                // gives a toast instead of a dialog, which also keeps adList.get(0) below from
                // throwing.
                if (AppState.appList.size() > 0) {
                    adDialog = new Dialog(SecondSplashActivity.this);
                    // Not cancelable, so back presses and outside taps leave it open; closing is
                    // left to the listeners on its buttons.
                    adDialog.setCancelable(false);
                    adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    adDialog.setContentView(R.layout.dialog_ad);
                    Button dismiss = adDialog.findViewById(R.id.dialog_dismiss);
                    Button download = adDialog.findViewById(R.id.dialog_download);
                    TextView dialog_text = adDialog.findViewById(R.id.dialog_ad_text);
                    TextView dialog_title = adDialog.findViewById(R.id.dialog_ad_title);
                    ImageView icon = adDialog.findViewById(R.id.dialog_ad_icon);

                    // Pick a random promoted app from the first six of the list
                    adList.clear();
                    // Copies at most six entries: with 10 apps loaded, indexes 0 to 5 are copied;
                    // with 3 loaded, all three are copied.
                    for (int i = 0; i < 6 && i < AppState.appList.size(); i++) {
                        adList.add(AppState.appList.get(i));
                    }
                    Collections.shuffle(adList);
                    // Title and icon both read positionApp after the shuffle, so they describe the
                    // same app.
                    dialog_title.setText(adList.get(positionApp).appTitle);
                    // Glide shows the launcher icon as a placeholder until the app icon loads.
                    Glide.with(SecondSplashActivity.this).load(adList.get(positionApp).appIcon).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(icon);
                    Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    // An infinite repeat keeps the text shaking for as long as the dialog is open.
                    animShake.setRepeatCount(Animation.INFINITE);
                    // The shuffled adList, so that Download opens the app shown.
                    download.setOnClickListener(new SplashPromoClickListener(SecondSplashActivity.this, adList));
                    dialog_text.startAnimation(animShake);
                    dismiss.setOnClickListener(new SplashDismissClickListener(SecondSplashActivity.this));
                    adDialog.show();
                } else {
                    Toast.makeText(SecondSplashActivity.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                }
            }
        });

        appNameView = findViewById(R.id.txt_app_name);
        Typeface  app_name = Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf");
        appNameView.setTypeface(app_name);
        accountNameView = findViewById(R.id.txt_acc_name);
        Typeface  app_name1 = Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf");
        accountNameView.setTypeface(app_name1);

        // Load a native ad into the home screen's ad card
        CardView cardView = findViewById(R.id.cv_native_ad);
        LinearLayout adContainer = findViewById(R.id.native_ad_container);
        // The native ad unit id comes from string resources; the populator fills adContainer, and
        // the listener is given the enclosing card.
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));
        adLoaderBuilder.forUnifiedNativeAd(new SplashNativeAdPopulator(this, adContainer));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        adLoaderBuilder.withAdListener(new SplashNativeAdListener(this, cardView));
        AdLoader adLoader = adLoaderBuilder.build();
        // build() answers null when the ad service fails.
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();
        // A fresh interstitial on each resume means that, after an ad is shown on Start, returning
        // here loads a new one.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new SplashInterstitialAdListener(this));
        networkReceiver = new NetworkChangeReceiver(this);
        // Listens for connectivity broadcasts only between onResume and onPause.
        registerReceiver(networkReceiver, new IntentFilter((ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Opens the frame list first and then shows the interstitial on top if one has loaded;
            // otherwise the user goes straight on. Request code 110 gets no handling in
            // onActivityResult.
            case R.id.iv_start:
                startActivityForResult(new Intent(SecondSplashActivity.this, FrameListActivity.class), 110);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                return;
            case R.id.iv_rate:
                // The market scheme needs a store app; without one, startActivity throws
                // ActivityNotFoundException, which is caught below.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myapp = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myapp);
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }
                return;
            case R.id.iv_share:
                // Writes the banner resource to image.png in the external cache, overwriting the
                // previous copy, so the share carries a real file.
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
                File f = new File(getExternalCacheDir() + "/" + "image.png");
                try (FileOutputStream fos = new FileOutputStream(f)) {
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } catch (Exception e) {
                    // A failed write ends in a toast, so no share is attempted with an unwritten
                    // file.
                    Toast.makeText(this, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                // From Android M on, a content Uri from the FileProvider registered under the
                // package name plus .provider is used; older versions get a plain file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(SecondSplashActivity.this, getPackageName() + ".provider", f);
                } else {
                    fileUri = Uri.fromFile(f);
                }
                sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                return;
            case R.id.iv_privacy:
                // Privacy opens WebActivity only with a network and loaded privacy content;
                // otherwise it toasts and returns before the shared startActivity.
                if (AppState.isNetworkAvailable(SecondSplashActivity.this) && AppState.privacyAppContent != null) {
                    intent = new Intent(SecondSplashActivity.this, WebActivity.class);
                } else {
                    Toast.makeText(getApplicationContext(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.iv_creation:
                // Like privacy, this breaks out to the startActivity after the switch.
                intent = new Intent(SecondSplashActivity.this, MyCreationActivity.class);
                break;
            case R.id.iv_more:
                if (AppState.isNetworkAvailable(this)) {
                    try {
                        // A null or empty URL counts as not loaded and toasts; parse or start
                        // failures fall into the same toast through the catch.
                        if (AppState.moreAppsUrl != null && !AppState.moreAppsUrl.equals("")) {
                            uri = Uri.parse(AppState.moreAppsUrl);
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent1);
                        } else {
                            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
        // Reached only by the privacy and creations branches, since every other case returns
        // first, so intent is non-null here.
        startActivity(intent);
    }

    @Override
    public void onAppListLoaded(ArrayList<AppItem> appList, boolean isExitList) {
        if (isExitList) {
            // isExitList picks which shared list is replaced; a null list is stored as empty, so
            // readers such as the More Apps click can call size() without a null check.
            AppState.exitAppsList = appList != null ? appList : new ArrayList<AppItem>();
        } else {
            AppState.appList = appList != null ? appList : new ArrayList<AppItem>();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer from the exit screen (request 3) finishes this screen, and it passes
        // OK up to its own caller.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen by itself.
        startActivityForResult(new Intent(SecondSplashActivity.this, ExitActivity.class), 3);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror registerReceiver in onResume; unregistering a receiver that isn't registered
        // throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }
}
