/*
 * Unchecked exception for failed token checks; the two-argument form keeps the underlying
 * verification error as its cause.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.api;

/**
 * token 校验失败
 */
public class TokenValidateException extends RuntimeException {

    public TokenValidateException(String message) {
        super(message);
    }

    public TokenValidateException(String message, Throwable cause) {
        super(message, cause);
    }
}
