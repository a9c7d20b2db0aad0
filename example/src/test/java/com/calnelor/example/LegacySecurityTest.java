/*
 * Drives the example app through `MockMvc` to check each legacy path end to end. It covers four
 * flows: the `x-phoenix-userinfo` header becoming the legacy `UserInfo`, app and open access
 * tokens becoming the context, the mobile login token round trip, and the tenant adapter filling
 * `ContextService`. After requests, holders are read on the test thread, which is the one
 * `MockMvc` ran the request on, so null shows they were cleared. Refusals are checked as a
 * `TokenValidateException` wrapped inside what `perform` throws.
 */
package com.calnelor.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calnelor.galaxy.security.legacy.xplatframework.apimodel.UserInfo;
import com.calnelor.galaxy.security.legacy.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.TokenService;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.TokenValidateException;
import com.calnelor.galaxy.security.legacy.xplatsecurity.api.domain.TokenBody;
import com.calnelor.galaxy.security.tenant.TenantUserKey;
import com.calnelor.tenant.security.core.utils.CompressionUtils;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

/**
 * The example app with the legacy user context, access-token interceptors and tenant adapter.
 */
@SpringBootTest
@AutoConfigureMockMvc
class LegacySecurityTest {
    /**
     * Session JSON in snake_case, the form the app and open contexts echo back as
     * `userSessionInfo` and `openSessionInfo`.
     */
    static final String SESSION = "{\"group_id\":5,\"group_code\":\"S01\",\"account_id\":3,\"sys_user_id\":2,\"sys_user_name\":\"bob\"}";

    @Autowired
    MockMvc mockMvc;
    @Autowired
    TokenService tokenService;
    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    ContextService contextService;

    String token(long seconds) {
        // Puts `SESSION` under the "userInfo" key and expires after `seconds`; a negative value
        // gives a token already expired.
        return tokenService.createToken(new TokenBody("3", "bob", "5", seconds, Map.of("userInfo", SESSION)));
    }

    void assertRefused(RequestBuilder request) {
        // `perform` rethrows the handler chain's failure wrapped, so the check is on the direct
        // cause, not the thrown type.
        assertThatThrownBy(() -> mockMvc.perform(request)).hasCauseInstanceOf(TokenValidateException.class);
    }

    @Test
    void phoenixUserInfoIsTheRequestsUserInfo() throws Exception {
        String json = "{\"groupId\":5,\"userName\":\"bob\",\"userId\":2}";
        // The header is accepted both Base64-encoded and as raw JSON, and both forms give the same
        // user.
        mockMvc.perform(get("/legacy/user-info").header("x-phoenix-userinfo", Base64.getEncoder().encodeToString(json.getBytes())))
                .andExpect(jsonPath("$.userName").value("bob"));
        mockMvc.perform(get("/legacy/user-info").header("x-phoenix-userinfo", json))
                .andExpect(jsonPath("$.userId").value(2));
        assertThat(userInfoHolder.get()).isNull();
    }

    @Test
    void appAndOpenTokensBecomeTheContext() throws Exception {
        // An app token's session comes back as `userSessionInfo`, an open token's as
        // `openSessionInfo`.
        mockMvc.perform(get("/app/context").header("X-Access-Token", token(60)))
                .andExpect(jsonPath("$.userSessionInfo.sys_user_name").value("bob"))
                .andExpect(jsonPath("$.userSessionInfo.group_id").value(5));
        mockMvc.perform(get("/open/context").header("X-Access-Token", token(60)))
                .andExpect(jsonPath("$.openSessionInfo.account_id").value(3))
                .andExpect(jsonPath("$.openSessionInfo.group_code").value("S01"));
        assertThat(userInfoHolder.get()).isNull();

        // Refused cases, in order: no header, expired by 10 s, one character appended, and a valid
        // token lacking the "userInfo" entry on both paths.
        assertRefused(get("/app/context"));
        assertRefused(get("/app/context").header("X-Access-Token", token(-10)));
        assertRefused(get("/open/context").header("X-Access-Token", token(60) + "x"));
        String withoutUserInfo = tokenService.createToken(new TokenBody("3", "bob", "5", 60, Map.of()));
        assertRefused(get("/app/context").header("X-Access-Token", withoutUserInfo));
        assertRefused(get("/open/context").header("X-Access-Token", withoutUserInfo));
    }

    @Test
    void mobileTokenRoundTrip() throws Exception {
        // `login` is reached without a token, and its response body is the token itself.
        String token = mockMvc.perform(get("/mobile/login?accountId=3&tenantId=1001&sysUserId=2&sysUserName=bob&validSeconds=60"))
                .andReturn().getResponse().getContentAsString();
        mockMvc.perform(get("/mobile/me").header("X-Access-Token", token))
                .andExpect(jsonPath("$.tenantId").value(1001))
                .andExpect(jsonPath("$.userName").value("bob"))
                .andExpect(jsonPath("$.sysUserId").value(2));

        // `validSeconds` of -10 gives a token expired on arrival.
        String expired = mockMvc.perform(get("/mobile/login?accountId=3&tenantId=1001&validSeconds=-10"))
                .andReturn().getResponse().getContentAsString();
        assertRefused(get("/mobile/me").header("X-Access-Token", expired));
        // Dropping the last two characters must fail the token check, as must sending no token at
        // all.
        assertRefused(get("/mobile/me").header("X-Access-Token", token.substring(0, token.length() - 2)));
        assertRefused(get("/mobile/me"));
    }

    @Test
    void tenantAdapterPutsTheTenantUserInContextService() throws Exception {
        // The tenant adapter reads the "userinfo" header in the form `CompressionUtils.encode`
        // makes; only id and username are given.
        mockMvc.perform(get("/tenant-user/context-service").header("userinfo", CompressionUtils.encode("{\"id\":4,\"username\":\"carol\"}")))
                .andExpect(jsonPath("$.id").value(4))
                .andExpect(jsonPath("$.username").value("carol"));
        assertThat(contextService.get(TenantUserKey.TENANT_USER)).isNull();
    }
}
