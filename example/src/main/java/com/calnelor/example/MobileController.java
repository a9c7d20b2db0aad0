/*
 * Issues a mobile token from request parameters, and reads the session back from a later request's
 * token. `login` carries @SkipAuth, and the test calls it under /mobile without any token. `me`
 * relies on the `BaseMobileAppController` getters, which the test shows return the values put into
 * the token at login.
 */
package com.calnelor.example;

import com.calnelor.galaxy.security.legacy.xplatsecurity.annotation.SkipAuth;
import com.calnelor.galaxy.security.legacy.xplatsecurity.mobile.BaseMobileAppController;
import com.calnelor.galaxy.security.legacy.xplatsecurity.mobile.MobileSessionInfo;
import com.calnelor.galaxy.security.legacy.xplatsecurity.mobile.MobileSessionInfoConvert;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Mobile endpoints: a login that hands out a token, and the session read back from it.
 */
@RestController
public class MobileController extends BaseMobileAppController {

    @Autowired
    private MobileSessionInfoConvert convert;

    @SkipAuth
    @GetMapping("/mobile/login")
    public String login(MobileSessionInfo sessionInfo, long validSeconds) {
        return convert.toToken(sessionInfo, validSeconds);
    }

    @GetMapping("/mobile/me")
    public Map<String, Object> me() {
        // A `HashMap` accepts null values, which `Map.of` would reject with
        // `NullPointerException`.
        Map<String, Object> me = new HashMap<>();
        me.put("tenantId", getTenantId());
        me.put("userName", getUserName());
        me.put("sysUserId", getSysUserId());
        return me;
    }
}
