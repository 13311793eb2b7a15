package com.sylarex.newthinker.ykbmini;

import androidx.appcompat.app.AppCompatActivity;

// Joined with its own job.
public class YKBMiniTimerListActivity extends AppCompatActivity {
}
