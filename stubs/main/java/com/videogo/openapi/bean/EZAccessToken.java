// Stand-in for the EZVIZ open SDK (not served): the token of a signed-in EZVIZ account.
package com.videogo.openapi.bean;

/** Only signing in to the EZVIZ cloud gives one; that cloud is not reachable here. */
public class EZAccessToken {
}
