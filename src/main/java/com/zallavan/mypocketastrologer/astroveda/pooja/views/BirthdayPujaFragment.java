package com.zallavan.mypocketastrologer.astroveda.pooja.views;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * MainActivity's birthday puja screen: it opens BirthdayPujaActivity through the activity with
 * request code 4001, and when MainActivity hands that result back it returns to the offers (the
 * way MainActivity's back press leaves this screen).
 */
public class BirthdayPujaFragment extends Fragment {

    static final int REQUEST_BIRTHDAY_PUJA = 4001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requireActivity().startActivityForResult(new Intent(requireContext(), BirthdayPujaActivity.class),
                    REQUEST_BIRTHDAY_PUJA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIRTHDAY_PUJA && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
