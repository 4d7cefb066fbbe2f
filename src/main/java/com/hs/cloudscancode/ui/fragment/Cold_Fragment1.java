/*
 * A bare fragment that inflates the cold_fragment1 layout through the activity's system inflater.
 * initView and onClick are empty, so no views are bound and no clicks are handled.
 */
package com.hs.cloudscancode.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.cloudscancode.R;

public class Cold_Fragment1 extends Fragment implements View.OnClickListener{
    private View layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater1.inflate(R.layout.cold_fragment1, container, false);
        initView();
        return layout;
    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {

    }
}
