/*
 * Company record holding an id and a name, with Lombok getters and setters.
 */
package com.calnelor.domain.company;

import lombok.Getter;
import lombok.Setter;

/**
 * 公司.
 */
@Getter
@Setter
public class CompanyDto {
    private Long companyId;
    private String companyName;
}
