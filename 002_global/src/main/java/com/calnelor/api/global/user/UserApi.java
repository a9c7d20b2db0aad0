/*
 * Declares the HTTP contract for global user management. It covers paged search, single and batch
 * creation, lookup by id or by username, tenant code and user code, update, status change and
 * delete. It also covers a user's org tree and resource-code sets, binding roles and orgs for one
 * user or in bulk, a check of URI access, a batch import into a company during an onboarding flow,
 * and export. As in the role contract, Spring MVC annotations with @SpringQueryMap on query
 * objects let the interface serve a controller and a Feign client alike. Routes come from the
 * nested Path constants. The generic parameters tie each UserDto to its org, role, account and
 * org-extension types, and OrgDto is typed over itself and its extension.
 */
package com.calnelor.api.global.user;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.UserModel;
import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.org.OrgExtensionDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.user.UserDto;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.Range;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * ClassName: UserApi.java
 * Description: 全局用户相关接口.
 */
public interface UserApi {

    /**
     * 列表搜索(分页).
     */
    @ResponseBody
    @RequestMapping(name = "用户分页列表",
            value = Path.page,
            method = RequestMethod.GET)
    <T extends UserDto<O, R, A, E>,
            O extends OrgDto<O, E>,
            R extends RoleDto,
            A extends AccountDto,
            E extends OrgExtensionDto> ResponseEntity<Page<T>> page(
            @SpringQueryMap UserModel.Request.Query query,
            Pageable pageable);


    /**
     * 新增用户
     */
    @ResponseBody
    @RequestMapping(name = "新增用户",
            value = Path.create,
            method = RequestMethod.POST)
    <U extends UserDto<O, R, A, E>,
            O extends OrgDto<O, E>,
            R extends RoleDto,
            A extends AccountDto,
            E extends OrgExtensionDto> ResponseEntity<U> create(
            @RequestBody @Valid UserModel.Request.Create user);

    /**
     * 新增用户
     */
    @ResponseBody
    @RequestMapping(name = "新增用户",
            value = Path.createBatch,
            method = RequestMethod.POST)
    ResponseEntity<List<UserModel.Request.BatchSaveVo>> createBatch(
            @RequestBody List<UserModel.Request.BatchSave> user);
    /**
     * 获取用户信息.
     */
    @ResponseBody
    @RequestMapping(name = "获取用户信息",
            value = Path.info,
            method = RequestMethod.GET)
    <T extends UserDto<O, R, A, E>,
            O extends OrgDto<O, E>,
            R extends RoleDto,
            A extends AccountDto,
            E extends OrgExtensionDto> ResponseEntity<T> info(@PathVariable("userId") @Valid @Min(1) long userId,
            @RequestParam(value = "extraInfo", required = false, defaultValue = "0") int extraInfo);


    /**
     * 根据用户名获取用户信息
     */
    @ResponseBody
    @RequestMapping(name = "根据用户名获取用户详情",
            value = Path.user_info,
            method = RequestMethod.GET)
    <T extends UserDto<O, R, A, E>,
            O extends OrgDto<O, E>,
            R extends RoleDto,
            A extends AccountDto,
            E extends OrgExtensionDto> ResponseEntity<T> user_info(@RequestParam(value = "username", required = false)
            String username, @RequestParam(value = "tenantCode", required = false) String tenantCode,
            @RequestParam(value = "userCode", required = false) String userCode,
            @RequestParam(value = "extraInfo", required = false, defaultValue = "0") int extraInfo);


    /**
     * 更新用户
     */
    @ResponseBody
    @RequestMapping(name = "更新用户",
            value = Path.update,
            method = RequestMethod.PUT)
    <U extends UserDto<O, R, A, E>,
            O extends OrgDto<O, E>,
            R extends RoleDto,
            A extends AccountDto,
            E extends OrgExtensionDto> ResponseEntity<U> update(
            @PathVariable("userId") @Valid @Min(1) long userId,
            @RequestBody UserModel.Request.Update user);


    /**
     * 更新用户状态
     */
    @ResponseBody
    @RequestMapping(name = "更新用户状态",
            value = Path.update_status,
            method = RequestMethod.POST)
    ResponseEntity<String> updateStatus(@PathVariable("userId") @Valid @Min(1) long userId,
            @PathVariable("status") @Valid @Range(max = 1) int status);


    /**
     * 删除用户
     */
    @ResponseBody
    @RequestMapping(name = "删除用户",
            value = Path.delete,
            method = RequestMethod.DELETE)
    ResponseEntity<String> delete(@PathVariable("userId") @Valid @Min(1) long userId);


    /**
     * 用户的组织树.
     */
    @ResponseBody
    @RequestMapping(name = "用户的组织树",
            value = Path.orgs,
            method = RequestMethod.GET)
    <O extends OrgDto<O, E>, E extends OrgExtensionDto> ResponseEntity<O> userOrgs(@PathVariable("userId") @Valid @Min
            (1)
            long userId);


    /**
     * 用户的资源码集合.
     */
    @ResponseBody
    @RequestMapping(name = "用户的资源码集合",
            value = Path.resources,
            method = RequestMethod.GET)
    ResponseEntity<Set<String>> userResources(@PathVariable("userId") @Valid @Min(1) long userId,
            @RequestParam(value = "loginId", required = false) String loginId);


    /**
     * 用户的应用资源码集合.
     */
    @ResponseBody
    @RequestMapping(name = "用户的应用资源码集合",
            value = Path.appResources,
            method = RequestMethod.GET)
    ResponseEntity<Set<String>> appResources(@PathVariable("userId") @Valid @Min(1) long userId,
            @RequestParam("appId") long appId,
            @RequestParam(value = "loginId", required = false) String loginId);


    /**
     * 用户绑定角色列表.
     */
    @ResponseBody
    @RequestMapping(name = "用户绑定角色列表",
            value = Path.user_bind_roles,
            method = RequestMethod.POST)
    ResponseEntity<String> bindRoles(@PathVariable("userId") @Valid @Min(1) long userId,
            @RequestBody UserModel.Request.BindRoles roles);


    /**
     * 用户绑定角色列表.
     */
    @ResponseBody
    @RequestMapping(name = "用户绑定角色列表",
            value = Path.users_bind_roles,
            method = RequestMethod.POST)
    <T extends UserModel.Request.BindRole> ResponseEntity<List<T>> bindUsersAndRoles(
            @RequestBody @Valid List<UserModel.Request.@Valid BindRole> binds);


    /**
     * 用户绑定组织列表.
     */
    @ResponseBody
    @RequestMapping(name = "用户绑定组织列表",
            value = Path.user_bind_orgs,
            method = RequestMethod.POST)
    ResponseEntity<String> bindOrgs(@PathVariable("userId") @Valid @Min(1) long userId,
            @RequestBody UserModel.Request.BindOrgs orgs);


    /**
     * 用户组织绑定
     */
    @ResponseBody
    @RequestMapping(name = "用户组织绑定",
            value = Path.userOrgBind,
            method = RequestMethod.POST)
    ResponseEntity<List<UserModel.Request.BindOrg>> bindUserAndOrg(@RequestBody
            List<UserModel.Request.BindOrg> binds);


    /**
     * 检查用户是否有接口访问权限.
     */
    @ResponseBody
    @RequestMapping(name = "检查用户是否有接口访问权限",
            value = Path.check_uri_authz,
            method = RequestMethod.GET)
    ResponseEntity<Boolean> checkUriAuthz(@PathVariable("userId") @Valid @Min(1) long userId,
            @SpringQueryMap @Valid UserModel.Request.CheckUriAuthzQuery body);


    /**
     * 一站式入住批量往组织导入用户
     */
    @ResponseBody
    @RequestMapping(
            name = "一站式入住批量往组织导入用户",
            value = Path.batchCreateUser,
            method = RequestMethod.POST
    )
    <O extends OrgDto<O, E>,
     U extends UserDto<O, R, A, E>,
     R extends RoleDto, A extends AccountDto,
     E extends OrgExtensionDto> ResponseEntity<UserModel.Request.SaveUserOutput<U, O, R, A, E>> batchCreateUser(
            @PathVariable(value = "flow") @Valid String flow,
            @PathVariable(value = "companyId") @Valid @Min(1L) Long companyId,
            @RequestBody @Valid List<UserModel.Request.Create> users
    );

    /**
     * 导出用户
     */
    @ResponseBody
    @RequestMapping(
            name = "导出用户",
            value = Path.export,
            method = RequestMethod.POST
    )
    ResponseEntity<String> export(@RequestBody UserModel.Export download);


    /**
     * User route constants, built from the Uri prefix like the role paths. Most sit under /users,
     * but batch creation (/user-batch), org binding (/user/org/bind) and flow import (/flow/...)
     * use other roots. Identical strings are separated only by HTTP method.
     */
    interface Path extends Uri {
        String page = PATH_PREFIX + "/global" + API_VERSION + "/users";
        String list = PATH_PREFIX + "/global" + API_VERSION + "/users/list";
        /**
         * Same as page: GET searches and POST creates a single user.
         */
        String create = PATH_PREFIX + "/global" + API_VERSION + "/users";
        /**
         * A plain list of BatchSave rows is posted here, and the result is a list of BatchSaveVo.
         */
        String createBatch = PATH_PREFIX + "/global" + API_VERSION + "/user-batch";
        String update = PATH_PREFIX + "/global" + API_VERSION + "/users/{userId}";
        String update_status = PATH_PREFIX + "/global" + API_VERSION + "/users/{userId}/status/{status}";
        /**
         * Shared by update (PUT), info (GET) and delete (DELETE). A GET on .../users/info goes to
         * user_info rather than here, because Spring prefers the literal segment over the {userId}
         * template.
         */
        String info = PATH_PREFIX + "/global" + API_VERSION + "/users/{userId}";
        /**
         * Every query parameter of user_info is optional, and extraInfo defaults to 0 when absent.
         */
        String user_info = PATH_PREFIX + "/global" + API_VERSION + "/users/info";
        String delete = PATH_PREFIX + "/global" + API_VERSION + "/users/{userId}";
        /**
         * Same string as user_bind_orgs: GET returns the user's org tree, and POST binds orgs.
         */
        String orgs = PATH_PREFIX + "/global" + API_VERSION + "/users/{userId}/orgs";
        String resources = PATH_PREFIX + "/global" + API_VERSION + "/users/{userId}/resources";
        /**
         * Unlike resources, this route also needs the appId request parameter to limit codes to
         * one application. loginId is optional on both.
         */
        String appResources = PATH_PREFIX + "/global" + API_VERSION + "/users/{userId}/app-resources";
        String userOrgBind = PATH_PREFIX + "/global" + API_VERSION + "/user/org/bind";
        /**
         * Bulk form that takes a validated list of BindRole items in the body and no {userId}. It
         * differs from user_bind_roles by one path segment.
         */
        String users_bind_roles = PATH_PREFIX + "/global" + API_VERSION + "/users/roles";
        String user_bind_roles = PATH_PREFIX + "/global" + API_VERSION + "/users/{userId}/roles";
        String user_bind_orgs = PATH_PREFIX + "/global" + API_VERSION + "/users/{userId}/orgs";
        String check_uri_authz = PATH_PREFIX + "/global" + API_VERSION + "/users/{userId}/check-uri-authz";
        String batchCreateUser = PATH_PREFIX + "/global" + API_VERSION + "/flow/{flow}/companies/{companyId}/tenant-service/users";
        /**
         * POST with the Export body as a literal segment, so it does not clash with the {userId}
         * routes, which take no POST.
         */
        String export = PATH_PREFIX + "/global" + API_VERSION + "/users/export";
    }

}
