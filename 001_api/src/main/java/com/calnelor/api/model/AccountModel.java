/*
 * Groups the request bodies for account operations as nested classes, so callers name them as
 * AccountModel.Request.Create and so on. Each class is a plain mutable bean. Its Swagger
 * annotations describe it in generated API docs, and its Bean Validation annotations enforce
 * required fields, formats and cross-field rules, but only when a validator runs on the bean. Save
 * holds the shared account fields; Create extends it with credentials, Update extends it with the
 * target id, and BatchCreate wraps a list of Create. ChangePwd sits directly in AccountModel
 * rather than inside Request, and Response declares no members.
 */
package com.calnelor.api.model;

import io.geewit.core.validator.AnyNotEmpty;
import io.geewit.core.validator.FieldMatch;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.Range;

/**
 * AccountModel.
 */
public interface AccountModel {

    /**
     * Kind of account, held in Save.type. Nothing in these beans derives it from the email or
     * telPhone fields, so it stays null unless the caller sets it.
     */
    static enum AccountType {
        PHONE_EMAIL,
        OTHER;
    }


    interface Response {
    }

    /**
     * Namespace for inbound request beans. Every nested class here is implicitly public and static
     * because it is declared inside an interface, so it can be created without an outer instance.
     */
    interface Request {
        /**
         * Account search criteria. No field carries a constraint and each is a boxed type or
         * String, so any combination may be null; what a null filter means is left to the code
         * that consumes the query.
         */
        @ApiModel(value = "账号查询参数")
        class Query {
            @ApiModelProperty("帐号id")
            private Long accountId;
            @ApiModelProperty("登录email")
            private String email;
            @ApiModelProperty("登录手机")
            private String telPhone;
            @ApiModelProperty("登录账户")
            private String username;
            /**
             * Boxed Integer so that an omitted status stays null and can be told apart from 0,
             * which the notes map to disabled.
             */
            @ApiModelProperty(value = "状态", notes = "1：启用 0：禁用")
            private Integer status;

            public void setAccountId(Long accountId) {
                this.accountId = accountId;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setTelPhone(String telPhone) {
                this.telPhone = telPhone;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public Long getAccountId() {
                return accountId;
            }

            public String getEmail() {
                return email;
            }

            public String getTelPhone() {
                return telPhone;
            }

            public String getUsername() {
                return username;
            }

            public Integer getStatus() {
                return status;
            }
        }

        /**
         * Shared account fields used by both Create and Update. Fields are protected so those
         * subclasses inherit them directly.
         */
        @ApiModel(value = "账号保存参数")
        class Save {
            @ApiModelProperty("登录email")
            protected String email;
            @ApiModelProperty("登录手机")
            protected String telPhone;
            @ApiModelProperty("登录账号")
            protected String username;
            @Range(max = 1)
            @ApiModelProperty(value = "状态", notes = "1：启用 0：禁用")
            protected Integer status;
            @ApiModelProperty("账户类型")
            protected AccountModel.AccountType type;
            /**
             * Primitive boolean, so a request that omits it yields false and never null; the same
             * holds for changePasswordFlag below.
             */
            @ApiModelProperty(value = "是否发送激活消息", example = "false")
            protected boolean enableSendMsg;
            @ApiModelProperty(value = "是否需要修改密码", example = "false")
            protected boolean changePasswordFlag;

            public void setEmail(String email) {
                this.email = email;
            }

            public void setTelPhone(String telPhone) {
                this.telPhone = telPhone;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setType(AccountModel.AccountType type) {
                this.type = type;
            }

            public void setEnableSendMsg(boolean enableSendMsg) {
                this.enableSendMsg = enableSendMsg;
            }

            public void setChangePasswordFlag(boolean changePasswordFlag) {
                this.changePasswordFlag = changePasswordFlag;
            }

            public String getEmail() {
                return email;
            }

            public String getTelPhone() {
                return telPhone;
            }

            public String getUsername() {
                return username;
            }

            public Integer getStatus() {
                return status;
            }

            public AccountModel.AccountType getType() {
                return type;
            }

            public boolean isEnableSendMsg() {
                return enableSendMsg;
            }

            public boolean isChangePasswordFlag() {
                return changePasswordFlag;
            }

            /**
             * Built from the getters of Save only. Create and Update inherit this method
             * unchanged, so their password, openId, randomPassword and accountId never appear in
             * the output.
             */
            @Override
            public String toString() {
                return "AccountModel.Request.Save(email=" + this.getEmail() + ", telPhone=" + this.getTelPhone() + ", username=" + this.getUsername() + ", status=" + this.getStatus() + ", type=" + this.getType() + ", enableSendMsg=" + this.isEnableSendMsg() + ", changePasswordFlag=" + this.isChangePasswordFlag() + ")";
            }
        }

        /**
         * Adds credentials to the Save fields. The class-level check names username, email and
         * telPhone, the three login identifiers. Unlike Regist, password has no format rule here
         * and openId is optional. randomPassword is primitive, so it is false when omitted.
         */
        @ApiModel(value = "账号创建参数")
        @AnyNotEmpty(parameters = {"username", "email", "telPhone" })
        class Create extends Save {
            @ApiModelProperty("帐号密码")
            private String password;
            @ApiModelProperty("openId")
            private String openId;
            @ApiModelProperty(value = "是否生成随机密码", example = "false")
            private boolean randomPassword;

            public void setPassword(String password) {
                this.password = password;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }

            public void setRandomPassword(boolean randomPassword) {
                this.randomPassword = randomPassword;
            }

            public String getPassword() {
                return password;
            }

            public String getOpenId() {
                return openId;
            }

            public boolean isRandomPassword() {
                return randomPassword;
            }
        }

        /**
         * Self-registration body. It does not extend Save, so it has no status, type or message
         * flags. It repeats the identifier check that Create declares, but openId is required
         * here.
         */
        @ApiModel(value = "账号注册参数")
        @AnyNotEmpty(parameters = {"username", "email", "telPhone" })
        class Regist {
            @ApiModelProperty("登录email")
            protected String email;
            @ApiModelProperty("登录手机")
            protected String telPhone;
            @ApiModelProperty("登录账号")
            protected String username;
            // The two lookaheads reject a value made only of digits or only of letters, and the
            // class allows only ASCII letters and digits, from 6 to 16 characters. For example,
            // "abc123" passes, "123456" fails as all digits, "abcdefgh" fails as all letters,
            // "ab_123" fails on the underscore, and "a1b2" fails as too short. A null password is
            // not checked by @Pattern.
            @ApiModelProperty("帐号密码")
            @Pattern(regexp = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$", message = "密码格式不正确：格式8-16位，包含数字和字母")
            protected String password;
            // @NotEmpty rejects both null and "", so an account cannot register without this
            // value.
            @ApiModelProperty("openId")
            @NotEmpty
            protected String openId;

            public void setEmail(String email) {
                this.email = email;
            }

            public void setTelPhone(String telPhone) {
                this.telPhone = telPhone;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }

            public String getEmail() {
                return email;
            }

            public String getTelPhone() {
                return telPhone;
            }

            public String getUsername() {
                return username;
            }

            public String getPassword() {
                return password;
            }

            public String getOpenId() {
                return openId;
            }
        }

        /**
         * Sign-in credentials with no validation constraints, so any field may arrive null.
         * tenantId is boxed and may be absent, while encrypted defaults to false.
         */
        @ApiModel(value = "用户登录参数")
        class Login {
            @ApiModelProperty("租户id")
            private Long tenantId;
            @ApiModelProperty("用户名")
            private String username;
            @ApiModelProperty("邮件")
            private String email;
            @ApiModelProperty("电话")
            private String telPhone;
            @ApiModelProperty("密码")
            private String password;
            /**
             * Tells the consumer whether password is already encrypted. The bean itself never
             * transforms the password value.
             */
            @ApiModelProperty("密码是否加过密")
            private boolean encrypted;

            public void setTenantId(Long tenantId) {
                this.tenantId = tenantId;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setTelPhone(String telPhone) {
                this.telPhone = telPhone;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setEncrypted(boolean encrypted) {
                this.encrypted = encrypted;
            }

            public Long getTenantId() {
                return tenantId;
            }

            public String getUsername() {
                return username;
            }

            public String getEmail() {
                return email;
            }

            public String getTelPhone() {
                return telPhone;
            }

            public String getPassword() {
                return password;
            }

            public boolean isEncrypted() {
                return encrypted;
            }
        }

        /**
         * Wraps several Create bodies under one tenant.
         */
        @ApiModel(value = "批量创建参数")
        class BatchCreate {
            /**
             * Primitive long, so an omitted tenant id becomes 0 rather than null.
             */
            @ApiModelProperty(value = "租户id")
            protected long tenantId;
            @ApiModelProperty("登录账号")
            protected List<Create> accounts = new ArrayList<>();

            public void setTenantId(long tenantId) {
                this.tenantId = tenantId;
            }

            public void setAccounts(List<Create> accounts) {
                this.accounts = accounts;
            }

            public long getTenantId() {
                return tenantId;
            }

            public List<Create> getAccounts() {
                return accounts;
            }
        }

        /**
         * Save fields plus the id of the account to change. It adds no password, so updates
         * through this body leave credentials untouched.
         */
        @ApiModel(value = "账号更新参数")
        class Update extends Save {
            /**
             * hidden = true keeps this field out of the generated API documentation, though a
             * request body may still carry it.
             */
            @ApiModelProperty(value = "帐号id", hidden = true)
            protected Long accountId;

            public void setAccountId(Long accountId) {
                this.accountId = accountId;
            }

            public Long getAccountId() {
                return accountId;
            }
        }

        @ApiModel(value = "ChangePassword")
        @FieldMatch.List(
                @FieldMatch(
                        first = "password",
                        second = "rePassword",
                        message = "两个密码字段必须一致"
                )
        )
        class ChangePassword {
            @ApiModelProperty("登录username")
            @NotEmpty
            private String username;
            @ApiModelProperty("原密码")
            @NotEmpty
            private String originalPassword;
            @ApiModelProperty("新密码")
            @NotEmpty
            private String password;
            @ApiModelProperty("新密码确认")
            @NotEmpty
            private String rePassword;

            public void setUsername(String username) {
                this.username = username;
            }

            public void setOriginalPassword(String originalPassword) {
                this.originalPassword = originalPassword;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setRePassword(String rePassword) {
                this.rePassword = rePassword;
            }

            public String getUsername() {
                return username;
            }

            public String getOriginalPassword() {
                return originalPassword;
            }

            public String getPassword() {
                return password;
            }

            public String getRePassword() {
                return rePassword;
            }
        }

        @ApiModel(value = "CheckPassword")
        class CheckPassword {
            @ApiModelProperty("密码")
            @NotEmpty
            private String password;

            public void setPassword(String password) {
                this.password = password;
            }

            public String getPassword() {
                return password;
            }
        }

        /**
         * All four fields must be non-empty, but phone gets no format check. msgId is labelled as
         * a message id and captcha as a verification code; the bean only checks that each is
         * present.
         */
        @ApiModel(value = "ChangePhone")
        class ChangePhone {
            @ApiModelProperty("手机号")
            @NotEmpty
            private String phone;
            @ApiModelProperty("消息id")
            @NotEmpty
            private String msgId;
            @ApiModelProperty("密码")
            @NotEmpty
            private String password;
            @ApiModelProperty("验证码")
            @NotEmpty
            private String captcha;

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setCaptcha(String captcha) {
                this.captcha = captcha;
            }

            public String getPhone() {
                return phone;
            }

            public String getMsgId() {
                return msgId;
            }

            public String getPassword() {
                return password;
            }

            public String getCaptcha() {
                return captcha;
            }
        }

        /**
         * Same fields and checks as ChangePhone, plus a required username.
         */
        @ApiModel(value = "BindPhone")
        class BindPhone {
            @ApiModelProperty("手机号")
            @NotEmpty
            private String phone;
            @ApiModelProperty("消息id")
            @NotEmpty
            private String msgId;
            @ApiModelProperty("密码")
            @NotEmpty
            private String password;
            @ApiModelProperty("验证码")
            @NotEmpty
            private String captcha;
            @ApiModelProperty("用户名")
            @NotEmpty
            private String username;

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setCaptcha(String captcha) {
                this.captcha = captcha;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getPhone() {
                return phone;
            }

            public String getMsgId() {
                return msgId;
            }

            public String getPassword() {
                return password;
            }

            public String getCaptcha() {
                return captcha;
            }

            public String getUsername() {
                return username;
            }
        }

        /**
         * Documented under the model name "ValidPassword" rather than its class name, so generated
         * docs list it under that name.
         */
        @ApiModel(value = "ValidPassword")
        class ChangeEmail {
            @ApiModelProperty("邮箱")
            @NotEmpty
            @Email
            private String email;
            @ApiModelProperty("消息id")
            @NotEmpty
            private String msgId;
            @ApiModelProperty("密码")
            @NotEmpty
            private String password;
            @ApiModelProperty("验证码")
            @NotEmpty
            private String captcha;

            public void setEmail(String email) {
                this.email = email;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setCaptcha(String captcha) {
                this.captcha = captcha;
            }

            public String getEmail() {
                return email;
            }

            public String getMsgId() {
                return msgId;
            }

            public String getPassword() {
                return password;
            }

            public String getCaptcha() {
                return captcha;
            }
        }

        /**
         * Same fields and checks as ChangeEmail, plus a required username.
         */
        @ApiModel(value = "BindEmail")
        class BindEmail {
            @ApiModelProperty("邮箱")
            @NotEmpty
            @Email
            private String email;
            @ApiModelProperty("消息id")
            @NotEmpty
            private String msgId;
            @ApiModelProperty("密码")
            @NotEmpty
            private String password;
            @ApiModelProperty("验证码")
            @NotEmpty
            private String captcha;
            @ApiModelProperty("用户名")
            @NotEmpty
            private String username;

            public void setEmail(String email) {
                this.email = email;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setCaptcha(String captcha) {
                this.captcha = captcha;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getEmail() {
                return email;
            }

            public String getMsgId() {
                return msgId;
            }

            public String getPassword() {
                return password;
            }

            public String getCaptcha() {
                return captcha;
            }

            public String getUsername() {
                return username;
            }
        }

    }

    /**
     * 密码修改前比对一致.
     */
    @ApiModel(value = "ChangePwd")
    @FieldMatch.List(
            @FieldMatch(
                    first = "password",
                    second = "rePassword",
                    message = "The password fields must match"
            )
    )
    class ChangePwd {
        /**
         * Unlike Request.ChangePassword, this body has no original password; it pairs username
         * with validCode and msgId, and all five fields must be non-empty.
         */
        @ApiModelProperty("登录username")
        @NotEmpty
        private String username;

        @ApiModelProperty("验证码")
        @NotEmpty
        private String validCode;

        @ApiModelProperty("新密码")
        @NotEmpty
        private String password;

        @ApiModelProperty("新密码确认")
        @NotEmpty
        private String rePassword;

        /**
         * Labelled as the id of the verification code. It is required alongside validCode, and the
         * bean only checks that both are present.
         */
        @ApiModelProperty("验证码id")
        @NotEmpty
        private String msgId;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setValidCode(String validCode) {
            this.validCode = validCode;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setRePassword(String rePassword) {
            this.rePassword = rePassword;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getUsername() {
            return username;
        }

        public String getValidCode() {
            return validCode;
        }

        public String getPassword() {
            return password;
        }

        public String getRePassword() {
            return rePassword;
        }

        public String getMsgId() {
            return msgId;
        }
    }
}
