package com.sylarex.newthinker.camera;

// Joined with its own job.
public class CameraInfo {
}
