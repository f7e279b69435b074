package com.garberen.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garberen.R;
import com.garberen.base.BaseFragment;

public class TestFragment extends BaseFragment {

    /**
     * Accepts any host context and keeps no reference to it.
     */
    @Override
    public void onAttachContext(Context context) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null root, the layout params on the XML root of garberen_fragment_test are not
        // applied.
        View view = inflater.inflate(R.layout.garberen_fragment_test, null);

        return view;
    }
}
