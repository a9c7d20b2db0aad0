/*
 * Declares the HTTP contract for global organization endpoints: paged search, create, update,
 * status change, detail, member users, descendants, a tenant's tree, tenant companies and lookup
 * by tax number. Each method pairs a Spring MVC mapping with a route string from the nested Path
 * interface. OpenFeign's @SpringQueryMap marks query objects whose fields are spread into separate
 * query parameters. Return types are generic, so the caller picks the concrete OrgDto subtype and
 * its extension type at each call site.
 */
package com.calnelor.api.global.org;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.OrgModel;
import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.company.CompanyTenantRelDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.org.OrgExtensionDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.user.UserDto;
import com.calnelor.domain.validation.ValidationGroup;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.Range;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@SuppressWarnings("UnusedReturnValue")
public interface OrgApi {

    /**
     * Spring Data fills the Pageable from the page, size and sort parameters, and the fields of
     * Query become further query parameters on the same GET.
     */
    @RequestMapping(
                name = "组织分页列表",
                method = RequestMethod.GET,
                value = OrgApi.Path.page)
    @ResponseBody
    <O extends OrgDto<O, E>, E extends OrgExtensionDto> ResponseEntity<Page<O>> page(
                @SpringQueryMap OrgModel.Request.Query query,
                Pageable pageable);

    /**
     * Only constraints in the OnCreate validation group are checked on the body, so constraints
     * placed only in other groups are skipped here.
     */
    @RequestMapping(
                name = "新增组织",
                method = RequestMethod.POST,
                value = OrgApi.Path.create)
    @ResponseBody
    <O extends OrgDto<O, E>, E extends OrgExtensionDto> ResponseEntity<O> create(
                @RequestBody @Validated(value = {ValidationGroup.OnCreate.class})
                        OrgModel.Request.Save request);

    /**
     * orgId must be at least 1, and the body reuses the Save type from create but names no
     * validation group here.
     */
    @RequestMapping(
                name = "更新组织",
                method = RequestMethod.PUT,
                value = OrgApi.Path.update)
    @ResponseBody
    <O extends OrgDto<O, E>, E extends OrgExtensionDto> ResponseEntity<O> update(
                @PathVariable(value = "orgId") @Valid @Min(1) long orgId,
                @RequestBody OrgModel.Request.Save request);

    /**
     * status travels in the path and must be 0 or 1, e.g. PATCH .../orgs/7/status/1; a value such
     * as 2 breaks the Range constraint.
     */
    @RequestMapping(
                name = "修改组织状态",
                method = RequestMethod.PATCH,
                value = OrgApi.Path.update_status)
    @ResponseBody
    ResponseEntity<String> updateStatus(
                @PathVariable(value = "orgId") @Valid @Min(1) long orgId,
                @PathVariable(value = "status") @Valid @Range(min = 0, max = 1) int status);

    /**
     * extraInfo is optional and becomes 0 when the parameter is absent.
     */
    @RequestMapping(
                name = "组织信息",
                method = RequestMethod.GET,
                value = OrgApi.Path.info)
    @ResponseBody
    <O extends OrgDto<O, E>, E extends OrgExtensionDto> ResponseEntity<O> info(
                @PathVariable(value = "orgId") @Valid @Min(1) long orgId,
                @RequestParam(value = "extraInfo", required = false, defaultValue = "0") int extraInfo);

    /**
     * The type parameters tie the user type to the same organization and extension types used by
     * the other methods, together with role and account types.
     */
    @RequestMapping(
                name = "组织用户列表",
                method = RequestMethod.GET,
                value = OrgApi.Path.users)
    @ResponseBody
    <U extends UserDto<O, R, A, E>, O extends OrgDto<O, E>, R extends RoleDto, A extends AccountDto, E extends OrgExtensionDto> ResponseEntity<Page<U>> users(
                @PathVariable(value = "orgId") @Valid @Min(1) long orgId,
                Pageable pageable);

    /**
     * Returns a flat list rather than a nested tree.
     */
    @RequestMapping(
                name = "组织子孙",
                method = RequestMethod.GET,
                value = OrgApi.Path.descendants)
    @ResponseBody
    <O extends OrgDto<O, E>, E extends OrgExtensionDto> ResponseEntity<List<O>> descendants(
                @PathVariable(value = "orgId") @Valid @Min(1) long orgId);

    /**
     * tenantId is required, while status is boxed and is null when omitted; Hibernate Validator's
     * Range accepts null, so only a supplied value is held to 0 or 1. The literal tree segment is
     * ranked above info's {orgId} template, so GET .../orgs/tree reaches this method.
     */
    @RequestMapping(
                name = "组织树",
                method = RequestMethod.GET,
                value = OrgApi.Path.tree)
    @ResponseBody
    <O extends OrgDto<O, E>, E extends OrgExtensionDto> ResponseEntity<O> globalTree(
                @RequestParam(value = "tenantId") @Valid @Min(1) long tenantId,
                @RequestParam(value = "status", required = false) @Valid @Range(min = 0, max = 1) Integer status);

    /**
     * Fields of QueryForCms become query parameters, and source is a separate required parameter.
     */
    @RequestMapping(
                name = "查询租户公司列表",
                method = RequestMethod.GET,
                value = OrgApi.Path.companies)
    @ResponseBody
    ResponseEntity<List<CompanyTenantRelDto>> companies(
                @SpringQueryMap OrgModel.Request.QueryForCms request,
                @RequestParam(value = "source") String source);


    /**
     * taxNum is required, while companyId and tenantId are boxed and arrive as null when omitted.
     */
    @RequestMapping(
            name = "根据税号查询租户列表",
            method = RequestMethod.GET,
            value = OrgApi.Path.by_taxNum)
    @ResponseBody
    <O extends OrgDto<O, E>, E extends OrgExtensionDto> ResponseEntity<List<O>> byTaxNum(
            @RequestParam(value = "taxNum") String taxNum,
            @RequestParam(value = "companyId", required = false) Long companyId,
            @RequestParam(value = "tenantId", required = false) Long tenantId);


    interface Path extends Uri {

        String page = PATH_PREFIX + "/global" + API_VERSION + "/orgs";

        String create = PATH_PREFIX + "/global" + API_VERSION + "/orgs";

        String update = PATH_PREFIX + "/global" + API_VERSION + "/orgs/{orgId}";

        String update_status = PATH_PREFIX + "/global" + API_VERSION + "/orgs/{orgId}/status/{status}";

        String info = PATH_PREFIX + "/global" + API_VERSION + "/orgs/{orgId}";

        String delete = PATH_PREFIX + "/global" + API_VERSION + "/orgs/{orgId}";

        String users = PATH_PREFIX + "/global" + API_VERSION + "/orgs/{orgId}/users";

        String descendants = PATH_PREFIX + "/global" + API_VERSION + "/orgs/{orgId}/descendants";

        String tree = PATH_PREFIX + "/global" + API_VERSION + "/orgs/tree";

        String companies = PATH_PREFIX + "/global" + API_VERSION + "/orgs/companies";

        String by_taxNum = PATH_PREFIX + "/global" + API_VERSION + "/orgs/by-taxnum";

        String list = PATH_PREFIX + "/global" + API_VERSION + "/orgs/list/company";
    }
}
