/*
 * Shared base of the policy tests. It provides the Spring Boot context, a JdbcTemplate on its
 * database, and helpers to build requests, call the service and read results. Requests start from
 * the individual-request.json resource and are edited by JSONPath; groupRequest turns that same
 * request into a group one. API calls return JSON text, which the helpers parse, and policyNo and
 * proposalNo pull the numbers out of the answers. The count helpers check the stored rows
 * afterwards.
 */
package ralbero.policy;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.weibo.api.motan.config.ProtocolConfig;
import com.weibo.api.motan.config.RefererConfig;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.StreamUtils;

import ralbero.policy.api.PolicyApi;

/**
 * Starts the service as PolicyApplication does (MariaDB, Redis, Motan on motan.port) and calls it
 * as a Motan client on loopback.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
public abstract class PolicyTestSupport {

    /**
     * JSONPath prefix of the policy base fields; tests add a field name to it, as in BASE +
     * "jfeeFlag".
     */
    public static final String BASE = "$.request.ahsPolicy.policyBaseInfo.";

    @Value("${motan.port}")
    protected int port;

    @Autowired
    protected JdbcTemplate jdbc;

    protected <T> T referer(Class<T> type) {
        // A new referer is made on each call; the protocol and the direct URL send it straight to
        // the local port with no registry lookup.
        RefererConfig<T> referer = new RefererConfig<>();
        referer.setInterface(type);
        ProtocolConfig protocol = new ProtocolConfig();
        protocol.setId("motan");
        protocol.setName("motan");
        referer.setProtocol(protocol);
        referer.setDirectUrl("localhost:" + port);
        // Allows thirty seconds, given in milliseconds, for each remote call.
        referer.setRequestTimeout(30000);
        return referer.getRef();
    }

    /** The individual request of individual-request.json, with each JSONPath set to the value after it. */
    protected static JSONObject request(Object... pathsAndValues) {
        // The file is read again on every call, so a change one test makes to its request never
        // reaches another test.
        try (InputStream in = PolicyTestSupport.class.getResourceAsStream("/individual-request.json")) {
            JSONObject request = JSON.parseObject(StreamUtils.copyToString(in, StandardCharsets.UTF_8));
            // Arguments come in path and value pairs; an odd count throws
            // ArrayIndexOutOfBoundsException at the last path.
            for (int i = 0; i < pathsAndValues.length; i += 2) {
                JSONPath.set(request, (String) pathsAndValues[i], pathsAndValues[i + 1]);
            }
            return request;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The same request as a group policy: a group applicant and the same insurants. */
    protected static JSONObject groupRequest(Object... pathsAndValues) {
        JSONObject request = request(pathsAndValues);
        // policyType 2 and a groupPersonnelInfo block are added, and the individual applicant
        // fields from the file stay in place.
        JSONPath.set(request, BASE + "policyType", "2");
        JSONPath.set(request, "$.request.ahsPolicy.insuranceApplicantInfo.groupPersonnelInfo", JSON.parseObject(
                "{\"groupName\":\"Acme Ltd\",\"identifyType\":\"06\",\"identifyNumber\":\"91440000MA00000001\",\"linkerName\":\"Zhao Liu\",\"mobile\":\"13700137000\"}"));
        return request;
    }

    protected JSONObject createPolicy(JSONObject request) {
        // The API takes and returns JSON text, so the request is serialised and the answer parsed.
        return JSON.parseObject(referer(PolicyApi.class).createPolicy(request.toJSONString()));
    }

    protected String policyNo(JSONObject response) {
        // JSONPath.eval gives null when the path is absent, which the jfeeFlag test relies on for
        // policyNo.
        return (String) JSONPath.eval(response, "$.response.policyInfo.policyNo");
    }

    protected String proposalNo(JSONObject response) {
        return (String) JSONPath.eval(response, "$.response.policyInfo.proposalNo");
    }

    protected int count(String table, String column, Object value) {
        // The table and column are written into the SQL while only the value is bound, so callers
        // pass fixed names.
        return jdbc.queryForObject("select count(*) from " + table + " where " + column + " = ?", Integer.class, value);
    }

    protected int count(String table) {
        return jdbc.queryForObject("select count(*) from " + table, Integer.class);
    }
}
