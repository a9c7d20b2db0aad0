/*
 * Organization record with an id and a name; the parameter O is bound recursively to OrgDto
 * itself.
 */
package com.calnelor.domain.org;

import lombok.Getter;
import lombok.Setter;

/**
 * 组织.
 */
@Getter
@Setter
public class OrgDto<O extends OrgDto<O, E>, E extends OrgExtensionDto> {
    private Long orgId;
    private String orgName;
}
