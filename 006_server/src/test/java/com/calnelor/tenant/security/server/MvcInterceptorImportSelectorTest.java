/*
 * Boots a Spring Boot app with WebMvcInterceptorConfig left out of auto-configuration, so the only
 * route to the interceptor is the imported MvcInterceptorImportSelector. It then checks over
 * MockMvc that the userinfo header becomes the user a controller reads.
 */
package com.calnelor.tenant.security.server;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.utils.CompressionUtils;
import com.calnelor.tenant.security.server.config.WebMvcInterceptorConfig;
import com.calnelor.tenant.security.server.selectors.MvcInterceptorImportSelector;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * An app that imports the selector, with the auto-configuration left out, gets the interceptor.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MvcInterceptorImportSelectorTest {

    /**
     * Excluding the config is what makes this app depend on the selector alone for the
     * interceptor.
     */
    @SpringBootConfiguration
    @EnableAutoConfiguration(exclude = WebMvcInterceptorConfig.class)
    @Import({MvcInterceptorImportSelector.class, UserController.class})
    static class App {
    }

    @RestController
    static class UserController {
        @GetMapping("/user-id")
        public String userId() {
            // This throws if no user was set, so a response of 42 also proves the interceptor ran
            // before the controller.
            return String.valueOf(UserInfoHolder.get().getId());
        }
    }

    @Autowired
    MockMvc mockMvc;

    @Test
    void importedInterceptorSetsTheUser() throws Exception {
        // The header carries {"id":42} in CompressionUtils encoding, and the response body is the
        // id the controller read.
        mockMvc.perform(get("/user-id").header("userinfo", CompressionUtils.encode("{\"id\":42}")))
                .andExpect(content().string("42"));
    }
}
