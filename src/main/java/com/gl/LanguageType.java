package com.gl;

/**
 * Language of the user, sent to the cloud and saved as ordinal().
 */
public enum LanguageType {
    SIMPLIFIED_CHINESE,
    TRADITIONAL_CHINESE,
    ENGLISH
}
