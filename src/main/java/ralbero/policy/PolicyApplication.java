/*
 * Starts the Spring Boot context, pulls in the three rule services through @Import, and declares
 * the Motan beans that connect them. The "motan" protocol bean and the "registry" bean are looked
 * up by name from the service and referer defaults, so renaming either bean means changing those
 * strings too. Exported services listen on motan.port. Exported services and the references this
 * process makes share one 30-second request timeout.
 */
package ralbero.policy;

import com.weibo.api.motan.config.springsupport.AnnotationBean;
import com.weibo.api.motan.config.springsupport.BasicRefererConfigBean;
import com.weibo.api.motan.config.springsupport.BasicServiceConfigBean;
import com.weibo.api.motan.config.springsupport.ProtocolConfigBean;
import com.weibo.api.motan.config.springsupport.RegistryConfigBean;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

import ralbero.policy.api.service.rule.service.CommonDataCheckRuleService;
import ralbero.policy.api.service.rule.service.PremiumCalculateRuleService;
import ralbero.policy.api.service.rule.service.RiskDataCheckRuleService;

/**
 * 保单服务: starts the Spring context and exports the @MotanService classes on motan.port, with no
 * registry server (callers use the direct URL).
 */
@SpringBootApplication
@Import({CommonDataCheckRuleService.class, PremiumCalculateRuleService.class, RiskDataCheckRuleService.class})
public class PolicyApplication {

    // The value is in milliseconds, so 30000 is 30 seconds. It is the request timeout for both
    // exported services and outgoing references.
    private static final int REQUEST_TIMEOUT = 30000;

    public static void main(String[] args) {
        SpringApplication.run(PolicyApplication.class, args);
    }

    // The method is declared static so Spring can create this bean without first building a
    // PolicyApplication instance.
    @Bean
    public static AnnotationBean motanAnnotationBean() {
        AnnotationBean annotationBean = new AnnotationBean();
        // Only classes under ralbero.policy have their Motan annotations processed. A service
        // outside this package is not exported.
        annotationBean.setPackage("ralbero.policy");
        return annotationBean;
    }

    // The referer finds this bean by the name "motan" through setProtocol("motan").
    // setName("motan") selects which protocol implementation is used.
    @Bean(name = "motan")
    public ProtocolConfigBean motanProtocol() {
        ProtocolConfigBean protocol = new ProtocolConfigBean();
        // Being the default protocol lets service and referer configs that name no protocol still
        // use this one.
        protocol.setDefault(true);
        protocol.setName("motan");
        return protocol;
    }

    @Bean(name = "registry")
    public RegistryConfigBean motanRegistry() {
        RegistryConfigBean registry = new RegistryConfigBean();
        // The "local" registry protocol runs without an external registry server.
        registry.setRegProtocol("local");
        return registry;
    }

    @Bean
    public BasicServiceConfigBean motanBasicService(@Value("${motan.port}") int port) {
        BasicServiceConfigBean service = new BasicServiceConfigBean();
        // The export string is the protocol id, a colon, then the port. For example,
        // motan.port=8002 gives "motan:8002".
        service.setExport("motan:" + port);
        service.setRegistry("registry");
        // Services exported on the same port share one server channel instead of opening one each.
        service.setShareChannel(true);
        service.setRequestTimeout(REQUEST_TIMEOUT);
        return service;
    }

    @Bean
    public BasicRefererConfigBean motanBasicReferer() {
        BasicRefererConfigBean referer = new BasicRefererConfigBean();
        referer.setProtocol("motan");
        referer.setRegistry("registry");
        // With check set to false, creating a reference does not fail when no provider is
        // reachable at startup.
        referer.setCheck(false);
        referer.setRequestTimeout(REQUEST_TIMEOUT);
        return referer;
    }
}
