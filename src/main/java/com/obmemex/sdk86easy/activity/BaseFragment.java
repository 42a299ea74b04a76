/*
 * A base fragment that keeps its host as mActivity when that host is a CallActivity, and leaves
 * building the view to the subclass's initView.
 */
package com.obmemex.sdk86easy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public CallActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For any other host activity mActivity stays null.
        if (getActivity() instanceof CallActivity) {
            mActivity = (CallActivity) getActivity();
        }
        return initView();
    }

    public abstract View initView();
}
