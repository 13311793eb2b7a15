package com.gl;

/**
 * Keys of a code-library TV remote. The ordinal is the key code sent and stored (no plus one).
 */
public enum DbTvKeyType {
    TV_POWER,
    TV_MUTE,
    TV_AVTV,
    TV_SOUNDPLUS,
    TV_SOUNDMINES,
    TV_CHPLUS,
    TV_CHMINUS,
    TV_DONE,
    TV_LEFT,
    TV_RIGHT,
    TV_UP,
    TV_DOWN,
    TV_BACK,
    TV_MENU,
    TV_ZHISHI,
    TV_PINGXIAN,
    TV_SLEEP,
    TV_HOME,
    TV_1,
    TV_2,
    TV_3,
    TV_4,
    TV_5,
    TV_6,
    TV_7,
    TV_8,
    TV_9,
    TV_0
}
