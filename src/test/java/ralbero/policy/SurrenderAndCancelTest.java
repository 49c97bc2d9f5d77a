/*
 * Drives the surrender and cancellation services end to end against a database, using helpers
 * inherited from PolicyTestSupport (createPolicy, policyNo, request, count, jdbc) to create
 * policies and read tables. Each test builds an EDI request as JSON, converts it with fastjson,
 * calls the service, then checks the response header, the endorsement rows in prp_phead and
 * prp_pmain, and the policy's oth flag through PrpcMainRepos. Refusal tests require the service to
 * return the very request object, unchanged, with row counts and flags as before.
 */
package ralbero.policy;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import ralbero.policy.api.service.PolicyCancelService;
import ralbero.policy.api.service.SurrenderService;
import ralbero.policy.repository.prpc.PrpcMainRepos;
import ralbero.policy.vo.EdiPolicyCancelVO;
import ralbero.policy.vo.EdiSurrenderVO;
import ralbero.policy.vo.policycancelresponse.PolicyInfo;

public class SurrenderAndCancelTest extends PolicyTestSupport {

    @Autowired
    SurrenderService surrenderService;

    @Autowired
    PolicyCancelService policyCancelService;

    @Autowired
    PrpcMainRepos prpcMainRepos;

    /**
     * The amount travels as a string, so malformed values such as "abc" or "50.001" reach the
     * service as sent rather than failing during conversion.
     */
    private static EdiSurrenderVO surrenderRequest(String policyNo, String endorType, String amount) {
        JSONObject policyInfo = new JSONObject();
        policyInfo.put("policyNo", policyNo);
        policyInfo.put("endorType", endorType);
        policyInfo.put("actualChangedAmount", amount);
        policyInfo.put("validDate", "2027-06-01");
        JSONObject request = new JSONObject();
        // Only the header of the base request is kept; the rest of that body is dropped.
        request.put("header", request().get("header"));
        request.put("request", new JSONObject(Collections.singletonMap("policyInfo", policyInfo)));
        return JSON.toJavaObject(request, EdiSurrenderVO.class);
    }

    /**
     * Each policy number becomes one element of policyInfoList, in argument order;
     * cancelRequest("A", "B") gives {"policyInfoList":[{"policyNo":"A"},{"policyNo":"B"}]}.
     */
    private static EdiPolicyCancelVO cancelRequest(String... policyNos) {
        JSONObject request = new JSONObject();
        request.put("header", request().get("header"));
        request.put("request", JSON.parseObject("{\"policyInfoList\":" + JSON.toJSONString(
                Arrays.stream(policyNos).map(policyNo -> Collections.singletonMap("policyNo", policyNo)).toArray()) + "}"));
        return JSON.toJavaObject(request, EdiPolicyCancelVO.class);
    }

    @Test
    public void surrenderRecordsTheEndorsementAndMarksThePolicy() {
        String policyNo = policyNo(createPolicy(request()));

        EdiSurrenderVO response = surrenderService.surrender(surrenderRequest(policyNo, "BR", "50.00"));

        assertThat(response.getHeader().getResponseCode()).isEqualTo("200");
        assertThat(response.getHeader().getResponseMessage()).isEqualTo("成功");
        assertThat(response.getResponse().getPolicyInfo().getPolicyNo()).isEqualTo(policyNo);
        String endorseNo = response.getResponse().getPolicyInfo().getEndorseNo();
        // The endorsement number is the policy number, a hyphen and exactly two digits.
        assertThat(endorseNo).matches(policyNo + "-\\d\\d");
        Map<String, Object> prpPhead = jdbc.queryForMap("select * from prp_phead where endorse_no = ?", endorseNo);
        assertThat(prpPhead).containsEntry("reason_code", "1").containsEntry("policy_no", policyNo);
        assertThat(prpPhead.get("valid_date").toString()).startsWith("2027-06-01");
        assertThat(jdbc.queryForMap("select * from prp_pmain where endorse_no = ?", endorseNo))
                .containsEntry("actual_changed_amount", "50.00").containsEntry("endor_type", "BR").containsEntry("policy_no", policyNo);
        assertThat((String) jdbc.queryForMap("select apply_no from prp_pmain where endorse_no = ?", endorseNo).get("apply_no")).startsWith("T440101");
        // After surrender the flag must move off "00009", the value an untouched policy keeps.
        assertThat(prpcMainRepos.findByPolicyNo(policyNo).getOthFlag()).isEqualTo("00109");
    }

    @Test
    public void refusedSurrenderAnswersTheRequestUnchangedAndWritesNothing() {
        String policyNo = policyNo(createPolicy(request()));
        surrenderService.surrender(surrenderRequest(policyNo, "BR", "50.00"));
        String otherPolicyNo = policyNo(createPolicy(request()));
        // Counted after the first surrender, so the baseline already includes its endorsement row.
        int endorsements = count("prp_pmain");

        // Cases in order: a policy already surrendered, three decimal places, a non-numeric
        // amount, 100.51 where 50.00 succeeds, an endorType other than "BR", and an unknown policy
        // number.
        for (EdiSurrenderVO request : Arrays.asList(surrenderRequest(policyNo, "BR", "10.00"),
                surrenderRequest(otherPolicyNo, "BR", "50.001"), surrenderRequest(otherPolicyNo, "BR", "abc"),
                surrenderRequest(otherPolicyNo, "BR", "100.51"), surrenderRequest(otherPolicyNo, "XX", "50.00"),
                surrenderRequest("P-unknown", "BR", "50.00"))) {
            // Reference identity alone would miss fields changed in place, so the serialized form
            // is compared too.
            String before = JSON.toJSONString(request);
            assertThat(surrenderService.surrender(request)).isSameAs(request);
            assertThat(JSON.toJSONString(request)).isEqualTo(before);
        }
        assertThat(count("prp_pmain")).isEqualTo(endorsements);
        // None of the refused calls may change the flag of the policy they named.
        assertThat(prpcMainRepos.findByPolicyNo(otherPolicyNo).getOthFlag()).isEqualTo("00009");
    }

    @Test
    public void cancelRecordsAnEndorsementForEachPolicy() {
        String first = policyNo(createPolicy(request()));
        String second = policyNo(createPolicy(request()));

        EdiPolicyCancelVO response = policyCancelService.policyCancel(cancelRequest(first, second));

        assertThat(response.getHeader().getResponseCode()).isEqualTo("200");
        assertThat(response.getResponse().getPolicyInfoList()).extracting(PolicyInfo::getPolicyNo).containsExactly(first, second);
        for (PolicyInfo policyInfo : response.getResponse().getPolicyInfoList()) {
            assertThat(policyInfo.getEndorseNo()).matches(policyInfo.getPolicyNo() + "-\\d\\d");
            // Each policy in the batch gets its own endorsement, written once to each table.
            assertThat(count("prp_phead", "endorse_no", policyInfo.getEndorseNo())).isEqualTo(1);
            assertThat(count("prp_pmain", "endorse_no", policyInfo.getEndorseNo())).isEqualTo(1);
            assertThat(prpcMainRepos.findByPolicyNo(policyInfo.getPolicyNo()).getOthFlag()).isEqualTo("00019");
        }
    }

    @Test
    public void aBatchWithACancelledOrUnknownPolicyAnswersTheRequestUnchangedAndCancelsNone() {
        String cancelled = policyNo(createPolicy(request()));
        // Cancelling first leaves this policy in the cancelled state that the later requests must
        // refuse.
        policyCancelService.policyCancel(cancelRequest(cancelled));
        String other = policyNo(createPolicy(request()));
        int endorsements = count("prp_pmain");

        // Covers a lone cancelled policy, a valid policy followed by a cancelled one, and a valid
        // policy followed by an unknown one.
        for (EdiPolicyCancelVO request : Arrays.asList(cancelRequest(cancelled), cancelRequest(other, cancelled),
                cancelRequest(other, "P-unknown"))) {
            assertThat(policyCancelService.policyCancel(request)).isSameAs(request);
            // A null response code shows the service left the header untouched rather than filling
            // in an error.
            assertThat(request.getHeader().getResponseCode()).isNull();
        }
        assertThat(count("prp_pmain")).isEqualTo(endorsements);
        // The valid policy listed first in two refused batches stays uncancelled, so a batch fails
        // as a whole and no policy before the bad entry is cancelled.
        assertThat(prpcMainRepos.findByPolicyNo(other).getOthFlag()).isEqualTo("00009");
    }
}
