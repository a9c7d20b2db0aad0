package com.calnelor.domain.tenant;

import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.org.OrgExtensionDto;
import com.calnelor.domain.user.UserDto;

/**
 * 组织用户关系.
 */
public class OrgUserDto<O extends OrgDto<O, E>, U extends UserDto<O, R, A, E>, R extends RoleDto, A extends AccountDto, E extends OrgExtensionDto> {
}
