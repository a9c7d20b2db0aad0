/*
 * Request payloads and in-memory carriers for user operations: query filters, a URI permission
 * check, save/create/update and batch forms, role and organisation binding requests, spreadsheet
 * import rows and an export id list. Save and BatchImport store their overwrite, merge and strict
 * switches as nullable Booleans. Derived is-getters turn those into plain booleans, with different
 * defaults in each class. SaveUserInput carries a tenant, an organisation structure, the users and
 * their relations. SaveUserContext collects one user's role, organisation and app ids, and
 * SaveUserOutput maps each user id to that user's context.
 */
package com.calnelor.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.Lists;
import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.org.OrgExtensionDto;
import com.calnelor.domain.tenant.OrgUserDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.tenant.RoleUserDto;
import com.calnelor.domain.user.UserDto;
import com.calnelor.domain.validation.ValidationGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.Range;
import org.springframework.web.bind.annotation.RequestMethod;

public interface UserModel {

    /**
     * Types nested in an interface are implicitly public and static, so callers can create these
     * payloads directly, for example UserModel.Request.Query, without any enclosing instance.
     */
    interface Request {

        @Getter
        @Setter
        @ApiModel("用户查询参数")
        class Query {
            @ApiModelProperty("角色id")
            private Long roleId;
            @ApiModelProperty("角色id")
            private String roleCode;
            @ApiModelProperty("用户id")
            private Long userId;
            @ApiModelProperty("租户id")
            private Long tenantId;
            @ApiModelProperty("租户code")
            private String tenantCode;
            @ApiModelProperty("租户名称")
            private String tenantName;
            @ApiModelProperty("应用id")
            private Long appId;
            @ApiModelProperty("账户id")
            private Long accountId;
            @ApiModelProperty("用户代码")
            private String userCode;
            @ApiModelProperty(value = "用户编码" , notes = "预留给业务系统使用")
            private String userNumber;
            @ApiModelProperty(value = "用户名称", notes = "预留给业务系统使用")
            private String userName;
            @ApiModelProperty("用户电话")
            private String userPhone;
            @ApiModelProperty("用户邮箱")
            private String userEmailAddr;
            @ApiModelProperty("账号")
            private String accountName;
            @Range(max = 1)
            @ApiModelProperty(value = "启用状态", notes = "1:启用, 0:注销")
            private Integer status;
            @ApiModelProperty(value = "是否是详情" , notes = "1:是, 0:否")
            private boolean isDetail;
            @ApiModelProperty("用户代码,用户名称,用户电话,邮箱")
            private String userOptions;
        }

        @Getter
        @Setter
        @ApiModel("用户检查接口访问权限参数")
        class CheckUriAuthzQuery {
            /**
             * Hidden from the API docs, so the documented request carries only route, URI and
             * method, and userId has to be filled in separately.
             */
            @ApiModelProperty(value = "用户id", hidden = true)
            private Long userId;
            /**
             * The route id must be present and at least 1. Zero or a negative id is rejected
             * before any permission lookup.
             */
            @NotNull(message = "路由id不能为空")
            @Min(1)
            @ApiModelProperty(value = "路由id", required = true)
            private Long routeId;
            @NotBlank(message = "请求uri不能为空")
            @ApiModelProperty(value = "请求uri", required = true)
            private String requestUri;
            @NotNull(message = "请求method不能为空")
            @ApiModelProperty(value = "请求method", required = true)
            private RequestMethod requestMethod;
        }

        @Getter
        @Setter
        @ToString
        @ApiModel("用户保存参数")
        class Save {
            @JsonIgnore
            @ApiModelProperty(value = "用户id", hidden = true)
            protected Long userId;
            @NotNull(groups = ValidationGroup.OnCreate.class)
            @Min(1)
            @ApiModelProperty("租户id")
            protected Long tenantId;
            @ApiModelProperty("账户id")
            protected Long accountId;
            @ApiModelProperty("用户类型")
            protected Integer userType;
            @ApiModelProperty("用户代码")
            protected String userCode;
            @ApiModelProperty(value = "用户编码" , notes = "预留给业务系统使用")
            protected String userNumber;
            @ApiModelProperty(value = "用户名称", notes = "预留给业务系统使用")
            protected String userName;
            @ApiModelProperty("用户邮箱")
            protected String userEmailAddr;
            @ApiModelProperty("用户电话")
            protected String userPhone;
            @ApiModelProperty("性别")
            protected Integer userSex;
            protected String userIdCard;
            @Range(max = 1)
            @ApiModelProperty(value = "启用状态", notes = "1:启用, 0:注销")
            protected Integer status;
            protected String userWorkTel;
            @ApiModelProperty("业务扩展属性")
            protected Object businessExtensionAttribute;
            @ApiModelProperty("发票类型")
            protected String invoiceType;
            @ApiModelProperty("打印设备")
            protected String printingEquipment;
            @ApiModelProperty("开票终端")
            protected String ticketOpeningTerminal;
            /**
             * The sets hold ids or codes as received. Deduplication comes from Set semantics, and
             * each set stays null when the client omits it.
             */
            @ApiModelProperty("绑定角色id集合")
            protected Set<Long> roleIds;
            @ApiModelProperty("绑定组织id集合")
            protected Set<Long> orgIds;
            @ApiModelProperty("绑定角色code集合")
            protected Set<String> roleCodes;
            @ApiModelProperty("绑定组织code集合")
            protected Set<String> orgCodes;
            @ApiModelProperty("产品线id集合")
            protected Set<Long> appIds;
            protected Map<String, String> tags;
            /**
             * Kept as nullable Booleans so that an absent value can be told apart from an explicit
             * false. The derived is-getters below rely on that to apply fallbacks.
             */
            @ApiModelProperty(value = "角色是否需要覆盖" , example = "null")
            protected Boolean isRoleOverwrite;
            @ApiModelProperty(value = "组织是否需要覆盖" , example = "null")
            protected Boolean isOrgOverwrite;
            @ApiModelProperty(value = "业务标签是否需要覆盖" , example = "null")
            protected Boolean isTagOverwrite;
            @ApiModelProperty(value = "应用是否需要覆盖", example = "null")
            protected Boolean isAppOverwrite;
            @ApiModelProperty(value = "是否需要覆盖" , example = "null")
            protected Boolean isOverwrite;
            @ApiModelProperty(value = "应用是否需要覆盖", example = "null")
            protected Boolean isMergeAccount;
            @ApiModelProperty(value = "是否开启强校验", example = "null")
            protected Boolean isStrict;

            @JsonIgnore
            @ApiModelProperty(hidden = true)
            public boolean isOverwrite() {
                if (isOverwrite != null) {
                    return isOverwrite;
                }
                return true;
            }

            /**
             * An explicit per-relation flag wins; otherwise the master switch applies. Example:
             * isRoleOverwrite null and isOverwrite null gives true, while isRoleOverwrite null and
             * isOverwrite false gives false.
             */
            @JsonIgnore
            @ApiModelProperty(hidden = true)
            public boolean isRoleOverwrite() {
                if (isRoleOverwrite != null) {
                    return isRoleOverwrite;
                }
                return isOverwrite();
            }

            @JsonIgnore
            @ApiModelProperty(hidden = true)
            public boolean isOrgOverwrite() {
                if (isOrgOverwrite != null) {
                    return isOrgOverwrite;
                }
                return isOverwrite();
            }

            @JsonIgnore
            @ApiModelProperty(hidden = true)
            public boolean isTagOverwrite() {
                if (isTagOverwrite != null) {
                    return isTagOverwrite;
                }
                return isOverwrite();
            }

            @JsonIgnore
            @ApiModelProperty(hidden = true)
            public boolean isAppOverwrite() {
                if (isAppOverwrite != null) {
                    return isAppOverwrite;
                }
                return isOverwrite();
            }

            /**
             * A missing flag means true, so existing accounts are merged unless the caller sends
             * false explicitly.
             */
            @JsonIgnore
            @ApiModelProperty(hidden = true)
            public boolean isMergeAccount() {
                if (isMergeAccount != null) {
                    return isMergeAccount;
                }
                return true;
            }

            /**
             * A missing flag means strict checking is on. BatchImport does the opposite and
             * defaults isStrict to false, so the two paths differ when the flag is omitted.
             */
            @JsonIgnore
            @ApiModelProperty(hidden = true)
            public boolean isStrict() {
                if (isStrict != null) {
                    return isStrict;
                }
                return true;
            }

        }

        @Getter
        @Setter
        @ApiModel("用户批量绑定角色")
        class BindRoles {

            /**
             * A primitive boolean, so an omitted value is false and only the listed role relations
             * are added.
             */
            @ApiModelProperty(value = "是否覆盖", notes = "是: 表示报文中的角色id集合中不包含的关系会被删除,包含的会新增, 否: 只新增报文中包含的关系", example = "false")
            boolean isOverwrite;

            @ApiModelProperty("角色id集合")
            List<Long> roleIds;
        }

        @Getter
        @Setter
        @ApiModel("用户批量反绑定角色")
        class UnbindRoles {
            @ApiModelProperty("角色id集合")
            List<Long> roleIds;
        }

        @Getter
        @Setter
        @ApiModel("用户批量绑定组织")
        class BindOrgs {
            @ApiModelProperty(value = "是否覆盖", notes = "是: 表示报文中的组织id集合中不包含的关系会被删除,包含的会新增, 否: 只新增报文中包含的关系", example = "false")
            boolean isOverwrite;

            @ApiModelProperty("组织id集合")
            List<Long> orgIds;
        }

        @Getter
        @Setter
        @ApiModel("用户批量反绑定组织")
        class UnbindOrgs {
            @ApiModelProperty("组织id集合")
            List<Long> orgIds;
        }

        /**
         * Adds a password to the shared Save fields, so each batch entry can carry its own
         * credential.
         */
        @Getter
        @Setter
        @ApiModel("批量用户保存参数")
        class BatchSave extends Save {
            @ApiModelProperty("密码")
            protected String password;
        }

        /**
         * A per-user outcome row: result flags success, and msg carries the failure text.
         * userNumber lets a caller match rows back to input entries whose userId is still unknown.
         */
        @Getter
        @Setter
        @ApiModel("返回参数")
        @AllArgsConstructor
        class BatchSaveVo {
            private Long userId;
            private Boolean result;
            private String msg;
            private String userNumber;
        }

        @Getter
        @Setter
        @ApiModel("用户创建参数")
        class Create extends Save {
            @ApiModelProperty("账号信息")
            protected AccountModel.Request.Create account;
            @ApiModelProperty("账户类型")
            protected AccountModel.AccountType type;

            /**
             * A null id is ignored, and the set is created on first use, so callers need no null
             * check. Repeated ids collapse because roleIds is a Set.
             */
            public void addRoleId(Long roleId) {
                if (roleId == null) {
                    return;
                }
                if (roleIds == null) {
                    roleIds = new HashSet<>();
                }
                roleIds.add(roleId);
            }
        }

        @Getter
        @Setter
        @ApiModel("用户更新参数")
        class Update extends Save {
            @ApiModelProperty("账号信息")
            protected AccountModel.Request.Update account;
        }

        /**
         * Used as both input (orgCode, account, tenantId) and output, since result and msg are
         * held on the same object, so one list can be returned with each entry's outcome.
         */
        @Getter
        @Setter
        @ApiModel("绑定组织")
        class BindOrg {
            @ApiModelProperty("组织编码")
            private String orgCode;
            @ApiModelProperty("用户账号")
            private String account;
            @ApiModelProperty("租户id")
            private Long tenantId;
            @ApiModelProperty("结果")
            private Boolean result;
            @ApiModelProperty("异常信息")
            private String msg;
        }

        @Getter
        @Setter
        @ApiModel("绑定组织请求")
        class BindOrgRequest {
            /**
             * Starts as an empty list, so a body without bindOrgs iterates as empty.
             * BindRoleRequest below has no initializer and yields null in that case.
             */
            private List<BindOrg> bindOrgs = Lists.newArrayList();
        }

        @Getter
        @Setter
        @ApiModel("绑定角色请求对象")
        class BindRole {
            @ApiModelProperty("roleCode信息")
            private String roleCode;
            @ApiModelProperty("账号信息")
            private String account;
            @ApiModelProperty("租户id")
            protected Long tenantId;
            private boolean result;
            private String msg;
        }

        @Getter
        @Setter
        @ApiModel("绑定角色请求")
        class BindRoleRequest {
            private List<BindRole> bindRoles;
        }

        @Getter
        @Setter
        @ApiModel("批量导入用户")
        class BatchImport {
            @Valid
            private List<Create> models;
            @ApiModelProperty(value = "角色是否需要覆盖" , example = "null")
            private Boolean isRoleOverwrite;
            @ApiModelProperty(value = "组织是否需要覆盖" , example = "null")
            private Boolean isOrgOverwrite;
            @ApiModelProperty(value = "业务标签是否需要覆盖" , example = "null")
            private Boolean isTagOverwrite;
            @ApiModelProperty(value = "应用是否需要覆盖", example = "null")
            private Boolean isAppOverwrite;
            @ApiModelProperty(value = "是否覆盖", notes = "是: 表示报文中的组织id集合中不包含的关系会被删除,包含的会新增, 否: 只新增报文中包含的关系", example = "false")
            private boolean isOverwrite;
            @ApiModelProperty(value = "是否合并账户", hidden = true, notes = "是: 表示报文中账户信息如果已存在会绑定该账户而不是新建", example = "true")
            private boolean isMergeAccount = true;
            @ApiModelProperty(value = "是否严格校验", hidden = true, notes = "是: 表示报文中账户信息校验失败会报错, 否: 有些校验会忽略", example = "false")
            private boolean isStrict;

            /**
             * Resolves in the same way as Save: an explicit per-relation value wins, otherwise the
             * primitive isOverwrite applies. Example: isRoleOverwrite true with isOverwrite false
             * gives true.
             */
            @ApiModelProperty(hidden = true)
            @JsonIgnore
            public boolean isRoleOverwrite() {
                if (isRoleOverwrite != null) {
                    return isRoleOverwrite;
                }
                return isOverwrite;
            }

            @ApiModelProperty(hidden = true)
            @JsonIgnore
            public boolean isOrgOverwrite() {
                if (isOrgOverwrite != null) {
                    return isOrgOverwrite;
                }
                return isOverwrite;
            }

            @ApiModelProperty(hidden = true)
            @JsonIgnore
            public boolean isTagOverwrite() {
                if (isTagOverwrite != null) {
                    return isTagOverwrite;
                }
                return isOverwrite;
            }

            @ApiModelProperty(hidden = true)
            @JsonIgnore
            public boolean isAppOverwrite() {
                if (isAppOverwrite != null) {
                    return isAppOverwrite;
                }
                return isOverwrite;
            }
        }

        /**
         * Bundles one tenant's batch: the organisation structure, the users of some Save subtype
         * and the org-user and role-user relations. The resolved overwrite, merge and strict flags
         * sit beside them as primitives, so each must be set explicitly through the all-args
         * constructor.
         */
        @Data
        @AllArgsConstructor
        class SaveUserInput<
                S extends Save,
                O extends OrgDto<O, E>, U extends UserDto<O, R, A, E>,
                R extends RoleDto,
                A extends AccountDto,
                E extends OrgExtensionDto> {
            private long tenantId;
            private O orgStruct;
            private List<S> users;
            private List<OrgUserDto<O, U, R, A, E>> orgUserRels;
            private List<RoleUserDto<R, U, O, A, E>> roleUserRels;
            @JsonIgnore
            @ApiModelProperty(value = "是否覆盖角色", hidden = true, notes = "是: 表示报文中的角色id集合中不包含的关系会被删除,包含的会新增, 否: 只新增报文中包含的关系", example = "false")
            private boolean isRoleOverwrite;
            @JsonIgnore
            @ApiModelProperty(value = "是否覆盖组织", hidden = true, notes = "是: 表示报文中的组织id集合中不包含的关系会被删除,包含的会新增, 否: 只新增报文中包含的关系", example = "false")
            private boolean isOrgOverwrite;
            @JsonIgnore
            @ApiModelProperty(value = "是否覆盖业务标签", hidden = true, notes = "是: 表示报文中的标签中不包含的关系会被删除,包含的会新增, 否: 只新增报文中包含的关系", example = "false")
            private boolean isTagOverwrite;
            @JsonIgnore
            @ApiModelProperty(value = "是否覆盖管理应用", hidden = true, notes = "是: 表示报文中的应用id集合中不包含的关系会被删除,包含的会新增, 否: 只新增报文中包含的关系", example = "false")
            private boolean isAppOverwrite;
            @ApiModelProperty(value = "是否合并账户", hidden = true, notes = "是: 表示报文中账户信息如果已存在会绑定该账户而不是新建", example = "false")
            private boolean isMergeAccount;
            @ApiModelProperty(value = "是否严格校验", hidden = true, notes = "是: 表示报文中账户信息校验失败会报错, 否: 有些校验会忽略", example = "false")
            private boolean isStrict;

        }

        /**
         * Holds one user's save result: the user, its account and the role, organisation and app
         * ids gathered so far. The add methods create each set lazily.
         */
        @Data
        @NoArgsConstructor
        @AllArgsConstructor
        class SaveUserContext<U extends UserDto<O, R, A, E>,
                O extends OrgDto<O, E>,
                R extends RoleDto,
                A extends AccountDto,
                E extends OrgExtensionDto> {
            private U user;
            private A account;
            private Set<Long> roleIds;
            private Set<Long> orgIds;
            private Set<Long> appIds;

            /**
             * The set is created even when the id is rejected, so addRoleId(0) leaves an empty,
             * non-null set. Only ids greater than 0 are stored, so unset ids of 0 never end up as
             * relations.
             */
            public void addRoleId(long roleId) {
                if (roleIds == null) {
                    roleIds = new HashSet<>();
                }
                if (roleId > 0) {
                    roleIds.add(roleId);
                }
            }

            /**
             * A null argument returns without creating the set, but an empty collection does
             * create it. Unlike addRoleId, elements are not filtered, so 0 or negative ids, or a
             * null element (HashSet accepts null), pass through unchanged.
             */
            public void addRoleIds(Collection<Long> roleIds) {
                if (roleIds == null) {
                    return;
                }
                if (this.roleIds == null) {
                    this.roleIds = new HashSet<>();
                }
                if (!roleIds.isEmpty()) {
                    this.roleIds.addAll(roleIds);
                }
            }

            /**
             * Same rule as addRoleId: the set always exists after the call, and only ids greater
             * than 0 are added.
             */
            public void addOrgId(long orgId) {
                if (orgIds == null) {
                    orgIds = new HashSet<>();
                }
                if (orgId > 0) {
                    orgIds.add(orgId);
                }
            }

            /**
             * Same as addRoleIds: null is a no-op, empty creates an empty set, and elements are
             * copied without the greater-than-0 filter.
             */
            public void addOrgIds(Collection<Long> orgIds) {
                if (orgIds == null) {
                    return;
                }
                if (this.orgIds == null) {
                    this.orgIds = new HashSet<>();
                }
                if (!orgIds.isEmpty()) {
                    this.orgIds.addAll(orgIds);
                }
            }

            /**
             * Same rule as addRoleId: the set is created lazily, and ids of 0 or below are
             * dropped.
             */
            public void addAppId(long appId) {
                if (appIds == null) {
                    appIds = new HashSet<>();
                }
                if (appId > 0) {
                    appIds.add(appId);
                }
            }

            /**
             * Same as addRoleIds: null is skipped and elements are added unfiltered.
             */
            public void addAppIds(Collection<Long> appIds) {
                if (appIds == null) {
                    return;
                }
                if (this.appIds == null) {
                    this.appIds = new HashSet<>();
                }
                if (!appIds.isEmpty()) {
                    this.appIds.addAll(appIds);
                }
            }
        }

        @Data
        @AllArgsConstructor
        class SaveUserOutput<U extends UserDto<O, R, A, E>,
                O extends OrgDto<O, E>,
                R extends RoleDto,
                A extends AccountDto,
                E extends OrgExtensionDto> {
            private long tenantId;
            /**
             * Keyed by user id. The map comes only from the all-args constructor, so it must be
             * non-null before putSaveUserContext is called.
             */
            private Map<Long, SaveUserContext<U, O, R, A, E>> userResultMap;

            /**
             * A second put for the same userId replaces the earlier context rather than merging
             * its id sets.
             */
            public void putSaveUserContext(long userId, SaveUserContext<U, O, R, A, E> saveUserContext) {
                userResultMap.put(userId, saveUserContext);
            }
        }

        @Getter
        @Setter
        @ApiModel("角色列excel")
        class UserImportExcel{
            @Pattern(message = "账号格式不正确：3-30包含数字和字母", regexp = "(@|\\.|[0-9A-Za-z_-]){3,30}")
            private String accountNum;
            @NotBlank(message = "人员姓名不能为空")
            private String userName;
            /**
             * The two lookaheads reject values made only of digits or only of letters. Example:
             * "abcd1234" passes, while "12345678" and "abcdefgh" fail. Other characters or a
             * length outside 8 to 16 also fail.
             */
            @Pattern(regexp = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$", message = "密码格式不正确：格式8-16位，包含数字和字母")
            private String password;
            /**
             * Every remaining column is read as raw text, including sex, status and the
             * change-password flag, so converting them to the numeric Save fields is left to the
             * import logic.
             */
            private String userNumber;
            private String userCode;
            private String userSex;
            private String userPhone;
            private String userWorkTel;
            private String userIdCard;
            private String contactAddr;
            private String status;
            private String userOrgs;
            private String printingEquipment;
            private String invoiceType;
            private String ticketOpeningTerminal;
            private String changePasswordFlag;
        }
    }

    interface Response {

    }

    @ApiModel("导出用户")
    @Getter
    @Setter
    class Export{
        @ApiModelProperty("用户id集合")
        List<Long> userIds;
    }
}
