package com.sylarex.newthinker.plugswitch;

import androidx.appcompat.app.AppCompatActivity;

// Joined with its own job.
public class PlugSettingMainActivity extends AppCompatActivity {
}
