/*
 * Runs the first splash screen. On the first launch with a network, it starts a one-time image
 * fetch task, guarded by a "gm" preference that moves from "" to "0" to "1". On Android 6 and
 * later it requests storage permissions and finishes if either is refused. Its Get Start button
 * opens SecondSplashActivity for a result, and this screen closes when that result is OK. Loaded
 * app lists are stored in AppState; only the recommended list is shown, in a four-column grid with
 * rotating backgrounds. While the activity is in the foreground, a connectivity receiver is
 * registered.
 */
package silent.casephotocover.com.SplashExit.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AppListAdapter;

import common.AppState;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loaders.AppListLoader;

import models.AppItem;

import silent.casephotocover.com.R;
import silent.casephotocover.com.SplashExit.Receiver.NetworkChangeReceiver;

import tasks.ImageFetchTask;

public class FirstSplashActivity extends AppCompatActivity implements AppListLoader.AppListCallback, View.OnClickListener {
    /**
     * Static and reassigned on every onCreate, so each instance and any other code reading it
     * shares one preferences object named after the package.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public AppListAdapter appAdapter;
    public RecyclerView appList;
    public AppListLoader appLoader;
    public NetworkChangeReceiver networkReceiver;
    /**
     * Holds the "gm" preference: "0" until the fetch task has been started, then "1".
     */
    public String storedFlag;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_get_start) {
            Intent intent = new Intent(this, SecondSplashActivity.class);
            // Request code 1020 is matched in onActivityResult, where an OK result closes this
            // splash.
            startActivityForResult(intent, 1020);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_splash);
        this.appLoader = new AppListLoader();
        String applicationName = getResources().getString(R.string.app_name);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        this.storedFlag = prefs.getString("gm", "");
        // On first run the key is missing and getString returns "", so it is set to "0" and read
        // back, making the flag "0" from then on.
        if (this.storedFlag.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            this.storedFlag = prefs.getString("gm", "");
        }
        // The "gm" flag makes the task run only once
        if (AppState.isNetworkAvailable(this)) {
            try {
                // Without a network the flag stays "0" and the task is tried again on a later
                // launch. If execute throws, the flag is not set to "1", because the exception
                // skips the preference update.
                if (this.storedFlag.equals("0")) {
                    new ImageFetchTask(getApplicationContext()).execute(applicationName);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {
            }
        }
        // Runtime permission requests exist only from API 23; on older devices storage access is
        // granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionsNeeded = new ArrayList<>();
            List<String> permissionsList = new ArrayList<>();
            if (!checkPermission(permissionsList, "android.permission.READ_EXTERNAL_STORAGE")) {
                permissionsNeeded.add("Read Storage");
            }
            if (!checkPermission(permissionsList, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                permissionsNeeded.add("Write Storage");
            }
            // Only permissions that checkPermission found missing are requested, under code 111,
            // which onRequestPermissionsResult handles.
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 111);
            }
        }
        this.appList = (RecyclerView) findViewById(R.id.rvApplist);
        this.appList.setHasFixedSize(true);
        ((TextView) findViewById(R.id.txt_acc_name)).setTypeface(Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf"));
        // Four columns here, against three on the exit screen.
        this.appList.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(this.networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created fresh on each resume and unregistered in onPause, so one receiver is registered
        // at a time.
        this.networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onAppListLoaded(ArrayList<AppItem> allApps, boolean isExitList) {
        // A recommended list is stored and shown at once. An exit list is only stored, for the
        // exit screen to use later. A null or empty list is replaced by a new empty list in both
        // cases.
        if (!isExitList) {
            if (allApps == null || allApps.size() <= 0) {
                allApps = new ArrayList<>();
            }
            AppState.recommendedApps = allApps;
            showAppList(allApps);
            return;
        }
        if (allApps == null || allApps.size() <= 0) {
            allApps = new ArrayList<>();
        }
        AppState.exitApps = allApps;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code 1020 or 1023 with an OK result closes this splash; any other result
        // leaves it open.
        if (requestCode == 1020 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 1023 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 111) {
            // Both permissions start as granted and are then overwritten by the actual results. A
            // permission that was not in the request, because it was already held, therefore
            // counts as granted, and an empty result array, as from a cancelled request, passes.
            Map<String, Integer> perms = new HashMap<>();
            perms.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            perms.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], Integer.valueOf(grantResults[i]));
            }
            // If either storage permission ends up denied, a toast is shown and the activity
            // finishes.
            if (perms.get("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || perms.get("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    Toast.makeText(getApplicationContext(), "My App cannot run without Storage, Contacts, Microphone & Phone Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A missing permission is always added to permissionsList. The method returns true when the
     * permission is held, when the API is below 23, or when a rationale should be shown. It
     * returns false only for a permission that is missing and has no rationale.
     */
    public final boolean checkPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        permissionsList.add(permission);
        if (shouldShowRequestPermissionRationale(permission)) {
            return true;
        }
        return false;
    }

    public final void showAppList(ArrayList<AppItem> list) {
        this.appList.setVisibility(View.VISIBLE);
        AppState.firstImages.clear();
        // Cycle through the five background images, one per listed app
        for (int i = 0; i < list.size(); i++) {
            // AppState.firstIndex persists across calls like the exit screen's index, so
            // backgrounds continue the 1 to 5 cycle rather than restarting at 1.
            int j = AppState.firstIndex;
            if (j == 0) {
                AppState.firstImages.add(Integer.valueOf(R.mipmap.applist1_bg_1));
                AppState.firstIndex = 1;
            } else if (j == 1) {
                AppState.firstImages.add(Integer.valueOf(R.mipmap.applist1_bg_2));
                AppState.firstIndex = 2;
            } else if (j == 2) {
                AppState.firstImages.add(Integer.valueOf(R.mipmap.applist1_bg_3));
                AppState.firstIndex = 3;
            } else if (j == 3) {
                AppState.firstImages.add(Integer.valueOf(R.mipmap.applist1_bg_4));
                AppState.firstIndex = 4;
            } else if (j == 4) {
                AppState.firstImages.add(Integer.valueOf(R.mipmap.applist1_bg_5));
                AppState.firstIndex = 0;
            }
        }
        AppListAdapter appListAdapter = new AppListAdapter(this, list);
        this.appAdapter = appListAdapter;
        this.appList.setAdapter(appListAdapter);
    }


}
