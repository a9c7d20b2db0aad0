/*
 * Pairs the mobile access token with its mobile session info.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.mobile;

import lombok.Getter;
import lombok.Setter;

/**
 * 移动端接口的用户上下文
 */
@Getter
@Setter
public class MobileUserContext {
    private String accessToken;
    private MobileSessionInfo sessionInfo;
}
