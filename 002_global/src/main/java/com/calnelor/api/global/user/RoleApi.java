/*
 * Declares the HTTP contract for global role management: paged search, create, update, status
 * change, lookup and delete of roles, paged lists of a role's users and resource codes, and bulk
 * binding of users and resource sets to a role. A second group creates, updates and looks up
 * system roles. Each method carries Spring MVC mapping annotations, and the query object uses
 * OpenFeign's @SpringQueryMap, so one interface can describe both a server controller and a Feign
 * client. Every route comes from the nested Path constants. Role ids must be at least 1, status
 * must lie in 0..1 through @Range's default minimum of 0, and create and update bodies are checked
 * against different ValidationGroup groups. The generic return types let each caller choose the
 * concrete RoleDto subtype.
 */
package com.calnelor.api.global.user;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.RoleModel;
import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.org.OrgExtensionDto;
import com.calnelor.domain.resource.ResourceDto;
import com.calnelor.domain.resource.ResourcesetDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.user.UserDto;
import com.calnelor.domain.validation.ValidationGroup;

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
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * ClassName: RoleApi.java
 * Description: 全局角色相关接口.
 */
public interface RoleApi {


    /**
     * 列表搜索(分页).
     */
    @ResponseBody
    @RequestMapping(name = "角色分页列表",
            value = Path.page,
            method = RequestMethod.GET)
    <T extends RoleDto<RS>, RS extends ResourcesetDto> ResponseEntity<Page<T>> page(
            @SpringQueryMap RoleModel.Request.Query query,
            Pageable pageable);


    /**
     * 新增角色.
     */
    @ResponseBody
    @RequestMapping(name = "新增角色",
            value = Path.create,
            method = RequestMethod.POST)
    <T extends RoleDto<RS>, RS extends ResourcesetDto> ResponseEntity<T> create(
            @RequestBody @Validated(ValidationGroup.OnCreate.class) RoleModel.Request.Create role);


    /**
     * 更新角色.
     */
    @ResponseBody
    @RequestMapping(name = "更新角色",
            value = Path.update,
            method = RequestMethod.PUT)
    <T extends RoleDto<RS>, RS extends ResourcesetDto> ResponseEntity<T> update(
            @PathVariable("roleId") @Valid @Min(1) long roleId,
            @RequestBody @Validated(ValidationGroup.OnUpdate.class) RoleModel.Request.Update role);


    /**
     * 角色状态修改.
     */
    @ResponseBody
    @RequestMapping(name = "修改角色状态",
            value = Path.update_status,
            method = RequestMethod.PATCH)
    ResponseEntity<String> updateStatus(
            @PathVariable("roleId") @Valid @Min(1) long roleId,
            @PathVariable("status") @Valid @Range(max = 1) int status);


    /**
     * 角色信息.
     */
    @ResponseBody
    @RequestMapping(name = "角色信息",
            value = Path.info,
            method = RequestMethod.GET)
    <T extends RoleDto<RS>, RS extends ResourcesetDto> ResponseEntity<T> info(
            @PathVariable("roleId") @Valid @Min(1) long roleId);


    /**
     * 删除角色.
     */
    @ResponseBody
    @RequestMapping(name = "删除角色",
            value = Path.delete,
            method = RequestMethod.DELETE)
    ResponseEntity<String> delete(
            @PathVariable("roleId") @Valid @Min(1) long roleId);


    /**
     * 角色用户列表.
     */
    @ResponseBody
    @RequestMapping(name = "角色用户列表",
            value = Path.users,
            method = RequestMethod.GET)
    <T extends UserDto<O, R, A, E>,
            O extends OrgDto<O, E>,
            R extends RoleDto,
            A extends AccountDto,
            E extends OrgExtensionDto> ResponseEntity<Page<T>> users(
            @PathVariable("roleId") @Valid @Min(1) long roleId,
            Pageable pageable);


    /**
     * 角色资源码列表.
     */
    @ResponseBody
    @RequestMapping(name = "角色资源码列表",
            value = Path.resources,
            method = RequestMethod.GET)
    <T extends ResourceDto<T>> ResponseEntity<Page<T>> resources(
            @PathVariable("roleId") @Valid @Min(1) long roleId,
            Pageable pageable);


    /**
     * 角色批量绑定用户.
     */
    @ResponseBody
    @RequestMapping(name = "角色批量绑定用户",
            value = Path.role_bind_users,
            method = RequestMethod.POST)
    ResponseEntity<String> bindUsers(
            @PathVariable("roleId") @Valid @Min(1) long roleId,
            @RequestBody RoleModel.Request.BindUsers users);


    /**
     * 角色批量绑定功能集.
     */
    @ResponseBody
    @RequestMapping(name = "角色批量绑定功能集",
            value = Path.role_bind_resource_sets,
            method = RequestMethod.POST)
    ResponseEntity<String> bindResourceSets(
            @PathVariable("roleId") @Valid @Min(1) long roleId,
            @RequestBody RoleModel.Request.BindResourceSets resourceSets);


    /**
     * 新增系统角色.
     */
    @ResponseBody
    @RequestMapping(name = "新增系统角色",
            value = Path.sys_create,
            method = RequestMethod.POST)
    <T extends RoleDto<RS>, RS extends ResourcesetDto> ResponseEntity<T> sysSave(
            @RequestBody @Valid RoleModel.Request.SysCreate role);


    /**
     * 更新系统角色.
     */
    @ResponseBody
    @RequestMapping(name = "更新系统角色",
            value = Path.sys_update,
            method = RequestMethod.PUT)
    <T extends RoleDto<RS>, RS extends ResourcesetDto> ResponseEntity<T> sysUpdate(
            @PathVariable("roleId") @Valid @Min(1) long roleId,
            @RequestBody @Valid RoleModel.Request.SysCreate role);


    /**
     * 系统角色信息.
     */
    @ResponseBody
    @RequestMapping(name = "系统角色信息",
            value = Path.sys_info,
            method = RequestMethod.GET)
    <T extends RoleDto<RS>, RS extends ResourcesetDto> ResponseEntity<T> sysInfo(
            @PathVariable("roleId") @Valid @Min(1) long roleId);

    /**
     * Route constants for the methods above, each built as PATH_PREFIX + "/global" + API_VERSION +
     * a suffix, with both prefix parts inherited from Uri. They are used inside annotations, so
     * each must stay a compile-time constant expression. Several strings are identical and are
     * told apart only by HTTP method, so editing one of a pair moves just that endpoint.
     */
    interface Path extends Uri {
        /**
         * Same URI as create: GET pages through roles, and POST creates one.
         */
        String page = PATH_PREFIX + "/global" + API_VERSION + "/roles";
        String list = PATH_PREFIX + "/global" + API_VERSION + "/roles/list";
        String create = PATH_PREFIX + "/global" + API_VERSION + "/roles";
        String update = PATH_PREFIX + "/global" + API_VERSION + "/roles/{roleId}";
        String update_status = PATH_PREFIX + "/global" + API_VERSION + "/roles/{roleId}/status/{status}";
        String enable = PATH_PREFIX + "/global" + API_VERSION + "/roles/{roleId}/enable";
        String disable = PATH_PREFIX + "/global" + API_VERSION + "/roles/{roleId}/disable";
        /**
         * Shared with update and delete: GET returns the role, PUT updates it, and DELETE removes
         * it.
         */
        String info = PATH_PREFIX + "/global" + API_VERSION + "/roles/{roleId}";
        String delete = PATH_PREFIX + "/global" + API_VERSION + "/roles/{roleId}";
        /**
         * GET on this URI returns a page of the role's users.
         */
        String users = PATH_PREFIX + "/global" + API_VERSION + "/roles/{roleId}/users";
        /**
         * Resource codes are read here with GET, while resource sets are bound at the separate
         * resource-sets suffix with POST.
         */
        String resources = PATH_PREFIX + "/global" + API_VERSION + "/roles/{roleId}/resources";
        /**
         * Same string as users. POST here binds a batch of users, and GET lists them.
         */
        String role_bind_users = PATH_PREFIX + "/global" + API_VERSION + "/roles/{roleId}/users";
        String role_bind_resource_sets = PATH_PREFIX + "/global" + API_VERSION + "/roles/{roleId}/resource-sets";
        /**
         * System-role routes sit under /sys/roles, apart from /roles, so they never collide with
         * the ordinary role endpoints. sys_update and sys_info share one URI and differ only by
         * PUT versus GET.
         */
        String sys_create = PATH_PREFIX + "/global" + API_VERSION + "/sys/roles";
        String sys_update = PATH_PREFIX + "/global" + API_VERSION + "/sys/roles/{roleId}";
        String sys_info = PATH_PREFIX + "/global" + API_VERSION + "/sys/roles/{roleId}";
        String sys_template_download = PATH_PREFIX + "/global" + API_VERSION + "/sys/roles/template";
        String sys_upload = PATH_PREFIX + "/global" + API_VERSION + "/sys/roles/{roleId}/upload";
    }
}
