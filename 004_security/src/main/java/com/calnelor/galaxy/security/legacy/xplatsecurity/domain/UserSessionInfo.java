/*
 * Session user fields bound to snake_case JSON, so groupId is read from group_id and isAdmin from
 * is_admin. LegacyContextTest parses a header of this shape.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.domain;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.Getter;
import lombok.Setter;

/**
 * 会话用户信息, JSON 字段为 group_id, sys_user_name 等
 */
@Getter
@Setter
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class UserSessionInfo {
    private Long groupId;
    private String groupCode;
    private String groupName;
    private Long accountId;
    private Long sysUserId;
    private String sysUserName;
    private String mobile;
    private String email;
    /**
     * This is a boxed Boolean, so it stays null when the JSON has no is_admin key.
     */
    private Boolean isAdmin;
}
