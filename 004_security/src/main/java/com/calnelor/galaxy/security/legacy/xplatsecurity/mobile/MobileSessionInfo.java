/*
 * Mobile session fields bound to snake_case JSON, such as tenantId to tenant_id and sysUserId to
 * sys_user_id. All of them are boxed, so a key missing from the JSON leaves its field null.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.mobile;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.Getter;
import lombok.Setter;

/**
 * 移动端会话信息, JSON 字段为 account_id, sys_user_name 等
 */
@Getter
@Setter
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class MobileSessionInfo {
    private Long accountId;
    private String sysUserName;
    private Long tenantId;
    private Long sysUserId;
}
