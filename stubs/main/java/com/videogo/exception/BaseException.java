// Stand-in for the EZVIZ open SDK (not served): a failed request to the EZVIZ cloud.
package com.videogo.exception;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
