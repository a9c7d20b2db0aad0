/*
 * The user the gateway passes in: tenant, name, a mock flag and roles of a chosen `TokenRole`
 * subtype. Lombok generates the getters and setters.
 */
package com.calnelor.tenant.security.token.domain;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 网关传入的用户信息
 */
@Getter
@Setter
public class TokenUser<R extends TokenRole> {
    private Long id;
    private Long tenantId;
    private String tenantName;
    private String username;
    private boolean mock;
    private List<R> roles;
}
