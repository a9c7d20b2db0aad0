/*
 * Runs the example app against `GlobalTenantService` on a free local port, started before the
 * Spring context. Its address can then be put into `xforce.tenant.service.tenant_service_global`
 * in time. Each test sends the gzip-Base64 userinfo header and checks the returned JSON. It then
 * checks the console captured by `OutputCaptureExtension`, which holds both the starter's request
 * log and the service's line for each request it serves. The server is shared by all tests and
 * stopped once after them.
 */
package com.calnelor.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calnelor.stubs.global.GlobalTenantService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.utils.CompressionUtils;
import com.sun.net.httpserver.HttpServer;

import java.util.Base64;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The example app with the starter: gateway header, extra info over Feign, request log.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class TenantUserStarterTest {
    /**
     * Carries an "extra" key that is not a user field; the requests still succeed with it present.
     */
    static final String USER = CompressionUtils.encode("{\"id\":1,\"tenantId\":1001,\"tenantName\":\"Example Tenant\",\"username\":\"alice\",\"extra\":\"ignored\"}");
    static HttpServer globalService;

    @Autowired
    MockMvc mockMvc;

    @DynamicPropertySource
    static void globalService(DynamicPropertyRegistry registry) throws Exception {
        // Port 0 lets the OS choose a free port. The actual one is read back from the server, and
        // the supplier runs before the context is built.
        globalService = GlobalTenantService.start(0);
        registry.add("xforce.tenant.service.tenant_service_global", () -> "http://127.0.0.1:" + globalService.getAddress().getPort());
    }

    @AfterAll
    static void stop() {
        globalService.stop(0);
    }

    @Test
    void headerBecomesTenantUserAndIsLogged(CapturedOutput output) throws Exception {
        mockMvc.perform(get("/tenant-user").servletPath("/tenant-user").header("userinfo", USER))
                .andExpect(jsonPath("$.id").value(1))
                .andExpect(jsonPath("$.tenantId").value(1001))
                .andExpect(jsonPath("$.username").value("alice"))
                .andExpect(jsonPath("$.companies").isEmpty());
        // Cleared after the request, since `MockMvc` ran it on this thread.
        assertThat(UserInfoHolder.get()).isNull();
        // The operator in the log is the user id from the header; without the header it reads
        // "unknown" and the body is empty.
        assertThat(output).contains("actionName = 当前用户, path = /tenant-user[GET], operator = 1");

        mockMvc.perform(get("/tenant-user").servletPath("/tenant-user")).andExpect(content().string(""));
        assertThat(output).contains("path = /tenant-user[GET], operator = unknown");

        mockMvc.perform(get("/tenant-user/quiet").header("userinfo", USER)).andExpect(jsonPath("$.id").value(1));
        // @LoggerIgnore keeps this path out of the log entirely.
        assertThat(output).doesNotContain("/tenant-user/quiet");
    }

    @Test
    void extraInfoComesFromTheGlobalService(CapturedOutput output) throws Exception {
        // The phoenix header is forwarded unchanged to the global service, as the service's
        // printed line shows.
        String phoenixUser = Base64.getEncoder().encodeToString("{\"groupId\":5,\"groupName\":\"Sales\",\"groupCode\":\"S01\",\"mobile\":\"13800000001\",\"userName\":\"bob\",\"userId\":2}".getBytes());
        mockMvc.perform(get("/tenant-user/extra").header("userinfo", USER).header("x-phoenix-userinfo", phoenixUser))
                .andExpect(jsonPath("$.id").value(1))
                .andExpect(jsonPath("$.orgs[1].orgName").value("Finance"))
                .andExpect(jsonPath("$.companies[0].companyName").value("Example Trading"))
                .andExpect(jsonPath("$.parentCompanies[0].companyName").value("Example Group"))
                .andExpect(jsonPath("$.resourceCodes.length()").value(2))
                .andExpect(jsonPath("$.currentOrgs").isEmpty());
        // `extraInfo=23` is 1+2+4+16: orgs, companies, resources and parentCompanies.
        // `currentOrgs` stays empty because bit 8 is not in 23.
        assertThat(output).contains("GET /api/global/users/1 query=extraInfo=23 x-phoenix-userinfo=" + phoenixUser);
    }

    @Test
    void unknownUserIsRefused(CapturedOutput output) throws Exception {
        // Id 9 must be refused: the starter logs the failure, and the response body is empty.
        mockMvc.perform(get("/tenant-user/extra").header("userinfo", CompressionUtils.encode("{\"id\":9}")))
                .andExpect(content().string(""));
        assertThat(output).contains("starter 解析用户上下文发生异常");
    }
}
