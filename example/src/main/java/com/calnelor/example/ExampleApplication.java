package com.calnelor.example;

import com.calnelor.galaxy.security.legacy.xplatframework.spring.annotations.EnableUserContext;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * The host app of the tenant user starter and of the legacy security classes, which its
 * component scan finds.
 */
@SpringBootApplication(scanBasePackages = {"com.calnelor.example", "com.calnelor.galaxy.security.legacy"})
@EnableUserContext
public class ExampleApplication {

    @Bean
    public ContextService contextService() {
        return new ContextService();
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
