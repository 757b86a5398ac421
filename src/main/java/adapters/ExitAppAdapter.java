/*
 * Differs from AppListAdapter only in its background list; AppState.exitImages needs at least as
 * many entries as the apps.
 */
package adapters;

import android.content.Context;

import common.AppState;

import java.util.ArrayList;

import models.AppItem;

/**
 * The exit screen's apps: as AppListAdapter, on the backgrounds of AppState.exitImages.
 */
public class ExitAppAdapter extends AppListAdapter {
    public ExitAppAdapter(Context context, ArrayList<AppItem> apps) {
        super(context, apps, AppState.exitImages);
    }
}
