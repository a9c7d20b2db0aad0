/*
 * Four GET endpoints under /tenant-user return the same `UserInfoHolder` value and differ only in
 * their annotations. Tests can therefore compare what each annotation changes: extra org and
 * company data for @NeedExtraInfo, and a request left out of the request log for @LoggerIgnore.
 */
package com.calnelor.example;

import com.calnelor.tenant.security.core.annotation.NeedExtraInfo;
import com.calnelor.tenant.security.core.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.logger.annotation.LoggerIgnore;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * The current tenant user, as the starter sets it.
 */
@RestController
@RequestMapping("/tenant-user")
public class TenantUserController {

    /**
     * The mapping name is what the request log prints as actionName, as the test checks with
     * "当前用户".
     */
    @RequestMapping(name = "当前用户", method = RequestMethod.GET)
    public IAuthorizedUser current() {
        return UserInfoHolder.get();
    }

    /**
     * Asks for four of the extra parts. The test decodes the resulting `extraInfo` bit sum.
     */
    @NeedExtraInfo(orgs = true, companies = true, resources = true, parentCompanies = true)
    @RequestMapping(name = "当前用户扩展信息", value = "/extra", method = RequestMethod.GET)
    public IAuthorizedUser extra() {
        return UserInfoHolder.get();
    }

    @WithoutAuth
    @RequestMapping(name = "无需用户", value = "/without-auth", method = RequestMethod.GET)
    public IAuthorizedUser withoutAuth() {
        return UserInfoHolder.get();
    }

    /**
     * The test expects no request-log line for this path.
     */
    @LoggerIgnore
    @RequestMapping(name = "不记录日志", value = "/quiet", method = RequestMethod.GET)
    public IAuthorizedUser quiet() {
        return UserInfoHolder.get();
    }
}
