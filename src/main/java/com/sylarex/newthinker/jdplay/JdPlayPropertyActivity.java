package com.sylarex.newthinker.jdplay;

import androidx.appcompat.app.AppCompatActivity;

// Joined with its own job.
public class JdPlayPropertyActivity extends AppCompatActivity {
}
