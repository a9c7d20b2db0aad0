/*
 * Each user type names the request header that carries its user info; `USER` reads "userinfo", the
 * header the tests send.
 */
package com.calnelor.tenant.security.token.domain;

/**
 * 用户类型, 及其用户信息请求头
 */
public enum UserType {
    USER("userinfo");

    private final String userinfoKey;

    UserType(String userinfoKey) {
        this.userinfoKey = userinfoKey;
    }

    public String userinfoKey() {
        return userinfoKey;
    }
}
