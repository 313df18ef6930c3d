/*
 * Shows a static screen styled with custom fonts whose Done text acts as the back action. The
 * regular font is applied to the whole activity through TypefaceHelper before the views are looked
 * up. Only then does the heading get the bold font.
 */
package com.velverix.org.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;

/**
 * Show promise
 * <p/>
 */
public class WePromisActivity extends AppCompatActivity {

    private TextView mTextViewHeading;
    private TextView mTextViewDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_we_promis);

        TypefaceHelper typefaceHelper = TypefaceHelper.getInstance();
        // Applied after setContentView so the helper can reach the inflated views.
        typefaceHelper.setTypeface(this, "font/Regular.TTF");

        findIdSetListner();

        mTextViewDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void findIdSetListner() {
        mTextViewHeading = (TextView) findViewById(R.id.text_view_wepromiss);
        mTextViewDone = (TextView) findViewById(R.id.text_view_faqs_done);
        // Loaded from assets after the regular font pass, so the heading ends up bold.
        Typeface boldFont = Typeface.createFromAsset(getAssets(), "font/Bold.TTF");
        mTextViewHeading.setTypeface(boldFont);
    }
}
