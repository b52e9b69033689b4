/*
 * Shows the activity_dmbinoutselect layout when the activity is created; it keeps no state and
 * handles no input.
 */
package com.example.transtion.my5th.DIndividualActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.transtion.my5th.R;

public class DMBinoutselectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmbinoutselect);

    }
}
