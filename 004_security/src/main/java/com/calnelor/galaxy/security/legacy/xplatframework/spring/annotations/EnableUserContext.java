/*
 * Meta-annotation for a configuration class. Through PhoenixMicroServiceImportSelector it
 * registers the inbound user-info interceptor, its MVC registration and the outgoing Feign
 * interceptor, so a service both receives and forwards the caller's user info.
 */
package com.calnelor.galaxy.security.legacy.xplatframework.spring.annotations;

import com.calnelor.galaxy.security.legacy.xplatframework.spring.selectors.PhoenixMicroServiceImportSelector;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Import({PhoenixMicroServiceImportSelector.class})
public @interface EnableUserContext {

}
