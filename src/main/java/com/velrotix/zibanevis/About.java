package com.velrotix.zibanevis;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * About screen, started by the about button of the settings screen. It only shows its text.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
