package com.videogo.openapi.bean;

/** Stand-in for the EZVIZ open SDK (not served): a camera of the EZVIZ cloud account. */
public class EZDeviceInfo {
}
