/*
 * Request payloads for role endpoints: a query filter, several batch payloads that bind or unbind
 * a role to users or resource sets, a shared Save base with Create and Update variants, a
 * system-role creation payload, and a row shape for spreadsheet import. Validation is split by
 * group. Most of Save's rules run only under OnCreate or OnUpdate, while BindResourceSet,
 * SysCreate and RoleImportExcel use the Default group. Save embeds a BindResourceSets, so a role
 * and its resource-set links can arrive in one body. Response is an empty interface with no
 * members.
 */
package com.calnelor.api.model;

import com.calnelor.domain.validation.ValidationGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Range;

public interface RoleModel {

    interface Response {

    }

    interface Request {

        /**
         * No constraints are declared, and every filter is a nullable wrapper. searchKey is kept
         * apart from roleCode and roleName, so all three can be set independently.
         */
        @ApiModel("角色查询参数")
        class Query {
            @ApiModelProperty("角色id")
            private Long id;
            @ApiModelProperty("用户id")
            private Long userId;
            @ApiModelProperty("租户id")
            private Long tenantId;
            @ApiModelProperty("用户角色代码")
            private String roleCode;
            @ApiModelProperty("用户角色名称")
            private String roleName;
            @ApiModelProperty("账户id")
            private Long accountId;
            @ApiModelProperty(value = "启用状态", notes = "1:启用, 0:注销")
            private Integer status;
            @ApiModelProperty("是否是系统角色")
            private Boolean isSystem;
            @ApiModelProperty("来源角色id")
            private Long fromRoleId;
            @ApiModelProperty("用户角色代码/用户角色名称")
            private String searchKey;

            public void setId(Long id) {
                this.id = id;
            }

            public void setUserId(Long userId) {
                this.userId = userId;
            }

            public void setTenantId(Long tenantId) {
                this.tenantId = tenantId;
            }

            public void setRoleCode(String roleCode) {
                this.roleCode = roleCode;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setAccountId(Long accountId) {
                this.accountId = accountId;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setIsSystem(Boolean isSystem) {
                this.isSystem = isSystem;
            }

            public void setFromRoleId(Long fromRoleId) {
                this.fromRoleId = fromRoleId;
            }

            public void setSearchKey(String searchKey) {
                this.searchKey = searchKey;
            }

            public Long getId() {
                return id;
            }

            public Long getUserId() {
                return userId;
            }

            public Long getTenantId() {
                return tenantId;
            }

            public String getRoleCode() {
                return roleCode;
            }

            public String getRoleName() {
                return roleName;
            }

            public Long getAccountId() {
                return accountId;
            }

            public Integer getStatus() {
                return status;
            }

            public Boolean getIsSystem() {
                return isSystem;
            }

            public Long getFromRoleId() {
                return fromRoleId;
            }

            public String getSearchKey() {
                return searchKey;
            }
        }

        /**
         * The three input fields are checked in the Default group. roleCode must contain at least
         * one non-whitespace character, and tenantId and resourceSetId must be non-null.
         */
        @ApiModel("功能集绑定对象")
        class BindResourceSet{

            @NotBlank
            @ApiModelProperty("用户角色代码")
            private String roleCode;
            @ApiModelProperty("租户id")
            @NotNull
            private Long tenantId;
            @ApiModelProperty("功能集合id")
            @NotNull
            private Long resourceSetId;

            /**
             * result and msg have no constraints and no API documentation entry. result is a
             * primitive that starts false, and msg starts null.
             */
            private boolean result;
            private String msg;


            public void setRoleCode(String roleCode) {
                this.roleCode = roleCode;
            }

            public void setTenantId(Long tenantId) {
                this.tenantId = tenantId;
            }

            public void setResourceSetId(Long resourceSetId) {
                this.resourceSetId = resourceSetId;
            }

            public void setResult(boolean result) {
                this.result = result;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getRoleCode() {
                return roleCode;
            }

            public Long getTenantId() {
                return tenantId;
            }

            public Long getResourceSetId() {
                return resourceSetId;
            }

            public boolean isResult() {
                return result;
            }

            public String getMsg() {
                return msg;
            }
        }


        @ApiModel("功能集绑定参数")
        class BindResourceSetRequest{

            public void setBindResourceSets(List<BindResourceSet> bindResourceSets) {
                this.bindResourceSets = bindResourceSets;
            }

            @ApiModelProperty("绑定功能集集合")
            private List<BindResourceSet> bindResourceSets = new ArrayList<>();

            public List<BindResourceSet> getBindResourceSets() {
                return bindResourceSets;
            }
        }

        /**
         * isOverwrite is false when omitted. userIds has no default and no constraint, so null,
         * empty or duplicate ids all pass through as given.
         */
        @ApiModel("角色批量绑定用户")
        class BindUsers{
            @ApiModelProperty(value = "是否覆盖", notes = "是: 表示报文中的用户id集合中不包含的关系会被删除,包含的会新增, 否: 只新增报文中包含的关系", example = "false")
            boolean isOverwrite;
            @ApiModelProperty("用户id集合")
            List<Long> userIds;

            /**
             * Under JavaBeans naming the property is overwrite, the same as in the other bind
             * payloads.
             */
            public void setOverwrite(boolean overwrite) {
                isOverwrite = overwrite;
            }

            public void setUserIds(List<Long> userIds) {
                this.userIds = userIds;
            }

            public boolean isOverwrite() {
                return isOverwrite;
            }

            public List<Long> getUserIds() {
                return userIds;
            }
        }

        /**
         * Carries only ids and has no overwrite flag; userIds may be null or empty because nothing
         * constrains it.
         */
        @ApiModel("角色批量反绑定用户")
        class UnbindUsers{
            @ApiModelProperty("用户id集合")
            List<Long> userIds;

            public void setUserIds(List<Long> userIds) {
                this.userIds = userIds;
            }

            public List<Long> getUserIds() {
                return userIds;
            }
        }


        /**
         * Same shape and defaults as BindUsers but holding resource-set ids. It is also reused as
         * a nested field of Save.
         */
        @ApiModel("角色批量绑定功能集")
        class BindResourceSets{
            @ApiModelProperty(value = "是否覆盖", notes = "是: 表示报文中的功能集id集合中不包含的关系会被删除,包含的会新增, 否: 只新增报文中包含的关系", example = "false")
            boolean isOverwrite;
            @ApiModelProperty("功能集id集合")
            List<Long> resourcesetIds;

            public void setOverwrite(boolean overwrite) {
                isOverwrite = overwrite;
            }

            public void setResourcesetIds(List<Long> resourcesetIds) {
                this.resourcesetIds = resourcesetIds;
            }

            public boolean isOverwrite() {
                return isOverwrite;
            }

            public List<Long> getResourcesetIds() {
                return resourcesetIds;
            }
        }


        @ApiModel("角色保存参数")
        class Save {
            @Range(min = 1)
            @ApiModelProperty("租户id")
            protected Long tenantId;
            @NotNull(groups = ValidationGroup.OnCreate.class)
            @ApiModelProperty("用户角色代码")
            @NotEmpty(groups = ValidationGroup.OnCreate.class)
            @Size(max = 200, groups = {ValidationGroup.OnCreate.class, ValidationGroup.OnUpdate.class})
            protected String roleCode;
            /**
             * On create, an empty name fails with the custom message. On update the name may be
             * omitted but must not exceed 100 characters.
             */
            @ApiModelProperty("用户角色名称")
            @NotEmpty(groups = ValidationGroup.OnCreate.class, message = "角色名称(roleName)不能为空")
            @Size(max = 100, groups = {ValidationGroup.OnCreate.class, ValidationGroup.OnUpdate.class})
            protected String roleName;
            @ApiModelProperty("角色描述")
            @Size(max = 100, groups = {ValidationGroup.OnCreate.class, ValidationGroup.OnUpdate.class})
            protected String roleDesc;
            @Range(max = 1, groups = {ValidationGroup.OnCreate.class, ValidationGroup.OnUpdate.class}, message = "角色状态(status)范围是0,1")
            @ApiModelProperty(value = "启用状态", notes = "1:启用, 0:注销")
            protected Integer status;
            @ApiModelProperty("角色批量绑定功能集")
            protected BindResourceSets bindResourceSets;

            public void setTenantId(Long tenantId) {
                this.tenantId = tenantId;
            }

            public void setRoleCode(String roleCode) {
                this.roleCode = roleCode;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setRoleDesc(String roleDesc) {
                this.roleDesc = roleDesc;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setBindResourceSets(BindResourceSets bindResourceSets) {
                this.bindResourceSets = bindResourceSets;
            }

            public Long getTenantId() {
                return tenantId;
            }

            public String getRoleCode() {
                return roleCode;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getRoleDesc() {
                return roleDesc;
            }

            public Integer getStatus() {
                return status;
            }

            public BindResourceSets getBindResourceSets() {
                return bindResourceSets;
            }
        }

        /**
         * Adds an id that is hidden from the API docs; the public setter still accepts a value for
         * it.
         */
        @ApiModel("角色创建参数")
        class Create extends RoleModel.Request.Save {
            @ApiModelProperty(value = "角色id", hidden = true)
            private Long id;

            public void setId(Long id) {
                this.id = id;
            }

            public Long getId() {
                return id;
            }
        }

        /**
         * Declares nothing of its own. It is a distinct type with its own API model label that
         * reuses all of Save's fields and constraints.
         */
        @ApiModel("角色修改参数")
        class Update extends RoleModel.Request.Save {

        }


        /**
         * Unlike Save, the constraints here name no groups, so they run in the Default group.
         * roleDesc is required here, though it is optional in Save. tenantIds and resourcesetIds
         * have no constraint, so either may be null or empty.
         */
        @ApiModel("系统角色创建参数")
        class SysCreate {
            @ApiModelProperty("租户id")
            private Set<Long> tenantIds;
            @ApiModelProperty("功能集id")
            private Set<Long> resourcesetIds;
            @ApiModelProperty("用户角色名称")
            @NotEmpty
            @Size(max = 100)
            private String roleName;
            @ApiModelProperty("角色描述")
            @NotEmpty
            @Size(max = 100)
            private String roleDesc;
            @Range(max = 1)
            @ApiModelProperty(value = "启用状态", notes = "1:启用, 0:注销")
            private Integer status;


            /**
             * A null argument is ignored and leaves the field as it was, which is null unless it
             * was set before. Otherwise null elements are dropped while building a new set: {1,
             * null, 3} becomes {1, 3}, and {null} becomes an empty set.
             */
            public void setTenantIds(Set<Long> tenantIds) {
                if (tenantIds != null){
                    this.tenantIds = tenantIds.stream().filter(Objects::nonNull).collect(Collectors.toSet());
                }
            }

            /**
             * Handles null the same way as setTenantIds, applied to resource-set ids.
             */
            public void setResourcesetIds(Set<Long> resourcesetIds) {
                if (resourcesetIds != null){
                    this.resourcesetIds = resourcesetIds.stream().filter(Objects::nonNull).collect(Collectors.toSet());
                }
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setRoleDesc(String roleDesc) {
                this.roleDesc = roleDesc;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public Set<Long> getTenantIds() {
                return tenantIds;
            }

            public Set<Long> getResourcesetIds() {
                return resourcesetIds;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getRoleDesc() {
                return roleDesc;
            }

            public Integer getStatus() {
                return status;
            }
        }

        @ApiModel("角色列excel")
        class RoleImportExcel{
            /**
             * 账号
             */
            @NotBlank(message = "账号不能为空")
            private String account;
            /**
             * 角色代码
             */
            @NotBlank(message = "角色代码不能为空")
            private String roles;

            public void setAccount(String account) {
                this.account = account;
            }

            public void setRoles(String roles) {
                this.roles = roles;
            }

            public String getAccount() {
                return account;
            }

            public String getRoles() {
                return roles;
            }
        }


    }

}
