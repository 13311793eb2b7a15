package com.sylarex.newthinker.devinfo;

import androidx.appcompat.app.AppCompatActivity;

// Joined with its own job.
public class GLWifiFbSwitchDetail extends AppCompatActivity {
}
