package com.velverix.org.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velverix.org.R;

/**
 * Asks why the user blocks or reports another user, and returns RESULT_OK with the text typed in
 * "reason". Back returns RESULT_CANCELED and nothing is reported.
 */
public class ReportUserOtherSpeciFyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_report_user_other_specify);
        final EditText mEditTextReason = (EditText) findViewById(R.id.edit_text_report_reason);
        Button mButtonSubmit = (Button) findViewById(R.id.button_report_submit);
        mButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reason", mEditTextReason.getText().toString().trim());
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
