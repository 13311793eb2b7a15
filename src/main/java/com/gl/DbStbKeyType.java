package com.gl;

/**
 * Keys of a code-library set-top-box remote. The ordinal is the key code sent and stored (no plus one).
 */
public enum DbStbKeyType {
    STB_WAIT,
    STB_MUTE,
    STB_SET,
    STB_SOUNDPLUS,
    STB_SOUNDMINUS,
    STB_CHPLUS,
    STB_CHMINUS,
    STB_OK,
    STB_LEFT,
    STB_RIGHT,
    STB_UP,
    STB_DOWN,
    STB_MENU,
    STB_LOVE,
    STB_RETURN,
    STB_EXIT,
    STB_1,
    STB_2,
    STB_3,
    STB_4,
    STB_5,
    STB_6,
    STB_7,
    STB_8,
    STB_9,
    STB_0
}
