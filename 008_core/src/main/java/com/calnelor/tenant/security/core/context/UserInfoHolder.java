/*
 * Static per-thread slot for the current IAuthorizedUser. A value stays on its thread until
 * clearContext is called, so callers must clear it once a request is done.
 */
package com.calnelor.tenant.security.core.context;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

/**
 * 当前请求的租户用户
 */
public class UserInfoHolder {
    private static final ThreadLocal<IAuthorizedUser> context = new ThreadLocal<>();

    public static void put(IAuthorizedUser authorizedUser) {
        context.set(authorizedUser);
    }

    public static IAuthorizedUser get() {
        return context.get();
    }

    public static void clearContext() {
        context.remove();
    }
}
