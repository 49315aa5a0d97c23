/*
 * Main screen: gives the base ad activity its layout, fragment container, ad view and screen name,
 * and fills the container with a FanControlFragment.
 */
package com.apps.by.moms.box.fan;

import com.applib.base.app.BaseAdActivity;
import com.common.app.fragment.BaseFragment;

public class MainActivity extends BaseAdActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }


    @Override
    public String getScreenName() {
        return MainActivity.class.getSimpleName();
    }

    @Override
    protected BaseFragment createFragment() {
        return FanControlFragment.newInstance();
    }

    @Override
    protected int getAdViewId() {
        return R.id.adView;
    }

}
