/*
 * Tenant user holding an id, tenant and username read from the request, plus org, company and
 * resource fields that match UserDto's. The list fields stay null until they are set.
 */
package com.calnelor.tenant.security.core.domain;

import com.calnelor.domain.company.CompanyDto;

import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * 租户用户: 网关用户信息, 以及按需从全局租户服务获取的扩展信息
 */
@Getter
@Setter
public class AuthorizedUser<O, R> implements IAuthorizedUser {
    private Long id;
    private Long tenantId;
    private String tenantName;
    private String username;
    private List<O> orgs;
    private List<CompanyDto> companies;
    private List<O> currentOrgs;
    private List<CompanyDto> parentCompanies;
    private List<O> parentOrgs;
    private Set<String> resourceCodes;
}
