package com.zallavan.mypocketastrologer.astroveda.natalchart.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * The natal chart screen of the home grid; its back button (bound in the ViewBinding) returns to
 * the home screen.
 */
public class NatalChartFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_natal_chart, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void gotoMain() {
        getActivity().onBackPressed();
    }
}
