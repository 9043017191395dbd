package com.zallavan.mypocketastrologer.astroveda.pooja.views;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The puja entry of the home grid: it opens BirthdayPujaActivity and takes itself off the home's
 * back stack, so that the home screen shows again when the puja screen closes.
 */
public class PoojaFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(requireContext(), BirthdayPujaActivity.class));
        getParentFragmentManager().popBackStack();
    }
}
