package com.sylarex.newthinker.been;

/**
 * Type of a remote-control function key that has no KeyType of its own (RcFunctionKeyInfo);
 * those keys are told apart by their keyCodeType, so no constant is needed yet.
 */
public enum FunctionKeyType {
}
