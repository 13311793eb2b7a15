package com.sylarex.newthinker.location;

import androidx.appcompat.app.AppCompatActivity;

// Joined with its own job.
public class LocationBaseDevInfo extends AppCompatActivity {
}
