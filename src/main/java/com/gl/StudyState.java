package com.gl;

/**
 * Result of infrared learning.
 * Sent to receivers as ordinal() ("studyState").
 */
public enum StudyState {
    SUCCESS,
    FAILED,
    CANCEL,
    TIMEOUT
}
