// Stand-in for the EZVIZ SDK's BaseException (com.videogo.exception): a failed SDK call with its error code.
package com.videogo.exception;

public class BaseException extends Exception {

    public BaseException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
    }
}
