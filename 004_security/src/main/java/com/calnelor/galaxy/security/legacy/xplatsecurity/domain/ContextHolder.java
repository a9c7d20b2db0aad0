/*
 * Generic holder for the current request's context, which is put, read and then cleared.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.domain;

/**
 * 当前请求的用户上下文
 */
public interface ContextHolder<T> {

    void put(T context);

    T get();

    void clearContext();
}
