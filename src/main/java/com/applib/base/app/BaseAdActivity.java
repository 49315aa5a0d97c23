package com.applib.base.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.common.app.fragment.BaseFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.miterix.lib.tracking.TrackerManager;

/**
 * Activity that shows createFragment() in getContainerId() and reports getScreenName() to the
 * app tracker.
 */
public abstract class BaseAdActivity extends Activity {

    public abstract int getLayoutResId();

    protected abstract int getContainerId();

    public abstract String getScreenName();

    protected abstract BaseFragment createFragment();

    protected abstract int getAdViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // On a re-create the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(getContainerId(), createFragment()).commit();
        }
        // Ads are a service that is not rebuilt here: the ad slot is hidden.
        findViewById(getAdViewId()).setVisibility(View.GONE);

        Tracker tracker = TrackerManager.create().getTracker(this, TrackerManager.TrackerType.APP_TRACKER);
        if (tracker != null) {
            tracker.setScreenName(getScreenName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
