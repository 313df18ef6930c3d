/*
 * Picks one of two fragments from the "open_fragment" extra, sets the matching title and adds the
 * fragment to the frame once.
 */
package com.velverix.org.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.velverix.org.R;
import com.velverix.org.fragment.CasenovaFragment;
import com.velverix.org.fragment.PenaltyFragment;

/**
 * Hosts the casanova score or the penalty cards, as the "open_fragment" extra says: "casenova" or
 * "penality".
 */
public class PenaltyCaseNovaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penalty_case_nova);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment;
            // Comparing from the literal means a null or any other extra value falls through to
            // the penalty fragment.
            if ("casenova".equals(getIntent().getStringExtra("open_fragment"))) {
                setTitle(R.string.prefs_casanova);
                fragment = new CasenovaFragment();
            } else {
                setTitle(R.string.prefs_penalty);
                fragment = new PenaltyFragment();
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // It uses add, not replace, because the frame is empty on first creation, which is the
            // only time this runs.
            fragmentTransaction.add(R.id.frame_layout_penalty_casenova, fragment);
            fragmentTransaction.commit();
        }
    }
}
