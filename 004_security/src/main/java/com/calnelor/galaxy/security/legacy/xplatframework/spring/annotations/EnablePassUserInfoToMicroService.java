package com.calnelor.galaxy.security.legacy.xplatframework.spring.annotations;

import com.calnelor.galaxy.security.legacy.xplatframework.spring.selectors.PhoenixAppImportSelector;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 控制向微服务传递用户信息
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Import({PhoenixAppImportSelector.class})
public @interface EnablePassUserInfoToMicroService {
}
