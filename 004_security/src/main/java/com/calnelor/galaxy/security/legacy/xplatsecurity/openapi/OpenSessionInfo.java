/*
 * Open-API session fields read from the snake_case keys group_id, group_code, group_name,
 * account_id and sys_user_id. Unlike UserSessionInfo, it has no user name, mobile number or admin
 * flag.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.openapi;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.Getter;
import lombok.Setter;

/**
 * 开放接口的会话信息, JSON 字段为 group_id, account_id 等
 */
@Getter
@Setter
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class OpenSessionInfo {
    private Long groupId;
    private String groupCode;
    private String groupName;
    private Long accountId;
    private Long sysUserId;
}
