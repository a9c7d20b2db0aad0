/*
 * Token payload with getters only. Lombok's all-arguments constructor takes the fields in declared
 * order, and JwtTokenService follows that order when it rebuilds a TokenBody.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.api.domain;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * token 的内容: 账号, 用户名, 组织, 有效期(秒)及附加属性
 */
@Getter
@AllArgsConstructor
public class TokenBody {
    private String accountId;
    private String userName;
    private String groupId;
    private long validTimeInSeconds;
    private Map<String, Object> additionalProperties;
}
