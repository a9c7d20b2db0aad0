package com.calnelor.domain.tenant;

import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.org.OrgExtensionDto;
import com.calnelor.domain.user.UserDto;

/**
 * 角色用户关系.
 */
public class RoleUserDto<R extends RoleDto, U extends UserDto<O, R, A, E>, O extends OrgDto<O, E>, A extends AccountDto, E extends OrgExtensionDto> {
}
