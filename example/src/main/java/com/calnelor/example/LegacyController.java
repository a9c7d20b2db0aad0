/*
 * Returns, as JSON, what each request's user holders contain, so tests can see what the
 * interceptors and the tenant adapter stored. The three context paths fall under /app, /open and
 * /reset, so each is seen by a different interceptor from `LegacyInterceptorConfig`. The other two
 * endpoints read the legacy `UserInfoHolder` and the `ContextService`, which no interceptor in
 * that config covers.
 */
package com.calnelor.example;

import com.calnelor.galaxy.security.legacy.xplatframework.apimodel.UserInfo;
import com.calnelor.galaxy.security.legacy.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.ContextHolder;
import com.calnelor.galaxy.security.tenant.TenantUserKey;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * What the legacy interceptors and the tenant adapter put in their holders.
 */
@RestController
public class LegacyController {

    @Autowired
    private ContextHolder contextHolder;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private ContextService contextService;

    /**
     * The same holder is read on all three paths; only the interceptor in front differs, and so
     * does what it put there.
     */
    @GetMapping({"/app/context", "/open/context", "/reset/context"})
    public Object context() {
        return contextHolder.get();
    }

    @GetMapping("/legacy/user-info")
    public UserInfo userInfo() {
        return userInfoHolder.get();
    }

    @GetMapping("/tenant-user/context-service")
    public IAuthorizedUser contextServiceUser() {
        // Reads the per-thread `ContextService` entry under `TENANT_USER`; it gives null if
        // nothing was stored on this thread.
        return contextService.get(TenantUserKey.TENANT_USER);
    }
}
