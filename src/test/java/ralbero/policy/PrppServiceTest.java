package ralbero.policy;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import ralbero.policy.api.PolicyApi;
import ralbero.policy.api.service.prpp.PrppService;
import ralbero.policy.model.prpc.PrpcMain;
import ralbero.policy.repository.prpc.PrpcInsuredRepos;
import ralbero.policy.repository.prpc.PrpcMainRepos;
import ralbero.policy.vo.EdiAhsJsonVO;

public class PrppServiceTest extends PolicyTestSupport {

    private static final String LI_SI = "110101200501011234";

    @Autowired
    PrppService prppService;

    @Autowired
    PrpcMainRepos prpcMainRepos;

    @Autowired
    PrpcInsuredRepos prpcInsuredRepos;

    private static JSONObject person(String name, String identifyNumber, String mobile) {
        JSONObject person = JSON.parseObject("{\"identifyType\":\"01\",\"sex\":\"F\",\"birthday\":\"1990-05-06\",\"email\":\"p@example.com\"}");
        person.put("insuredCname", name);
        person.put("identifyNumber", identifyNumber);
        person.put("mobile", mobile);
        return person;
    }

    private String correctGroupPolicy(String policyNo, String endorType, String chgPremium, JSONObject... personnel) {
        JSONObject request = new JSONObject();
        request.put("header", request().get("header"));
        JSONObject body = new JSONObject();
        body.put("policyNo", policyNo);
        body.put("endorType", endorType);
        body.put("chgPremium", chgPremium);
        body.put("personnelList", Arrays.asList(personnel));
        request.put("request", body);
        return referer(PolicyApi.class).correctGroupPolicy(request.toJSONString());
    }

    private Map<String, Object> listRow(String proposalNo, String identifyNumber) {
        return jdbc.queryForMap("select * from prpc_insured_idv_list where proposal_no = ? and identify_number = ?", proposalNo, identifyNumber);
    }

    @Test
    public void addingPersonnelRecordsTheEndorsementAndGrowsThePolicy() {
        String policyNo = policyNo(createPolicy(groupRequest()));

        JSONObject response = JSON.parseObject(correctGroupPolicy(policyNo, "02", "20.00",
                person("Sun Qi", "110101199005061234", "13600136000"), person("Zhou Ba", "110101199005062345", "13500135000")));

        assertThat(response.getJSONObject("header").getString("responseCode")).isEqualTo("200");
        assertThat(response.getJSONObject("header").getString("responseMessage")).isEqualTo("成功");
        JSONObject body = response.getJSONObject("response");
        assertThat(body.getString("policyNo")).isEqualTo(policyNo);
        assertThat(body.getString("endorseNo")).isEqualTo(policyNo + "-01");
        assertThat(body.getString("insuredCount")).isEqualTo("4");
        assertThat(count("prp_phead", "endorse_no", policyNo + "-01")).isEqualTo(1);
        assertThat(jdbc.queryForMap("select apply_no, insured_count, chg_premium from prp_pmain where endorse_no = ?", policyNo + "-01"))
                .containsEntry("insured_count", "4").containsEntry("chg_premium", "20.00").containsKey("apply_no");
        assertThat(count("prp_pinsuredidvlist", "endorse_no", policyNo + "-01")).isEqualTo(2);
        assertThat(jdbc.queryForList("select insured_cname from prpc_insured_idv_list where identify_number in (?, ?) and insured_flag = '02'",
                String.class, "110101199005061234", "110101199005062345")).contains("Sun Qi", "Zhou Ba");
        PrpcMain prpcMain = prpcMainRepos.findByPolicyNo(policyNo);
        assertThat(prpcMain.getInsuredCount()).isEqualTo(4);
        assertThat(prpcMain.getSumPremium()).isEqualByComparingTo("120.50");

        assertThat(JSON.parseObject(correctGroupPolicy(policyNo, "02", "0", person("Wu Jiu", "110101199005063456", "13300133000")))
                .getJSONObject("response").getString("endorseNo")).isEqualTo(policyNo + "-02");
    }

    @Test
    public void removingAndCorrectingChangeThePersonOnTheList() {
        String policyNo = policyNo(createPolicy(groupRequest()));
        String proposalNo = prpcMainRepos.findByPolicyNo(policyNo).getProposalNo();

        correctGroupPolicy(policyNo, "01", "0", person(null, LI_SI, "13111111111"));
        assertThat(listRow(proposalNo, LI_SI)).containsEntry("mobile", "13111111111").containsEntry("insured_cname", "Li Si");

        correctGroupPolicy(policyNo, "03", "-10.00", person("Li Si", LI_SI, "13111111111"));
        assertThat(listRow(proposalNo, LI_SI)).containsEntry("is_delete", true);
        assertThat(prpcMainRepos.findByPolicyNo(policyNo).getInsuredCount()).isEqualTo(1);
    }

    @Test
    public void correctingAnUnknownPolicyAnswersNullAndWritesNothing() {
        int endorsements = count("prp_pmain");

        assertThat(correctGroupPolicy("P-unknown", "02", "1", person("Sun Qi", "110101199005061234", "13600136000"))).isEqualTo("null");
        assertThat(count("prp_pmain")).isEqualTo(endorsements);
        assertThat(count("prp_pinsuredidvlist", "policy_no", "P-unknown")).isZero();
    }

    @Test
    public void individualCorrectionUpdatesThePolicyAndRecordsTheEndorsement() {
        // one insurant: the correction writes every insurant of the request onto the first stored one
        JSONObject oneInsurant = request();
        ((List<?>) JSONPath.eval(oneInsurant, "$.request.ahsPolicy.subjectInfoList[0].insurantInfoList")).remove(1);
        String policyNo = policyNo(createPolicy(oneInsurant));
        String proposalNo = prpcMainRepos.findByPolicyNo(policyNo).getProposalNo();

        JSONPath.set(oneInsurant, BASE + "policyNo", policyNo);
        JSONPath.set(oneInsurant, BASE + "sumPremium", "120.00");
        JSONPath.set(oneInsurant, "$.request.ahsPolicy.insuranceApplicantInfo.individualPersonnelInfo.mobile", "13222222222");
        prppService.updateCorrectPersonnelPolicy(JSON.toJavaObject(oneInsurant, EdiAhsJsonVO.class));

        assertThat(prpcMainRepos.findByPolicyNo(policyNo).getSumPremium()).isEqualByComparingTo("120.00");
        assertThat(prpcInsuredRepos.findByProposalNoAndInsuredFlag(proposalNo, "01").getMobile()).isEqualTo("13222222222");
        Map<String, Object> prpPmain = jdbc.queryForMap("select * from prp_pmain where policy_no = ?", policyNo);
        assertThat((String) prpPmain.get("endorse_no")).matches(policyNo + "-\\d\\d");
        assertThat(prpPmain).containsEntry("chg_premium", "1");
        assertThat(count("prp_pinsured", "endorse_no", prpPmain.get("endorse_no"))).isEqualTo(2);
        assertThat(count("prp_pinsured_nature", "endorse_no", prpPmain.get("endorse_no"))).isEqualTo(2);
    }
}
