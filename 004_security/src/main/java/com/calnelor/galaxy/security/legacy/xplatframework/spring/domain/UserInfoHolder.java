/*
 * Holds one user object per thread. put stores it for the current thread, get and available read
 * it on that thread, and clearContext removes it so a pooled thread does not carry it into its
 * next request.
 */
package com.calnelor.galaxy.security.legacy.xplatframework.spring.domain;

import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.ContextHolder;

import org.springframework.stereotype.Component;

@Component
public class UserInfoHolder<T> implements ContextHolder<T> {
    private ThreadLocal<T> contextThreadLocal = new ThreadLocal<>();
    public boolean available() {
        return contextThreadLocal.get() != null;
    }

    public void put(T userInfo) {
        contextThreadLocal.set(userInfo);
    }

    public T get() {
        return contextThreadLocal.get();
    }

    public void clearContext() {
        contextThreadLocal.remove();
    }
}
