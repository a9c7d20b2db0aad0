/*
 * A user that has passed authentication, known here only by its numeric id.
 */
package com.calnelor.tenant.security.core.domain;

/**
 * 已认证用户
 */
public interface IAuthorizedUser {
    Long getId();
}
