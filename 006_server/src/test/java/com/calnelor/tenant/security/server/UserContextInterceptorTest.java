/*
 * Calls UserContextInterceptor.preHandle directly with mock requests and annotated handler methods
 * to pin down its rules. An undecodable userinfo header is refused, except on static pages. A
 * missing header falls back to a configured default user, unless the method carries WithoutAuth.
 * NeedExtraInfo refuses the request unless the user is marked mock, and setting only an app id is
 * not enough to pass.
 */
package com.calnelor.tenant.security.server;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.tenant.security.core.annotation.NeedExtraInfo;
import com.calnelor.tenant.security.core.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.utils.CompressionUtils;
import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.mock.env.MockEnvironment;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.ParameterizableViewController;

class UserContextInterceptorTest {

    /**
     * Empty methods whose annotations alone decide which branch of the interceptor runs.
     */
    static class Handlers {
        public void plain() {
        }

        @WithoutAuth
        public void withoutAuth() {
        }

        @NeedExtraInfo(companies = true)
        public void extra() {
        }
    }

    @AfterEach
    void clear() {
        // UserInfoHolder is a static ThreadLocal, so it is cleared after each test to keep one
        // test's user out of the next.
        UserInfoHolder.clearContext();
    }

    /**
     * Builds a throwaway context around the given environment, because the interceptor reads its
     * properties from there. The userinfo header is added only when one is given.
     */
    static boolean preHandle(MockEnvironment environment, String uri, String userinfo, String handler) throws Exception {
        GenericApplicationContext context = new GenericApplicationContext();
        context.setEnvironment(environment);
        context.refresh();
        MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
        if (userinfo != null) {
            request.addHeader("userinfo", userinfo);
        }
        return new UserContextInterceptor(context).preHandle(request, new MockHttpServletResponse(),
                new HandlerMethod(new Handlers(), Handlers.class.getMethod(handler)));
    }

    @Test
    void undecodableHeaderIsRefusedAndStaticPagesPass() throws Exception {
        // The same bad header is refused on /users but passes on /app/index.html, and neither call
        // leaves a user behind.
        assertThat(preHandle(new MockEnvironment(), "/users", "not-gzip", "plain")).isFalse();
        assertThat(preHandle(new MockEnvironment(), "/app/index.html", "not-gzip", "plain")).isTrue();
        assertThat(UserInfoHolder.get()).isNull();
    }

    @Test
    void viewControllerGetsTheUser() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/home");
        request.addHeader("userinfo", CompressionUtils.encode("{\"id\":3}"));
        // A handler that is not a HandlerMethod still receives the header's user, id 3.
        assertThat(new UserContextInterceptor(new GenericApplicationContext())
                .preHandle(request, new MockHttpServletResponse(), new ParameterizableViewController())).isTrue();
        assertThat(UserInfoHolder.get().getId()).isEqualTo(3L);
    }

    @Test
    void defaultUserUnlessWithoutAuth() throws Exception {
        // With no header and no default configured, the request passes but no user is set.
        assertThat(preHandle(new MockEnvironment(), "/users", null, "plain")).isTrue();
        assertThat(UserInfoHolder.get()).isNull();

        MockEnvironment environment = new MockEnvironment()
                .withProperty("xforce.tenant.security.starter.interceptors.default_user_info", "{\"id\":7}");
        // WithoutAuth skips the default user even when one is configured, while the plain method
        // gets the default user, id 7.
        assertThat(preHandle(environment, "/users", null, "withoutAuth")).isTrue();
        assertThat(UserInfoHolder.get()).isNull();
        assertThat(preHandle(environment, "/users", null, "plain")).isTrue();
        assertThat(UserInfoHolder.get().getId()).isEqualTo(7L);
    }

    @Test
    void extraInfoNeedsAppIdAndSkipsMockUsers() throws Exception {
        String user = CompressionUtils.encode("{\"id\":1}");
        // The extra-info method is refused both with no app id and with only the app id "app" set
        // in this bare context.
        assertThat(preHandle(new MockEnvironment(), "/users", user, "extra")).isFalse();
        assertThat(preHandle(new MockEnvironment().withProperty("xforce.tenant.security.appid", "app"), "/users", user, "extra")).isFalse();

        // A user marked mock passes without any extra-info lookup and keeps id 1.
        assertThat(preHandle(new MockEnvironment(), "/users", CompressionUtils.encode("{\"id\":1,\"mock\":true}"), "extra")).isTrue();
        assertThat(UserInfoHolder.get().getId()).isEqualTo(1L);
    }
}
