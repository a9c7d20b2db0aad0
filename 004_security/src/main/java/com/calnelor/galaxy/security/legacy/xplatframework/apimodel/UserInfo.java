/*
 * Holder for group, user and mobile details carried between services, with Lombok getters and
 * setters.
 */
package com.calnelor.galaxy.security.legacy.xplatframework.apimodel;

import lombok.Getter;
import lombok.Setter;

/**
 * 微服务间传递的用户信息(x-phoenix-userinfo)
 */
@Getter
@Setter
public class UserInfo {
    private Long groupId;
    private String groupName;
    private String groupCode;
    private String mobile;
    private String userName;
    private Long userId;
}
