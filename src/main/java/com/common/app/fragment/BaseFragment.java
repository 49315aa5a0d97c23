package com.common.app.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view is the layout getLayoutResId names.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutResId();

    public abstract String getLogTag();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * Finds a view in this fragment's view.
     */
    protected View findView(int id) {
        return getView().findViewById(id);
    }
}
