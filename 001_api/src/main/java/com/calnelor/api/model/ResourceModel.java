/*
 * Request payloads for resource-code endpoints: a broad filter object for lookups, a save object
 * whose checks depend on the validation group, and a batch payload that links API ids to a
 * resource code. Response is an empty interface with no members. Query carries no constraints, and
 * every filter is a nullable wrapper except isFlat, which starts true. Save splits its rules
 * between the OnCreate group and the Default group, so which rules run depends on the groups the
 * caller validates with.
 */
package com.calnelor.api.model;

import com.calnelor.domain.validation.ValidationGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

public interface ResourceModel {

    interface Response{

    }

    interface Request{

        /**
         * All filters except isFlat are wrapper types, so an unset filter is null rather than 0 or
         * false. isServicePackage in particular has three states: null, true or false.
         */
        @ApiModel("资源码查询参数")
        class Query{
            @ApiModelProperty("租户id")
            private Long tenantId;
            @ApiModelProperty("用户id")
            private Long userId;
            @ApiModelProperty("公司id")
            private Long companyId;
            @ApiModelProperty("角色id")
            private Long roleId;
            @ApiModelProperty("接口id")
            private Long serviceApiId;
            @ApiModelProperty("接口名称")
            private String serviceApiName;
            @ApiModelProperty("资源码id")
            private Long resourceId;
            @ApiModelProperty("功能集id")
            private Long resourcesetId;
            @ApiModelProperty("appid")
            private Long appId;
            @ApiModelProperty("资源码")
            private String resourceCode;
            /**
             * No constraint ties this field to resourceCode, so both can be set in the same query.
             */
            @ApiModelProperty("资源码模糊")
            private String resourceCodeLike;
            @ApiModelProperty("资源码名称")
            private String resourceName;
            @ApiModelProperty("上级资源码id")
            private Long parentId;
            @ApiModelProperty(value = "启用状态", notes = "1:启用, 0:注销")
            private Integer status;
            @ApiModelProperty(value = "是否属于公司服务包", notes = "1:是, 0:否")
            private Boolean isServicePackage;
            /**
             * Primitive with a default of true, so a request that omits it gets true and never
             * null. By JavaBeans naming, isFlat() and setFlat make the property name flat, not
             * isFlat.
             */
            @ApiModelProperty("是否需要拉平的结果")
            private boolean isFlat = true;

            public void setTenantId(Long tenantId) {
                this.tenantId = tenantId;
            }

            public void setUserId(Long userId) {
                this.userId = userId;
            }

            public void setCompanyId(Long companyId) {
                this.companyId = companyId;
            }

            public void setRoleId(Long roleId) {
                this.roleId = roleId;
            }

            public void setServiceApiId(Long serviceApiId) {
                this.serviceApiId = serviceApiId;
            }

            public void setServiceApiName(String serviceApiName) {
                this.serviceApiName = serviceApiName;
            }

            public void setResourceId(Long resourceId) {
                this.resourceId = resourceId;
            }

            public void setResourcesetId(Long resourcesetId) {
                this.resourcesetId = resourcesetId;
            }

            public void setAppId(Long appId) {
                this.appId = appId;
            }

            public void setResourceCode(String resourceCode) {
                this.resourceCode = resourceCode;
            }

            public void setResourceCodeLike(String resourceCodeLike) {
                this.resourceCodeLike = resourceCodeLike;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public void setParentId(Long parentId) {
                this.parentId = parentId;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            /**
             * Because the accessors are named setIsServicePackage and getIsServicePackage, the
             * bean property here is isServicePackage, unlike the flat property above.
             */
            public void setIsServicePackage(Boolean isServicePackage) {
                this.isServicePackage = isServicePackage;
            }

            public void setFlat(boolean flat) {
                isFlat = flat;
            }

            public Long getTenantId() {
                return tenantId;
            }

            public Long getUserId() {
                return userId;
            }

            public Long getCompanyId() {
                return companyId;
            }

            public Long getRoleId() {
                return roleId;
            }

            public Long getServiceApiId() {
                return serviceApiId;
            }

            public String getServiceApiName() {
                return serviceApiName;
            }

            public Long getResourceId() {
                return resourceId;
            }

            public Long getResourcesetId() {
                return resourcesetId;
            }

            public Long getAppId() {
                return appId;
            }

            public String getResourceCode() {
                return resourceCode;
            }

            public String getResourceCodeLike() {
                return resourceCodeLike;
            }

            public String getResourceName() {
                return resourceName;
            }

            public Long getParentId() {
                return parentId;
            }

            public Integer getStatus() {
                return status;
            }

            public Boolean getIsServicePackage() {
                return isServicePackage;
            }

            public boolean isFlat() {
                return isFlat;
            }
        }

        @ApiModel("资源码保存参数")
        class Save{

            @NotNull(groups = ValidationGroup.OnCreate.class)
            @Min(1L)
            @ApiModelProperty("appid")
            private Long appId;
            @NotEmpty(groups = ValidationGroup.OnCreate.class)
            @ApiModelProperty("资源码")
            private String resourceCode;
            @NotEmpty(groups = ValidationGroup.OnCreate.class)
            @ApiModelProperty("资源码名称")
            private String resourceName;
            @ApiModelProperty("所属平台")
            private Integer resourcePlatform;
            /**
             * Hidden only in the generated API docs; the public setter still accepts a value.
             */
            @ApiModelProperty(value = "资源码类型", hidden = true)
            private Integer resourceType;
            @ApiModelProperty("上级资源码id")
            @Min(1L)
            private Long parentId;
            @Range(max = 1)
            @ApiModelProperty(value = "启用状态", notes = "1:启用, 0:注销")
            private Integer status;
            @ApiModelProperty(value = "是否属于公司服务包", notes = "1:是, 0:否")
            private Boolean isServicePackage;

            public void setAppId(Long appId) {
                this.appId = appId;
            }

            public void setResourceCode(String resourceCode) {
                this.resourceCode = resourceCode;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public void setResourcePlatform(Integer resourcePlatform) {
                this.resourcePlatform = resourcePlatform;
            }

            public void setResourceType(Integer resourceType) {
                this.resourceType = resourceType;
            }

            public void setParentId(Long parentId) {
                this.parentId = parentId;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setIsServicePackage(Boolean isServicePackage) {
                this.isServicePackage = isServicePackage;
            }

            public Long getAppId() {
                return appId;
            }

            public String getResourceCode() {
                return resourceCode;
            }

            public String getResourceName() {
                return resourceName;
            }

            public Integer getResourcePlatform() {
                return resourcePlatform;
            }

            public Integer getResourceType() {
                return resourceType;
            }

            public Long getParentId() {
                return parentId;
            }

            public Integer getStatus() {
                return status;
            }

            public Boolean getIsServicePackage() {
                return isServicePackage;
            }
        }

        /**
         * Both fields are package-private with public accessors. isOverwrite is a primitive, so it
         * is false when omitted, which matches the documented example. apiIds has no default and
         * no constraint, so it may be null, empty or contain duplicates.
         */
        @ApiModel("资源码批量绑定接口")
        class BindApis{
            @ApiModelProperty(value = "是否覆盖", notes = "是: 表示报文中的接口id集合中不包含的关系会被删除,包含的会新增, 否: 只新增报文中包含的关系", example = "false")
            boolean isOverwrite;
            @ApiModelProperty("接口id集合")
            List<Long> apiIds;

            /**
             * Because the accessors are named setOverwrite and isOverwrite, the bean property is
             * overwrite, not isOverwrite.
             */
            public void setOverwrite(boolean overwrite) {
                isOverwrite = overwrite;
            }

            public void setApiIds(List<Long> apiIds) {
                this.apiIds = apiIds;
            }

            public boolean isOverwrite() {
                return isOverwrite;
            }

            /**
             * Returns the stored list itself without copying it, so changes made through the
             * returned list change this request.
             */
            public List<Long> getApiIds() {
                return apiIds;
            }
        }


    }

}
