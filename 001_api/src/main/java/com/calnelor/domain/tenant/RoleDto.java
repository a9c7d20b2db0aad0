package com.calnelor.domain.tenant;

/**
 * 角色.
 */
public class RoleDto {
}
