/*
 * Compiles one rule package from the classpath into a Drools KieContainer. loadRules generates a
 * pom for the given release id, copies the package's kmodule.xml and every DRL file under the
 * artifactId folder into an in-memory KieFileSystem, builds it, and stores the result in
 * kContainer. Subclasses open sessions from kContainer, which is null until loadRules completes.
 */
package ralbero.policy.api.service.rule.service;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.kie.api.KieServices;
import org.kie.api.builder.KieBuilder;
import org.kie.api.builder.KieFileSystem;
import org.kie.api.builder.Message;
import org.kie.api.builder.ReleaseId;
import org.kie.api.runtime.KieContainer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.util.StreamUtils;

/**
 * 规则服务基类: builds the KieContainer of one rule package. A package named artifactId is the
 * folder of that name on the classpath, holding its kmodule.xml (the sessions) and its DRL files.
 */
public abstract class RuleService {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * A successful loadRules replaces this field. A failed build leaves the earlier value in
     * place.
     */
    protected KieContainer kContainer;

    protected void loadRules(String groupId, String artifactId, String version) throws IOException {
        KieServices kieServices = KieServices.Factory.get();
        ReleaseId releaseId = kieServices.newReleaseId(groupId, artifactId, version);
        KieFileSystem kfs = kieServices.newKieFileSystem();
        kfs.generateAndWritePomXML(releaseId);

        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        // The "classpath:" prefix reads only the first kmodule.xml found. If there is none,
        // reading the resource throws an IOException.
        kfs.writeKModuleXML(read(resolver.getResource("classpath:" + artifactId + "/kmodule.xml")));
        // The "classpath*:" prefix gathers DRL files from every classpath root, at any depth below
        // the artifactId folder.
        for (Resource drl : resolver.getResources("classpath*:" + artifactId + "/**/*.drl")) {
            String url = drl.getURL().toString();
            // The path is rewritten relative to the artifactId folder. With artifactId "risk" and
            // a URL ending ".../risk/a/b.drl", the file is written as
            // "src/main/resources/a/b.drl".
            kfs.write("src/main/resources/" + url.substring(url.lastIndexOf(artifactId + "/") + artifactId.length() + 1), read(drl));
        }

        KieBuilder kieBuilder = kieServices.newKieBuilder(kfs).buildAll();
        // Any ERROR-level message aborts the load before a container is created. Warnings alone do
        // not abort it.
        if (kieBuilder.getResults().hasMessages(Message.Level.ERROR)) {
            throw new IllegalStateException("rule package " + releaseId + ": " + kieBuilder.getResults().getMessages());
        }
        kContainer = kieServices.newKieContainer(releaseId);
        logger.info("loaded rule package {}", releaseId);
    }

    /**
     * The resource is decoded as UTF-8, and try-with-resources closes the stream.
     */
    private static String read(Resource resource) throws IOException {
        try (InputStream in = resource.getInputStream()) {
            return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
        }
    }
}
