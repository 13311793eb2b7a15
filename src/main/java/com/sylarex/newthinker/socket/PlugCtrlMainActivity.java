package com.sylarex.newthinker.socket;

import androidx.appcompat.app.AppCompatActivity;

// Joined with its own job.
public class PlugCtrlMainActivity extends AppCompatActivity {
}
