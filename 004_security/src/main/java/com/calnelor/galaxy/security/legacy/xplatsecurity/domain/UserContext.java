/*
 * Pairs the access token with the session user info held for app requests.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.domain;

import lombok.Getter;
import lombok.Setter;

/**
 * 应用接口的用户上下文
 */
@Getter
@Setter
public class UserContext {
    private String accessToken;
    private UserSessionInfo userSessionInfo;
}
