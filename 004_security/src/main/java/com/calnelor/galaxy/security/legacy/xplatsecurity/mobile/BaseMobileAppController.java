/*
 * Base for mobile controllers that exposes tenant id, user name and user id from the
 * MobileUserContext placed in the ContextHolder by the mobile interceptor.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.mobile;

import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.ContextHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseMobileAppController {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    ContextHolder<MobileUserContext> contextHolder;

    public Long getTenantId() {
        return getUserInfo().getTenantId();
    }

    public String getUserName() {
        return getUserInfo().getSysUserName();
    }

    public Long getSysUserId() {
        return getUserInfo().getSysUserId();
    }
    public MobileUserContext getContext(){
        return contextHolder.get();
    }
    /**
     * All accessors go through here; on SkipAuth endpoints the interceptor stores no context, so
     * these accessors have nothing to read.
     */
    public MobileSessionInfo getUserInfo() {
        MobileUserContext userContext = getContext();
        return userContext.getSessionInfo();
    }
}
