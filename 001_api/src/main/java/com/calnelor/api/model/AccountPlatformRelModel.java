/*
 * Request beans for links between an account and an external platform identity, grouped in the
 * same way as AccountModel. Query and QueryByUserId carry optional filters, Save carries a new
 * link with its required keys, and ChangeState carries a status change addressed by platform type
 * and user id. All are plain mutable holders whose Swagger annotations feed API docs and whose
 * @NotNull checks apply only when a validator runs. Response declares no members.
 */
package com.calnelor.api.model;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

/**
 * AccountPlatformRelModel.
 */
public interface AccountPlatformRelModel {

    interface Response {
    }

    interface Request {
        /**
         * All six filters are unconstrained and nullable, so an empty Query sets no criteria.
         * platformType is an Integer while appType is a String, the same types Save uses.
         */
        class Query {
            @ApiModelProperty("平台类型")
            private Integer platformType;
            @ApiModelProperty("应用类型")
            private String appType;
            @ApiModelProperty("平台id")
            private String platformId;
            @ApiModelProperty(value = "状态", notes = "1：启用 0：禁用")
            private Integer status;
            @ApiModelProperty("账户Id")
            private Long accountId;
            /**
             * String, unlike the Long accountId, so user ids are matched as text.
             */
            @ApiModelProperty("用户Id")
            private String userId;

            public void setPlatformType(Integer platformType) {
                this.platformType = platformType;
            }

            public void setAppType(String appType) {
                this.appType = appType;
            }

            public void setPlatformId(String platformId) {
                this.platformId = platformId;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setAccountId(Long accountId) {
                this.accountId = accountId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public Integer getPlatformType() {
                return platformType;
            }

            public String getAppType() {
                return appType;
            }

            public String getPlatformId() {
                return platformId;
            }

            public Integer getStatus() {
                return status;
            }

            public Long getAccountId() {
                return accountId;
            }

            public String getUserId() {
                return userId;
            }
        }

        /**
         * Holds only platformType; a user id is not a field of this bean.
         */
        class QueryByUserId {
            @ApiModelProperty("平台类型")
            private Integer platformType;

            public void setPlatformType(Integer platformType) {
                this.platformType = platformType;
            }

            public Integer getPlatformType() {
                return platformType;
            }
        }

        class Save {
            /**
             * The notes map codes 1 to 4 to platforms, but no range constraint exists, so any
             * other integer also passes validation.
             */
            @ApiModelProperty(value = "平台类型", notes = "1 :微信，2：支付宝，3：钉钉, 4:滴滴")
            @NotNull
            private Integer platformType;
            @ApiModelProperty(value = "平台id", notes = "唯一标识，openID...")
            @NotNull
            private String platformId;
            /**
             * A String even though its notes list numeric codes 1 to 5, so a code is held as text
             * such as "3"; no check limits it to those codes.
             */
            @ApiModelProperty(value = "应用类型", notes = "1 :公众号，2：服务号，3：小程序, 4:app, 5:H5")
            @NotNull
            private String appType;
            /**
             * Optional, with no constraint, so it may be null.
             */
            @ApiModelProperty("应用Id")
            private String platformAppId;
            @ApiModelProperty("账户id")
            @NotNull
            private Long accountId;
            @ApiModelProperty("用户id")
            @NotNull
            private String userId;
            /**
             * ext1, ext2 and ext3 are optional free-form strings with no constraints.
             */
            @ApiModelProperty("扩展字段1")
            private String ext1;
            @ApiModelProperty("扩展字段2")
            private String ext2;
            @ApiModelProperty("扩展字段3")
            private String ext3;

            public void setPlatformType(Integer platformType) {
                this.platformType = platformType;
            }

            public void setPlatformId(String platformId) {
                this.platformId = platformId;
            }

            public void setAppType(String appType) {
                this.appType = appType;
            }

            public void setPlatformAppId(String platformAppId) {
                this.platformAppId = platformAppId;
            }

            public void setAccountId(Long accountId) {
                this.accountId = accountId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setExt1(String ext1) {
                this.ext1 = ext1;
            }

            public void setExt2(String ext2) {
                this.ext2 = ext2;
            }

            public void setExt3(String ext3) {
                this.ext3 = ext3;
            }

            public Integer getPlatformType() {
                return platformType;
            }

            public String getPlatformId() {
                return platformId;
            }

            public String getAppType() {
                return appType;
            }

            public String getPlatformAppId() {
                return platformAppId;
            }

            public Long getAccountId() {
                return accountId;
            }

            public String getUserId() {
                return userId;
            }

            public String getExt1() {
                return ext1;
            }

            public String getExt2() {
                return ext2;
            }

            public String getExt3() {
                return ext3;
            }
        }

        /**
         * All three fields must be non-null. status has no range check here, unlike Save.status in
         * AccountModel, which is limited to 0 or 1, so any integer passes validation.
         */
        class ChangeState {
            @ApiModelProperty("platformType")
            @NotNull
            private Integer platformType;
            @ApiModelProperty("状态")
            @NotNull
            private Integer status;
            @NotNull
            @ApiModelProperty("用户Id")
            private String userId;

            public void setPlatformType(Integer platformType) {
                this.platformType = platformType;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public Integer getPlatformType() {
                return platformType;
            }

            public Integer getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
