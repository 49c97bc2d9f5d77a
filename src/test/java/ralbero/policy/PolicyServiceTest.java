/*
 * Tests the issuing, query and save paths of the policy service, plus the sequence counter and the
 * commission rule. Some tests go over Motan through PolicyApi, and others call the Spring beans
 * in-process. Each request reuses the header of the standard request from PolicyTestSupport with a
 * small body of its own. Results are checked in the JSON or EdiQueryVO answer and in prpc_main and
 * prp_copy_main through the repositories.
 */
package ralbero.policy;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import ralbero.channel.model.ChannelCommissionRate;
import ralbero.policy.api.PolicyApi;
import ralbero.policy.api.service.PolicyService;
import ralbero.policy.api.service.prpc.PrpcMainService;
import ralbero.policy.api.service.utils.PrpcEntityUtils;
import ralbero.policy.api.service.utils.RedisSeqGenerator;
import ralbero.policy.model.prpc.PrpcInsured;
import ralbero.policy.model.prpc.PrpcItemKind;
import ralbero.policy.model.prpc.PrpcMain;
import ralbero.policy.repository.prpc.PrpcMainRepos;
import ralbero.policy.repository.prpcopy.PrpCopyMainRepos;
import ralbero.policy.vo.EdiQueryVO;
import ralbero.policy.vo.Header;
import ralbero.policy.vo.PrpcVO;

public class PolicyServiceTest extends PolicyTestSupport {

    @Autowired
    PolicyService policyService;

    @Autowired
    PrpcMainService prpcMainService;

    @Autowired
    PrpcMainRepos prpcMainRepos;

    @Autowired
    PrpCopyMainRepos prpCopyMainRepos;

    @Autowired
    RedisSeqGenerator redisSeqGenerator;

    /**
     * Builds the issuing request from the shared header and a body that holds only the proposal
     * number, sends it as JSON text and parses the answer.
     */
    private JSONObject insurancePolicy(String proposalNo) {
        JSONObject request = new JSONObject();
        request.put("header", request().get("header"));
        request.put("request", Collections.singletonMap("proposalNo", proposalNo));
        return JSON.parseObject(referer(PolicyApi.class).insurancePolicy(request.toJSONString()));
    }

    @Test
    public void insurancePolicyGivesAProposalItsPolicyNumber() {
        // A proposal created with jfeeFlag 1 has no policy number yet, which gives insurancePolicy
        // something to issue.
        String proposalNo = proposalNo(createPolicy(request(BASE + "jfeeFlag", "1")));

        JSONObject response = insurancePolicy(proposalNo);

        assertThat(response.getJSONObject("header").getString("responseCode")).isEqualTo(Header.STATUS_CODE_SUCCESS);
        // The success message is the Chinese word for success; the unknown-proposal test expects
        // the word for failure.
        assertThat(response.getJSONObject("header").getString("responseMessage")).isEqualTo("成功");
        assertThat(proposalNo(response)).isEqualTo(proposalNo);
        String policyNo = policyNo(response);
        // Here the twelve digits after P440101 are matched as one run; CreatePolicyTest splits
        // them into four and eight.
        assertThat(policyNo).matches("P440101\\d{12}");
        assertThat(response.getJSONObject("response").getJSONObject("policyInfo").getString("sumPremium")).isEqualTo("100.50");
        assertThat(prpcMainRepos.findByProposalNo(proposalNo).getPolicyNo()).isEqualTo(policyNo);
        assertThat(prpCopyMainRepos.findByApplyNo(proposalNo).getPolicyNo()).isEqualTo(policyNo);
    }

    @Test
    public void insurancePolicyOfAnUnknownProposalFails() {
        // Counts the rows that have a policy number before and after the call, so a failed call
        // that still issued a number would show up as a change.
        int policies = jdbc.queryForObject("select count(*) from prpc_main where policy_no is not null", Integer.class);
        JSONObject response = insurancePolicy("T-unknown");

        assertThat(response.getJSONObject("header").getString("responseCode")).isEqualTo(Header.STATUS_CODE_FAILURE);
        assertThat(response.getJSONObject("header").getString("responseMessage")).isEqualTo("失败");
        assertThat(jdbc.queryForObject("select count(*) from prpc_main where policy_no is not null", Integer.class)).isEqualTo(policies);
    }

    private EdiQueryVO query(String policyNo) {
        JSONObject request = new JSONObject();
        request.put("header", request().get("header"));
        // The query body nests the policy number inside policyInfo, unlike the flat proposalNo
        // body of insurancePolicy.
        request.put("request", Collections.singletonMap("policyInfo", Collections.singletonMap("policyNo", policyNo)));
        // Calls the service bean in-process after converting the JSON to EdiQueryVO, so there is
        // no Motan round trip.
        return policyService.queryPolicy(JSON.toJavaObject(request, EdiQueryVO.class));
    }

    @Test
    public void queryPolicyAnswersWithThePolicy() {
        JSONObject created = createPolicy(request());

        EdiQueryVO response = query(policyNo(created));

        assertThat(response.getHeader().getResponseCode()).isEqualTo(Header.STATUS_CODE_SUCCESS);
        assertThat(response.getResponse().getPolicyInfo().getProposalNo()).isEqualTo(proposalNo(created));
        assertThat(response.getResponse().getPolicyInfo().getPolicyNo()).isEqualTo(policyNo(created));
        assertThat(response.getResponse().getPolicyInfo().getSumPremium()).isEqualTo("100.50");
    }

    @Test
    public void queryPolicyOfAnUnknownNumberFails() {
        EdiQueryVO response = query("P-unknown");

        assertThat(response.getHeader().getResponseCode()).isEqualTo(Header.STATUS_CODE_FAILURE);
        // A failed query still carries a policyInfo object with a null policy number, so this
        // getter chain reaches no null.
        assertThat(response.getResponse().getPolicyInfo().getPolicyNo()).isNull();
    }

    @Test
    public void savePrpcSavesEachPartGiven() {
        // nanoTime makes the proposal number unique on the shared database from one run to the
        // next.
        String proposalNo = "T-savePrpc-" + System.nanoTime();
        PrpcMain prpcMain = new PrpcMain();
        prpcMain.setProposalNo(proposalNo);
        PrpcInsured insured = new PrpcInsured();
        insured.setProposalNo(proposalNo);
        PrpcItemKind itemKind = new PrpcItemKind();
        itemKind.setProposalNo(proposalNo);

        // Only the main, insured and item kind parts are given, and the other arguments are null
        // or empty; the checks expect exactly those three to be stored.
        prpcMainService.savePrpc(prpcMain, null, null, null, Collections.singletonList(insured), null, null,
                Collections.singletonList(itemKind), Collections.emptyList());

        assertThat(count("prpc_main", "proposal_no", proposalNo)).isEqualTo(1);
        assertThat(count("prpc_insured", "proposal_no", proposalNo)).isEqualTo(1);
        assertThat(count("prpc_item_kind", "proposal_no", proposalNo)).isEqualTo(1);
        // Each prpc row saved by savePrpc also appears once in its prp_copy table, under apply_no.
        for (String table : Arrays.asList("prp_copy_main", "prp_copy_insured", "prp_copy_item_kind")) {
            assertThat(count(table, "apply_no", proposalNo)).as(table).isEqualTo(1);
        }
    }

    @Test
    public void concurrentCallersOfOneCounterGetDistinctNumbers() throws Exception {
        // A fresh key keeps this counter apart from every other user of the generator.
        String key = "T-seq-" + System.nanoTime();
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<String>> numbers = new ArrayList<>();
        // 400 tasks on 8 threads make getSeq calls race on the same key.
        for (int i = 0; i < 400; i++) {
            numbers.add(pool.submit(() -> redisSeqGenerator.getSeq(key, 8, 5)));
        }
        Set<String> distinct = new HashSet<>();
        for (Future<String> number : numbers) {
            // get waits for each task and rethrows any failure wrapped in ExecutionException,
            // which fails the test.
            distinct.add(number.get());
        }
        pool.shutdown();
        // Any repeated number collapses in the HashSet, so a size of 400 proves every call got a
        // different one.
        assertThat(distinct).hasSize(400);
    }

    @Test
    public void commissionIsThePremiumTimesTheChannelRate() {
        PrpcVO prpcVO = new PrpcVO();
        prpcVO.setPrpcMain(new PrpcMain());
        prpcVO.getPrpcMain().setSumPremium(new BigDecimal("1000"));
        ChannelCommissionRate rate = new ChannelCommissionRate();
        rate.setCommissionScale(new BigDecimal("15"));

        // Worked example: a premium of 1000 with a commission scale of 15 gives a cost fee of 1000
        // × 15 / 100 = 150, so the scale works as a percentage.
        PrpcEntityUtils.setPrpcCommissionInPrpcVO(prpcVO, rate);

        assertThat(prpcVO.getPrpcCommission().getCostFee()).isEqualByComparingTo("150");
    }
}
