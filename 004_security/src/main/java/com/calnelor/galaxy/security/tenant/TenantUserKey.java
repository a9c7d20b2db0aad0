/*
 * Enum constant serving as ContextService's typed key for the current IAuthorizedUser.
 */
package com.calnelor.galaxy.security.tenant;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

public enum TenantUserKey implements ContextService.ContextKey<IAuthorizedUser> {
    TENANT_USER;
}
