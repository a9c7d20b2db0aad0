/*
 * A role in the gateway's user info, by id and name, with Lombok-made accessors.
 */
package com.calnelor.tenant.security.token.domain;

import lombok.Getter;
import lombok.Setter;

/**
 * 网关用户信息中的角色
 */
@Getter
@Setter
public class TokenRole {
    private Long id;
    private String name;
}
