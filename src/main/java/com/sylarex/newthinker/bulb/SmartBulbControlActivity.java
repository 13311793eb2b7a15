package com.sylarex.newthinker.bulb;

import androidx.appcompat.app.AppCompatActivity;

// Joined with its own job.
public class SmartBulbControlActivity extends AppCompatActivity {
}
