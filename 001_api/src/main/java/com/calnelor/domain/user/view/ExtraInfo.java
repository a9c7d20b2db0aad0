/*
 * Six user-info dimensions, listed in the same order as NeedExtraInfo's flags.
 */
package com.calnelor.domain.user.view;

/**
 * 用户扩展信息维度, 顺序即二进制位.
 */
public enum ExtraInfo {
    orgs, companies, resources, currentOrgs, parentCompanies, parentOrgs
}
