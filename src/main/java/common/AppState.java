/*
 * Holds static fields that several screens read and write, so values last for the process rather
 * than one activity, and a new screen sees what an earlier one stored. isNetworkAvailable is a
 * stateless check on any Context.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import models.AppItem;

/**
 * What the promotion server sent (app lists, addresses, privacy content) and the grid background
 * cycles, shared by the home, promotion and exit screens.
 */
public class AppState {
    public static AppState instance;
    public static ArrayList<AppItem> appList = new ArrayList<>();
    public static ArrayList<AppItem> exitAppsList = new ArrayList<>();
    public static ArrayList<AppItem> recommendedApps = new ArrayList<>();
    public static ArrayList<AppItem> exitApps = new ArrayList<>();
    public static ArrayList<Integer> firstImages = new ArrayList<>();
    public static int firstIndex;
    public static ArrayList<Integer> exitImages = new ArrayList<>();
    public static int exitIndex;
    public static String storeUrl;
    public static String moreAppsUrl;
    public static String privacyAppContent;
    public static String appName;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager or an active network the result is false rather than an
        // exception.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // isConnected is true only once the active network can carry data, so a network still
        // connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
