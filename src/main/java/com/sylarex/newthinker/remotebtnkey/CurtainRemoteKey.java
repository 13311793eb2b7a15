package com.sylarex.newthinker.remotebtnkey;

import androidx.appcompat.app.AppCompatActivity;

// Joined with its own job.
public class CurtainRemoteKey extends AppCompatActivity {
}
