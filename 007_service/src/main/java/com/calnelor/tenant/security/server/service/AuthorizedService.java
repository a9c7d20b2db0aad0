/*
 * Enriches an already authenticated user with remotely fetched data: userInfo asks the injected
 * user client for the user's details by id, then writes the returned orgs, companies, current and
 * parent orgs and resource codes onto the given AuthorizedUser.
 */
package com.calnelor.tenant.security.server.service;

import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.org.OrgExtensionDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.user.UserDto;
import com.calnelor.feign.global.user.UserFeignClient;
import com.calnelor.tenant.security.core.domain.AuthorizedUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthorizedService {

    private static final Logger logger = LoggerFactory.getLogger(AuthorizedService.class);

    /**
     * Sole dependency, supplied through the constructor; every lookup goes through it.
     */
    private final UserFeignClient userFeignClient;

    public AuthorizedService(UserFeignClient userFeignClient) {
        this.userFeignClient = userFeignClient;
        logger.info("AuthorizedUserService initialized");
    }


    public <U extends UserDto<O, R, A, E>, O extends OrgDto<O, E>, R extends RoleDto, A extends AccountDto, E extends OrgExtensionDto> AuthorizedUser<O, R> userInfo(
            AuthorizedUser<O, R> authorizedUser, int extraInfoDimension) {
        // The id is read from the passed user, so it must already be set; extraInfoDimension is
        // forwarded to the remote call unchanged.
        ResponseEntity<U> responseEntity = userFeignClient.info(authorizedUser.getId(), extraInfoDimension);
        U userDto = responseEntity.getResult();

        // The passed instance itself is mutated and returned, so callers holding it see these
        // fields updated.
        authorizedUser.setOrgs(userDto.getOrgs());
        authorizedUser.setCompanies(userDto.getCompanies());
        authorizedUser.setCurrentOrgs(userDto.getCurrentOrgs());
        authorizedUser.setParentCompanies(userDto.getParentCompanies());
        authorizedUser.setParentOrgs(userDto.getParentOrgs());
        authorizedUser.setResourceCodes(userDto.getResourceCodes());
        return authorizedUser;
    }

}
