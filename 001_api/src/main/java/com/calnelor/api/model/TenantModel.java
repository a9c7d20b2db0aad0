/*
 * Request and response payloads for tenant operations: query filters, save and create bodies with
 * Bean Validation rules, key/value extensions, policy lists, and generic result holders returned
 * after creation or settlement. Create extends Save, so a create body carries every save field and
 * inherits its constraints, plus company, admin user and package ids. Validation cascades through
 * @Valid into extensions, company and user. CreateResult groups the created tenant, its orgs,
 * company, user, account and extensions, and SettleResult adds a flow id and step.
 */
package com.calnelor.api.model;

import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.company.CompanyDto;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.org.OrgExtensionDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.tenant.TenantDto;
import com.calnelor.domain.user.UserDto;
import com.calnelor.domain.validation.ValidationGroup;

import io.geewit.core.jackson.view.View;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.Range;

public interface TenantModel {

    int MAX_EXTNESION_COUNT = 10;
    int MAX_EXTNESION_LENGTH = 64;

    interface Request {

        /**
         * Filter set for tenant lookups. Every field is a nullable wrapper or string, so a caller
         * can leave any filter unset.
         */
        @ApiModel("租户查询参数")
        @Getter
        @Setter
        class Query {
            @ApiModelProperty("账户id")
            private Long accountId;

            @ApiModelProperty("用户id")
            private Long userId;

            @ApiModelProperty("公司id")
            private Long companyId;

            @ApiModelProperty("租户id")
            private Long tenantId;

            @ApiModelProperty("租户名称(模糊)")
            private String tenantName;

            @ApiModelProperty("租户名称(精确)")
            private String tenantNameEqual;

            @ApiModelProperty("租户代码")
            private String tenantCode;

            /**
             * Range's min defaults to 0, so with max = 1 only 0 or 1 pass. A null status also
             * passes, because Range treats null as valid.
             */
            @Range(max = 1)
            @ApiModelProperty(value = "状态", notes = "1：启用 0：禁用")
            private Integer status;

            /**
             * A single string rather than a list; the notes name companyCount and extensions as
             * the values it can ask for.
             */
            @ApiModelProperty(value = "获取扩展字段信息", notes = "companyCount, extensions")
            private String withExtendParams;
        }

        /**
         * Body for saving a tenant and base class of Create. The accessors below are written by
         * hand rather than by Lombok, and Jackson binds JSON properties through these
         * getter/setter pairs.
         */
        @ApiModel("租户保存参数")
        class Save{
            @ApiModelProperty("租户id")
            private Long tenantId;

            /**
             * Name and code are required only when validation runs with the OnCreate group. A
             * validation that does not name that group leaves them optional, so an update body can
             * omit them.
             */
            @NotEmpty(groups = ValidationGroup.OnCreate.class)
            @ApiModelProperty("租户名称")
            private String tenantName;

            @NotEmpty(groups = ValidationGroup.OnCreate.class)
            @ApiModelProperty("租户代码")
            private String tenantCode;

            @ApiModelProperty("租户描述")
            private String tenantDesc;

            private String operateReason;

            @ApiModelProperty("入驻来源")
            private String settledOrigin;

            /**
             * Same rule as the query status: 0, 1 or null pass.
             */
            @Range(max = 1)
            @ApiModelProperty(value = "状态", notes = "1：启用 0：禁用")
            private Integer status;

            @Valid
            @Size(max = MAX_EXTNESION_COUNT)
            @ApiModelProperty("租户扩展")
            private List<Extension> extensions;

            public void setTenantId(Long tenantId) {
                this.tenantId = tenantId;
            }

            public void setTenantName(String tenantName) {
                this.tenantName = tenantName;
            }

            public void setTenantCode(String tenantCode) {
                this.tenantCode = tenantCode;
            }

            public void setTenantDesc(String tenantDesc) {
                this.tenantDesc = tenantDesc;
            }

            public void setOperateReason(String operateReason) {
                this.operateReason = operateReason;
            }

            public void setSettledOrigin(String settledOrigin) {
                this.settledOrigin = settledOrigin;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setExtensions(List<Extension> extensions) {
                this.extensions = extensions;
            }

            public Long getTenantId() {
                return tenantId;
            }

            public String getTenantName() {
                return tenantName;
            }

            public String getTenantCode() {
                return tenantCode;
            }

            public String getTenantDesc() {
                return tenantDesc;
            }

            public String getOperateReason() {
                return operateReason;
            }

            public String getSettledOrigin() {
                return settledOrigin;
            }

            public Integer getStatus() {
                return status;
            }

            public List<Extension> getExtensions() {
                return extensions;
            }
        }

        @ApiModel("租户创建参数")
        class Create extends Save{

            @Valid
            @ApiModelProperty("公司信息")
            private CompanyModel.Request.Save company;

            @Valid
            @ApiModelProperty("管理员信息")
            private UserModel.Request.Create user;

            /**
             * No constraint is declared here, so the list may be null or empty.
             */
            @ApiModelProperty("初始化服务包id列表")
            private List<Long> packageIds;

            /**
             * Primitive boolean, so a request that omits it binds as false.
             */
            @ApiModelProperty("是否根据服务包创建默认的角色")
            private boolean defaultRole;

            /**
             * Hidden from Swagger and false unless set. Its accessors are setOverwrite and
             * isOverwrite, so Jackson exposes the JSON property as overwrite, not isOverwrite.
             */
            @ApiModelProperty(value = "是否覆盖", example = "false", hidden = true)
            private boolean isOverwrite;

            public void setCompany(CompanyModel.Request.Save company) {
                this.company = company;
            }

            public void setUser(UserModel.Request.Create user) {
                this.user = user;
            }

            public void setPackageIds(List<Long> packageIds) {
                this.packageIds = packageIds;
            }

            public void setDefaultRole(boolean defaultRole) {
                this.defaultRole = defaultRole;
            }

            public void setOverwrite(boolean isOverwrite) {
                this.isOverwrite = isOverwrite;
            }

            public CompanyModel.Request.Save getCompany() {
                return company;
            }

            public UserModel.Request.Create getUser() {
                return user;
            }

            public List<Long> getPackageIds() {
                return packageIds;
            }

            public boolean isDefaultRole() {
                return defaultRole;
            }

            public boolean isOverwrite() {
                return isOverwrite;
            }
        }

        /**
         * One extension key/value pair. Lombok's equals and hashCode compare both fields, so two
         * entries with the same key and value are equal, for example when placed in a Set.
         */
        @ApiModel("组织扩展字段")
        @Getter
        @Setter
        @EqualsAndHashCode
        @ToString
        class Extension {
            @NotBlank(message = "扩展标签key不能为空")
            @ApiModelProperty("扩展字段key")
            protected String extensionKey;

            @ApiModelProperty("扩展字段value")
            @NotBlank(message = "扩展标签value不能为空")
            protected String extensionValue;

        }

        /**
         * A list of named policies plus an overwrite flag. Lombok names the flag's accessors
         * isOverwrite and setOverwrite. No constraint is declared, so the list may be null or
         * empty.
         */
        @ApiModel("保存租户策略报文")
        @Getter
        @Setter
        @EqualsAndHashCode
        @ToString
        class Policies {
            protected List<Policy> policies;

            @ApiModelProperty(value = "是否覆盖", example = "false", hidden = true)
            protected boolean isOverwrite;
        }

        @ApiModel("单条租户策略报文")
        @Getter
        @Setter
        @EqualsAndHashCode
        @ToString
        class Policy {
            /**
             * Both name and policy text are plain strings with no validation.
             */
            protected String name;
            protected String policy;
        }
    }

    interface Response {

        /**
         * Adds flowId and step to every CreateResult field. The two fields are package-private, so
         * Jackson reaches them through the public accessors below.
         */
        @ApiModel("入住结果成功")
        class SettleResult<T extends TenantDto, O extends OrgDto<O, E>, C extends CompanyDto, U extends UserDto<O, R, A, E>, R extends RoleDto, A extends AccountDto, E extends OrgExtensionDto>  extends CreateResult<T, O, C, U, R, A, E> {
            Long flowId;
            Integer step;

            public Long getFlowId() {
                return flowId;
            }

            public Integer getStep() {
                return step;
            }

            public void setFlowId(Long flowId) {
                this.flowId = flowId;
            }

            public void setStep(Integer step) {
                this.step = step;
            }
        }

        /**
         * The type parameters tie the parts together. O refers to itself through OrgDto<O, E>, and
         * U must be a UserDto over the same O, R, A and E, so the user's org, role, account and
         * extension types match those held in the result.
         */
        @ApiModel("租户创建成功结果")
        class CreateResult<T extends TenantDto, O extends OrgDto<O, E>, C extends CompanyDto, U extends UserDto<O, R, A, E>, R extends RoleDto, A extends AccountDto, E extends OrgExtensionDto> {
            private T tenant;
            private Set<O> orgs;
            private C company;
            private U user;
            private A account;

            /**
             * The only field in this class marked with the View Jackson view. It uses
             * TenantExtensionModel's response shape rather than the request-side Extension.
             */
            @JsonView(View.class)
            @ApiModelProperty("租户扩展")
            private List<TenantExtensionModel.Response> extensions;

            public void setTenant(T tenant) {
                this.tenant = tenant;
            }

            public void setOrgs(Set<O> orgs) {
                this.orgs = orgs;
            }

            public void setCompany(C company) {
                this.company = company;
            }

            public void setUser(U user) {
                this.user = user;
            }

            public void setAccount(A account) {
                this.account = account;
            }

            public void setExtensions(List<TenantExtensionModel.Response> extensions) {
                this.extensions = extensions;
            }

            public T getTenant() {
                return tenant;
            }

            public Set<O> getOrgs() {
                return orgs;
            }

            public C getCompany() {
                return company;
            }

            public U getUser() {
                return user;
            }

            public A getAccount() {
                return account;
            }

            public List<TenantExtensionModel.Response> getExtensions() {
                return extensions;
            }
        }
    }
}
