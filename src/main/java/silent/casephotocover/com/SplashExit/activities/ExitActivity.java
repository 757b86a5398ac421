/*
 * Shows the exit screen: a three-column grid of promoted apps, an exit panel with Yes, No and More
 * Apps image buttons, and a full-screen thanks dialog that hosts a native ad and a done button.
 * onCreate builds the views, the dialog and the ad request. onAppListLoaded stores and displays an
 * exit app list. showExitApps assigns a rotating background image to each app through shared
 * AppState fields. Pressing Yes only shows the dialog; what happens after that is handled by the
 * listener classes given the activity and the dialog. A connectivity receiver is registered in
 * onResume and unregistered in onPause, so it exists only while the activity is in the foreground.
 */
package silent.casephotocover.com.SplashExit.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import adapters.ExitAppAdapter;

import common.AppState;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ExitBackKeyListener;
import app.ads.ExitConfirmClickListener;
import app.ads.ExitNativeAdLoadListener;
import app.ads.ExitNativeAdPopulator;

import java.util.ArrayList;

import loaders.AppListLoader;

import models.AppItem;

import silent.casephotocover.com.R;
import silent.casephotocover.com.SplashExit.Receiver.NetworkChangeReceiver;

public class ExitActivity extends AppCompatActivity implements AppListLoader.AppListCallback, View.OnClickListener {
    public static final int DEFAULT_VALUE;

    public RecyclerView appList;
    public AppListLoader appLoader;
    public ExitAppAdapter exitAdapter;

    public FrameLayout exitDialogLayout;

    /**
     * Built once in onCreate and reused; the Yes button only shows it, so its content, ad and
     * listeners must all be set up before the user can press Yes.
     */
    public Dialog thanksDialog;
    public ImageView moreAppsButton;
    public NetworkChangeReceiver networkReceiver;
    public ImageView noButton;
    public ImageView yesButton;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtMoreApps:
                // The store link is opened only when AppState reports a network; otherwise only a
                // short toast is shown.
                if (AppState.isNetworkAvailable(this)) {
                    try {
                        // A null or empty store URL makes More Apps do nothing, with no message.
                        if (AppState.storeUrl != null && !AppState.storeUrl.equals("")) {
                            Uri uri = Uri.parse(AppState.storeUrl);
                            startActivity(new Intent("android.intent.action.VIEW", uri));
                        }
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.txtNo:
                // No closes only this activity, returning to whatever started it.
                finish();
                return;
            case R.id.txtYes:
                this.thanksDialog.show();
                return;
            default:
                return;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);

        appLoader = new AppListLoader();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvApplist);
        appList = recyclerView;
        recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        appList.setLayoutManager(gridLayoutManager);

        this.exitDialogLayout = (FrameLayout) findViewById(R.id.exit_dialog);
        this.exitDialogLayout.setSelected(true);

        this.yesButton = (ImageView) findViewById(R.id.txtYes);
        this.yesButton.setOnClickListener(this);
        this.moreAppsButton = (ImageView) findViewById(R.id.txtMoreApps);
        this.moreAppsButton.setOnClickListener(this);
        this.noButton = (ImageView) findViewById(R.id.txtNo);
        this.noButton.setOnClickListener(this);
        // A translucent full-screen theme lets the dialog cover the whole screen while the exit
        // screen stays visible behind its transparent areas.
        this.thanksDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.thanksDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double height = dm.heightPixels;
        double width = dm.widthPixels;
        this.thanksDialog.setCancelable(true);
        // Back can cancel the dialog, but taps outside it cannot; the key listener set at the end
        // of onCreate also receives its key events.
        this.thanksDialog.setCanceledOnTouchOutside(false);
        // The factor of 1.0 keeps the full display size, so on a 1080 by 1920 screen the dialog
        // window is 1080 by 1920 pixels.
        this.thanksDialog.getWindow().setLayout((int) (width * 1.0d), (int) (height * 1.0d));
        this.thanksDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.thanksDialog.setContentView(R.layout.layout_thanks);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString("Please press done to close.");
        // Offsets 13 to 17 cover exactly the word "done" in the sentence, which is drawn in red.
        str1.setSpan(new ForegroundColorSpan(Color.RED), 13, 17, 0);
        ssb.append(str1);
        ((ImageView) this.thanksDialog.findViewById(R.id.tvExit)).setOnClickListener(new ExitConfirmClickListener( this));

        // Load a native ad into the thanks dialog
        LinearLayout nativeAdContainer = (LinearLayout) this.thanksDialog.findViewById(R.id.native_ad_container);
        String adUnitId = getString(R.string.admob_native_advance);
        // The populator, options and ad listener are all registered before the loader is built
        // below.
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, adUnitId);
        adLoaderBuilder.forUnifiedNativeAd(new ExitNativeAdPopulator(this, nativeAdContainer));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        // The load listener gets the dialog as well as the activity, so ad load events can act on
        // the dialog.
        adLoaderBuilder.withAdListener(new ExitNativeAdLoadListener(this, this.thanksDialog));
        AdLoader nativeAdLoader = adLoaderBuilder.build();
        // build() answers null when the ad service fails.
        if (nativeAdLoader != null) {
            // The request is sent while the dialog is still hidden, so the ad can be ready by the
            // time Yes is pressed.
            nativeAdLoader.loadAd(new AdRequest.Builder().build());
        }
        this.thanksDialog.setOnKeyListener(new ExitBackKeyListener( this));
    }



    @Override
    public void onAppListLoaded(ArrayList<AppItem> allApps, boolean isExitList) {
        // Lists that are not exit lists are ignored here; a null exit list becomes an empty one,
        // which later makes showExitApps open the exit panel.
        if (isExitList) {
            if (allApps == null) {
                allApps = new ArrayList<>();
            }
            AppState.exitApps = allApps;
            showExitApps(AppState.exitApps);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity: it only reveals the exit panel with a slide animation
        // if the panel is hidden, and otherwise does nothing.
        if (this.exitDialogLayout.getVisibility() == View.GONE) {
            this.exitDialogLayout.setVisibility(View.VISIBLE);
            this.exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_left_slide));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered throws, so the two calls must stay together.
        unregisterReceiver(this.networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public final void showExitApps(ArrayList<AppItem> list) {
        this.appList.setVisibility(View.VISIBLE);
        // With no apps to show, the exit panel is revealed straight away so the screen is not left
        // empty.
        if (list.size() <= 0) {
            this.exitDialogLayout.setVisibility(View.VISIBLE);
            this.exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_left_slide));
        }
        // Cleared first so that exitImages holds one entry per list item, matching item positions.
        AppState.exitImages.clear();
        // Cycle through the five background images, one per listed app
        for (int i = 0; i < list.size(); i++) {
            // The index is static and is never reset here, so each call picks up where the last
            // one stopped; with the index at 3 and three apps, the images are list4, list5, list1
            // and the index ends at 1.
            int j = AppState.exitIndex;
            if (j == 0) {
                AppState.exitImages.add(Integer.valueOf(R.mipmap.exit_app_list1));
                AppState.exitIndex = 1;
            } else if (j == 1) {
                AppState.exitImages.add(Integer.valueOf(R.mipmap.exit_app_list2));
                AppState.exitIndex = 2;
            } else if (j == 2) {
                AppState.exitImages.add(Integer.valueOf(R.mipmap.exit_app_list3));
                AppState.exitIndex = 3;
            } else if (j == 3) {
                AppState.exitImages.add(Integer.valueOf(R.mipmap.exit_app_list4));
                AppState.exitIndex = 4;
            } else if (j == 4) {
                AppState.exitImages.add(Integer.valueOf(R.mipmap.exit_app_list5));
                AppState.exitIndex = 0;
            }
        }
        ExitAppAdapter exitAppAdapter = new ExitAppAdapter(this, list);
        this.exitAdapter = exitAppAdapter;
        this.appList.setAdapter(exitAppAdapter);
    }

}
