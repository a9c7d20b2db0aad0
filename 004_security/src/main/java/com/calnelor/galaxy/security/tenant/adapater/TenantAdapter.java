/*
 * Puts the current tenant user into ContextService under TenantUserKey.TENANT_USER for the
 * request, and takes it out when the request completes.
 */
package com.calnelor.galaxy.security.tenant.adapater;

import com.calnelor.galaxy.security.tenant.TenantUserKey;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

public class TenantAdapter implements HandlerInterceptor {
    private final ContextService contextService;

    public TenantAdapter(ContextService contextService) {
        this.contextService = contextService;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // This reads the thread-local user, so whatever fills UserInfoHolder has to run before
        // this interceptor does.
        contextService.set(TenantUserKey.TENANT_USER, UserInfoHolder.get());
        // Returns true in every case, so this interceptor never stops a request.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Spring calls afterCompletion even when the handler threw, so the entry is removed after
        // failed requests as well.
        contextService.remove(TenantUserKey.TENANT_USER);
    }
}
