package com.sylarex.newthinker.camera;

import androidx.appcompat.app.AppCompatActivity;

// Joined with its own job.
public class EventListActivity extends AppCompatActivity {
}
