package com.calnelor.domain.org;

/**
 * 组织扩展属性.
 */
public class OrgExtensionDto {
}
