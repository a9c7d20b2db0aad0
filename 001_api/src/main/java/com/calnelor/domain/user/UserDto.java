/*
 * User record that is generic over the org, role, account and org-extension types. It holds the
 * user's orgs and current and parent orgs, its companies and parent companies, and a set of
 * resource codes.
 */
package com.calnelor.domain.user;

import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.company.CompanyDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.org.OrgExtensionDto;
import com.calnelor.domain.tenant.RoleDto;

import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户.
 */
@Getter
@Setter
public class UserDto<O extends OrgDto<O, E>, R extends RoleDto, A extends AccountDto, E extends OrgExtensionDto> {
    private List<O> orgs;
    private List<CompanyDto> companies;
    private List<O> currentOrgs;
    private List<CompanyDto> parentCompanies;
    private List<O> parentOrgs;
    /**
     * This is a Set, so each resource code is held at most once.
     */
    private Set<String> resourceCodes;
}
