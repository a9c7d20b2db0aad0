package com.calnelor.galaxy.security.legacy.xplatframework.spring.domain;

import org.springframework.stereotype.Component;

@Component
public class UserInfoHolder<UserInfo> {
    private ThreadLocal<UserInfo> contextThreadLocal = new ThreadLocal<>();
    public boolean available() {
        return contextThreadLocal.get() != null;
    }

    public void put(UserInfo userInfo) {
        contextThreadLocal.set(userInfo);
    }

    public UserInfo get() {
        return contextThreadLocal.get();
    }

    public void clearContext() {
        contextThreadLocal.remove();
    }
}
