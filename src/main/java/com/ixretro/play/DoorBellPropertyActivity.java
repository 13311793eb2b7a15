package com.ixretro.play;

import androidx.appcompat.app.AppCompatActivity;

// Joined with its own job.
public class DoorBellPropertyActivity extends AppCompatActivity {
}
