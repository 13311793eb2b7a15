package com.sylarex.newthinker.activity;

import androidx.appcompat.app.AppCompatActivity;

// Joined with its own job.
public class UnknownDeviceDetailAty extends AppCompatActivity {
}
