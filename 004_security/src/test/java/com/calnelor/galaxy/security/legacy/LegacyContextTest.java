/*
 * Tests two legacy interceptors, each in a Spring context of its own. The Feign interceptor writes
 * the app user as a Base64 x-phoenix-userinfo header, and the reset interceptor reads a snake_case
 * userInfo header into the legacy UserInfoHolder bean. Here the holder is a bean fetched from the
 * context, not the static tenant holder.
 */
package com.calnelor.galaxy.security.legacy;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.galaxy.security.legacy.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;
import com.calnelor.galaxy.security.legacy.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.galaxy.security.legacy.xplatframework.spring.interceptor.AppFeignUserContextInterceptor;
import com.calnelor.galaxy.security.legacy.xplatsecurity.Interceptor.AppOpenApiResetUserContextInterceptor;
import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.UserContext;
import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.UserSessionInfo;

import feign.RequestTemplate;

import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

/**
 * The legacy parts that the example app does not host, each in an app context of its own.
 */
class LegacyContextTest {

    /**
     * This minimal app context contains the AppFeignUserContextInterceptor bean that the tests
     * fetch, along with the imported UserInfoHolder bean.
     */
    @Configuration
    @EnablePassUserInfoToMicroService
    @Import(UserInfoHolder.class)
    static class App {
    }

    /**
     * Applies the interceptor to a fresh template and Base64-decodes the first x-phoenix-userinfo
     * value. It throws if the header was not added.
     */
    static String outgoingUserInfo(AnnotationConfigApplicationContext context) {
        RequestTemplate template = new RequestTemplate();
        context.getBean(AppFeignUserContextInterceptor.class).apply(template);
        return new String(Base64.getDecoder().decode(template.headers().get("x-phoenix-userinfo").iterator().next()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void appPassesItsUserContextToMicroServices() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(App.class)) {
            RequestTemplate withoutContext = new RequestTemplate();
            // With nothing put in the holder yet, the interceptor adds no header.
            context.getBean(AppFeignUserContextInterceptor.class).apply(withoutContext);
            assertThat(withoutContext.headers()).doesNotContainKey("x-phoenix-userinfo");

            // The session fields come out under other names: sysUserName bob becomes userName,
            // sysUserId 2 becomes userId, and groupId 5 keeps its name.
            UserSessionInfo sessionInfo = new UserSessionInfo();
            sessionInfo.setSysUserName("bob");
            sessionInfo.setSysUserId(2L);
            sessionInfo.setGroupId(5L);
            UserContext userContext = new UserContext();
            userContext.setUserSessionInfo(sessionInfo);
            context.getBean(UserInfoHolder.class).put(userContext);
            assertThat(outgoingUserInfo(context)).contains("\"groupId\":5", "\"userName\":\"bob\"", "\"userId\":2");
        }
    }

    /**
     * Empty public method that exists only so preHandle can be handed a HandlerMethod pointing at
     * it.
     */
    public void handler() {
    }

    @Test
    void resetInterceptorReadsTheUserInfoHeader() throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(UserInfoHolder.class, AppOpenApiResetUserContextInterceptor.class)) {
            MockHttpServletRequest request = new MockHttpServletRequest("GET", "/reset");
            // The snake_case keys bind through UserSessionInfo's naming strategy, which gives
            // groupId 5, sysUserName bob and isAdmin true.
            request.addHeader("userInfo", "{\"group_id\":5,\"sys_user_name\":\"bob\",\"is_admin\":true}");
            context.getBean(AppOpenApiResetUserContextInterceptor.class)
                    .preHandle(request, null, new HandlerMethod(this, LegacyContextTest.class.getMethod("handler")));
            UserSessionInfo sessionInfo = ((UserContext) context.getBean(UserInfoHolder.class).get()).getUserSessionInfo();
            assertThat(sessionInfo.getGroupId()).isEqualTo(5L);
            assertThat(sessionInfo.getSysUserName()).isEqualTo("bob");
            assertThat(sessionInfo.getIsAdmin()).isTrue();
            // A static-resource handler on a .png path is let through with true, even though no
            // header is set.
            assertThat(context.getBean(AppOpenApiResetUserContextInterceptor.class)
                    .preHandle(new MockHttpServletRequest("GET", "/reset/logo.png"), null, new ResourceHttpRequestHandler())).isTrue();
        }
    }
}
