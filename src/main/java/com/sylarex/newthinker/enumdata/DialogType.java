package com.sylarex.newthinker.enumdata;

/**
 * Kinds of CustomAlertDialog: which layout it uses and how its buttons behave.
 */
public enum DialogType {
    Common,
    WarningDialog,
    InputDialog,
    TowInputDialog,
    InputNumber,
    SecurityAlarm,
    CustomDialog
}
