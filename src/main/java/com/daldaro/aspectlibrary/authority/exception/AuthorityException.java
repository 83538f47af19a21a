/*
 * Carries a numeric reason for the refusal alongside the message text.
 */
package com.daldaro.aspectlibrary.authority.exception;

/**
 * 权限校验不通过，code 表示拒绝的原因
 */
public class AuthorityException extends Exception {

    private final int code;

    public AuthorityException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
