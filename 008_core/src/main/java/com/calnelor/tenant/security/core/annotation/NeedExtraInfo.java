/*
 * Method annotation with six flags, all off by default, listed in the same order as the ExtraInfo
 * constants. Setting any flag on a method brings the interceptor's extra-info rules into play.
 */
package com.calnelor.tenant.security.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要从全局租户服务获取用户扩展信息的方法
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedExtraInfo {
    boolean orgs() default false;

    boolean companies() default false;

    boolean resources() default false;

    boolean currentOrgs() default false;

    boolean parentCompanies() default false;

    boolean parentOrgs() default false;
}
