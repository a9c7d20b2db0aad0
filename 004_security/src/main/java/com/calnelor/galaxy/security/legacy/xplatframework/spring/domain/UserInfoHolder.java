package com.calnelor.galaxy.security.legacy.xplatframework.spring.domain;

import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.ContextHolder;

import org.springframework.stereotype.Component;

@Component
public class UserInfoHolder<UserInfo> implements ContextHolder<UserInfo> {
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
