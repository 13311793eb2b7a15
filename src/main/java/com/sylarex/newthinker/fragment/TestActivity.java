/*
 * Activity that only sets the home fragment layout as its content.
 */
package com.sylarex.newthinker.fragment;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import com.npzhijialianhe.thksmart.R;

public class TestActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.home_frg_layout);
    }
}
