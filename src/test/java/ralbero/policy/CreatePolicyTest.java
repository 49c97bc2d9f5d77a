/*
 * Runs policy creation end to end through the Motan client from PolicyTestSupport. Each test sends
 * the standard JSON request, altered by JSONPath where needed, and reads the JSON answer. It then
 * checks the stored rows through the repositories and JdbcTemplate. The tests cover a full save
 * into the paired prpc and prp_copy tables, a proposal left without a policy number, a group
 * request stored as an insured list, rejected requests, and the premium sum of calculate. The
 * database is shared, so row counts are taken per proposal number and not for whole tables.
 */
package ralbero.policy;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.Arrays;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import ralbero.policy.api.PremiumApi;
import ralbero.policy.model.prpc.PrpcItemKind;
import ralbero.policy.model.prpc.PrpcMain;
import ralbero.policy.repository.prpc.PrpcMainRepos;
import ralbero.policy.repository.prpcopy.PrpCopyMainRepos;
import ralbero.policy.vo.PrpcVO;

public class CreatePolicyTest extends PolicyTestSupport {

    @Autowired
    PrpcMainRepos prpcMainRepos;

    @Autowired
    PrpCopyMainRepos prpCopyMainRepos;

    @Test
    public void createPolicySavesTheProposalAndItsPolicy() {
        JSONObject response = createPolicy(request());

        // The header is turned back into text, so the response code is matched as the quoted
        // string "200" whatever type the parsed field has.
        assertThat(JSON.toJSONString(response.get("header"))).contains("\"responseCode\":\"200\"");
        String proposalNo = proposalNo(response);
        // Proposal numbers are T440101 followed by four and then eight digits; policy numbers have
        // the same form starting with P.
        assertThat(proposalNo).matches("T440101\\d{4}\\d{8}");
        assertThat(policyNo(response)).matches("P440101\\d{4}\\d{8}");
        assertThat(response.getJSONObject("response").getJSONObject("policyInfo").getString("sumPremium")).isEqualTo("100.50");

        PrpcMain prpcMain = prpcMainRepos.findByProposalNo(proposalNo);
        assertThat(prpcMain.getPolicyNo()).isEqualTo(policyNo(response));
        assertThat(prpcMain.getOthFlag()).isEqualTo("00009");
        assertThat(prpcMain.getCurrency()).isEqualTo("CNY");
        // The prp_copy tables hold the proposal number in apply_no, not proposal_no.
        assertThat(prpCopyMainRepos.findByApplyNo(proposalNo).getPolicyNo()).isEqualTo(policyNo(response));
        // Three insured rows per proposal, matching the three identify numbers checked for
        // customer codes below.
        for (String table : Arrays.asList("prpc_insured", "prpc_insured_nature")) {
            assertThat(count(table, "proposal_no", proposalNo)).as(table).isEqualTo(3);
        }
        for (String table : Arrays.asList("prp_copy_insured", "prp_copy_insured_nature")) {
            assertThat(count(table, "apply_no", proposalNo)).as(table).isEqualTo(3);
        }
        assertThat(count("prpc_item_kind", "proposal_no", proposalNo)).isEqualTo(2);
        assertThat(count("prp_copy_item_kind", "apply_no", proposalNo)).isEqualTo(2);
        assertThat(count("prpc_engage", "proposal_no", proposalNo)).isEqualTo(1);
        assertThat(count("prp_copy_engage", "apply_no", proposalNo)).isEqualTo(1);
        assertThat(count("prpc_commission", "proposal_no", proposalNo)).isEqualTo(1);
        assertThat(count("prp_copy_commission", "apply_no", proposalNo)).isEqualTo(1);
        // Earlier runs may have stored the same people, so only the newest prp_dcstp row by id is
        // read; its code must be 8 followed by seven digits.
        for (String identifyNumber : Arrays.asList("110101198001011234", "110101200501011234", "110101201001011234")) {
            assertThat(jdbc.queryForObject("select customer_code from prp_dcstp where identify_number = ? order by id desc limit 1",
                    String.class, identifyNumber)).matches("8\\d{7}");
        }
    }

    @Test
    public void feeFlagOneGivesAProposalWithoutPolicyNumber() {
        // With jfeeFlag set to 1 the proposal is stored but no policy number is given, either in
        // the answer or in the prpc_main row.
        JSONObject response = createPolicy(request(BASE + "jfeeFlag", "1"));

        assertThat(proposalNo(response)).startsWith("T440101");
        assertThat(policyNo(response)).isNull();
        assertThat(prpcMainRepos.findByProposalNo(proposalNo(response)).getPolicyNo()).isNull();
    }

    @Test
    public void groupPolicySavesTheApplicantAndInsurantsAsInsuredIdvList() {
        String proposalNo = proposalNo(createPolicy(groupRequest()));

        // Sorting by insured_flag puts the applicant row, 01, first and the two insurants, 02,
        // after it; the group path writes nothing to prpc_insured.
        assertThat(jdbc.queryForList("select insured_flag from prpc_insured_idv_list where proposal_no = ? and is_delete = false order by insured_flag",
                String.class, proposalNo)).containsExactly("01", "02", "02");
        assertThat(count("prpc_insured", "proposal_no", proposalNo)).isZero();
    }

    @Test
    public void rejectedRequestComesBackUnchangedAndSavesNothing() {
        // The total prpc_main count before and after shows that none of the four rejected requests
        // saved a row.
        int proposals = count("prpc_main");
        // Each request changes one field: a different sumPremium, a mobile with a dash, an email
        // without @, and a different startDate.
        for (JSONObject request : Arrays.asList(request(BASE + "sumPremium", "100.00"),
                request("$.request.ahsPolicy.insuranceApplicantInfo.individualPersonnelInfo.mobile", "138-0013800"),
                request("$.request.ahsPolicy.insuranceApplicantInfo.individualPersonnelInfo.email", "zhang.example.com"),
                request(BASE + "startDate", "2027-01-01"))) {
            // A rejected request comes back as the same JSON that was sent, so equality with the
            // request is the test of rejection.
            assertThat(createPolicy(request)).isEqualTo(request);
        }
        assertThat(count("prpc_main")).isEqualTo(proposals);
    }

    @Test
    public void calculateOverMotanSumsTheItemKindPremiums() {
        PrpcVO prpcVO = new PrpcVO();
        prpcVO.setPrpcMain(new PrpcMain());
        PrpcItemKind death = new PrpcItemKind();
        death.setPremium(new BigDecimal("60.00"));
        PrpcItemKind medical = new PrpcItemKind();
        medical.setPremium(new BigDecimal("40.50"));
        prpcVO.setPrpcItemKindList(Arrays.asList(death, medical));

        // calculate runs remotely, so the total is read from the returned object and not from
        // prpcVO; worked example: 60.00 + 40.50 = 100.50.
        PrpcVO calculated = referer(PremiumApi.class).calculate(prpcVO);

        // isEqualByComparingTo ignores scale, so 100.5 would also pass.
        assertThat(calculated.getPrpcMain().getSumPremium()).isEqualByComparingTo("100.50");
    }
}
