/*
 * Tests endorsements of existing policies. The group path adds, removes or corrects people on the
 * insured list, and the individual path rewrites the applicant and insurant rows. Each test first
 * creates a policy over Motan. It then either sends correctGroupPolicy requests, built from the
 * shared header, an endorsement type, a premium change and a list of people, or calls PrppService
 * in-process. Checks cover the JSON answer, the endorsement records in the prp_p tables, and the
 * rows and counts held in prpc_main and prpc_insured_idv_list.
 */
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

    /**
     * Identify number of an insurant that the standard request already holds; it is used to find
     * that person's list row.
     */
    private static final String LI_SI = "110101200501011234";

    @Autowired
    PrppService prppService;

    @Autowired
    PrpcMainRepos prpcMainRepos;

    @Autowired
    PrpcInsuredRepos prpcInsuredRepos;

    private static JSONObject person(String name, String identifyNumber, String mobile) {
        // Identity type, sex, birthday and email are fixed, and only name, identify number and
        // mobile vary; a null name, as the corrections pass, leaves the stored name as it is.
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
        // Arrays.asList keeps the people in argument order in personnelList.
        body.put("personnelList", Arrays.asList(personnel));
        request.put("request", body);
        // Returns the raw answer text, because an unknown policy answers with the text null and
        // not with a JSON object.
        return referer(PolicyApi.class).correctGroupPolicy(request.toJSONString());
    }

    private Map<String, Object> listRow(String proposalNo, String identifyNumber) {
        return jdbc.queryForMap("select * from prpc_insured_idv_list where proposal_no = ? and identify_number = ?", proposalNo, identifyNumber);
    }

    private int activeListRows(String proposalNo) {
        // Counts only live insurant rows, with flag 02 and is_delete false; the applicant row,
        // with flag 01, is left out by the query.
        return jdbc.queryForObject("select count(*) from prpc_insured_idv_list where proposal_no = ? and insured_flag = '02' and is_delete = false",
                Integer.class, proposalNo);
    }

    @Test
    public void addingPersonnelRecordsTheEndorsementAndGrowsThePolicy() {
        String policyNo = policyNo(createPolicy(groupRequest()));

        // Endorsement type 02 adds the two people, with a premium change of 20.00.
        JSONObject response = JSON.parseObject(correctGroupPolicy(policyNo, "02", "20.00",
                person("Sun Qi", "110101199005061234", "13600136000"), person("Zhou Ba", "110101199005062345", "13500135000")));

        assertThat(response.getJSONObject("header").getString("responseCode")).isEqualTo("200");
        assertThat(response.getJSONObject("header").getString("responseMessage")).isEqualTo("成功");
        JSONObject body = response.getJSONObject("response");
        assertThat(body.getString("policyNo")).isEqualTo(policyNo);
        // An endorsement number is the policy number plus a two-digit counter, so the first is -01
        // and the next is -02.
        assertThat(body.getString("endorseNo")).isEqualTo(policyNo + "-01");
        // Worked count: the group request holds two insurants, and adding two more makes 4.
        assertThat(body.getString("insuredCount")).isEqualTo("4");
        assertThat(count("prp_phead", "endorse_no", policyNo + "-01")).isEqualTo(1);
        // prp_pmain keeps insured_count and chg_premium as text, which is why the expected values
        // are strings.
        assertThat(jdbc.queryForMap("select apply_no, insured_count, chg_premium from prp_pmain where endorse_no = ?", policyNo + "-01"))
                .containsEntry("insured_count", "4").containsEntry("chg_premium", "20.00").containsKey("apply_no");
        // One prp_pinsuredidvlist row is written for each person in the endorsement.
        assertThat(count("prp_pinsuredidvlist", "endorse_no", policyNo + "-01")).isEqualTo(2);
        PrpcMain prpcMain = prpcMainRepos.findByPolicyNo(policyNo);
        String proposalNo = prpcMain.getProposalNo();
        assertThat(listRow(proposalNo, "110101199005061234")).containsEntry("insured_cname", "Sun Qi").containsEntry("insured_flag", "02");
        assertThat(listRow(proposalNo, "110101199005062345")).containsEntry("insured_cname", "Zhou Ba");
        // The insured count on the main record must equal the number of live insurant rows on the
        // list.
        assertThat(prpcMain.getInsuredCount()).isEqualTo(4).isEqualTo(activeListRows(proposalNo));
        // Worked sum: the created 100.50 plus the 20.00 change gives 120.50.
        assertThat(prpcMain.getSumPremium()).isEqualByComparingTo("120.50");

        // the people just added can be removed and corrected by later endorsements
        assertThat(JSON.parseObject(correctGroupPolicy(policyNo, "03", "-10.00", person("Sun Qi", "110101199005061234", "13600136000")))
                .getJSONObject("response").getString("endorseNo")).isEqualTo(policyNo + "-02");
        // Type 03 marks the person with is_delete and keeps the row, so listRow still finds it.
        assertThat(listRow(proposalNo, "110101199005061234")).containsEntry("is_delete", true);
        // Four less the one removed leaves 3, and the deleted row no longer counts as live.
        assertThat(prpcMainRepos.findByPolicyNo(policyNo).getInsuredCount()).isEqualTo(3).isEqualTo(activeListRows(proposalNo));
        // Type 01 finds the person by identify number and changes only the mobile; the null name
        // keeps the stored name and the count stays 3.
        correctGroupPolicy(policyNo, "01", "0", person(null, "110101199005062345", "13511111111"));
        assertThat(listRow(proposalNo, "110101199005062345")).containsEntry("mobile", "13511111111").containsEntry("insured_cname", "Zhou Ba");
        assertThat(prpcMainRepos.findByPolicyNo(policyNo).getInsuredCount()).isEqualTo(3).isEqualTo(activeListRows(proposalNo));
    }

    @Test
    public void removingAndCorrectingChangeThePersonOnTheList() {
        String policyNo = policyNo(createPolicy(groupRequest()));
        String proposalNo = prpcMainRepos.findByPolicyNo(policyNo).getProposalNo();

        // This correction changes only the mobile; the name already stored is kept.
        correctGroupPolicy(policyNo, "01", "0", person(null, LI_SI, "13111111111"));
        assertThat(listRow(proposalNo, LI_SI)).containsEntry("mobile", "13111111111").containsEntry("insured_cname", "Li Si");

        correctGroupPolicy(policyNo, "03", "-10.00", person("Li Si", LI_SI, "13111111111"));
        assertThat(listRow(proposalNo, LI_SI)).containsEntry("is_delete", true);
        // Worked count: the two insurants of the group request less the one removed leaves 1.
        assertThat(prpcMainRepos.findByPolicyNo(policyNo).getInsuredCount()).isEqualTo(1);
    }

    @Test
    public void correctingAnUnknownPolicyAnswersNullAndWritesNothing() {
        int endorsements = count("prp_pmain");

        // An unknown policy number gets the text null, and no endorsement or list row is written
        // for it.
        assertThat(correctGroupPolicy("P-unknown", "02", "1", person("Sun Qi", "110101199005061234", "13600136000"))).isEqualTo("null");
        assertThat(count("prp_pmain")).isEqualTo(endorsements);
        assertThat(count("prp_pinsuredidvlist", "policy_no", "P-unknown")).isZero();
    }

    @Test
    public void individualCorrectionUpdatesEachInsurantOnItsOwnRowAndRecordsTheEndorsement() {
        JSONObject request = request();
        String policyNo = policyNo(createPolicy(request));
        String proposalNo = prpcMainRepos.findByPolicyNo(policyNo).getProposalNo();

        // The creating request is reused with its new policyNo, so the applicant and insurants
        // line up with the stored ones.
        JSONPath.set(request, BASE + "policyNo", policyNo);
        JSONPath.set(request, BASE + "sumPremium", "120.00");
        JSONPath.set(request, "$.request.ahsPolicy.insuranceApplicantInfo.individualPersonnelInfo.mobile", "13222222222");
        // The insurant list is cut down to partial entries; the checks below show they are applied
        // in order to the stored insurant rows, first to first, and fields not given keep their
        // stored values.
        JSONPath.set(request, "$.request.ahsPolicy.subjectInfoList[0].insurantInfoList",
                Arrays.asList(JSON.parseObject("{\"mobile\":\"13333333333\"}"), JSON.parseObject("{\"age\":\"17\"}")));
        // Called in-process on the bean, after the JSON is converted to EdiAhsJsonVO.
        prppService.updateCorrectPersonnelPolicy(JSON.toJavaObject(request, EdiAhsJsonVO.class));

        assertThat(prpcMainRepos.findByPolicyNo(policyNo).getSumPremium()).isEqualByComparingTo("120.00");
        assertThat(prpcInsuredRepos.findByProposalNoAndInsuredFlag(proposalNo, "01").getMobile()).isEqualTo("13222222222");
        List<Map<String, Object>> insurants = jdbc.queryForList(
                "select insured_name, identify_number, mobile, age from prpc_insured where proposal_no = ? and insured_flag = '02' order by id", proposalNo);
        // The first insurant keeps its name and identify number and takes only the new mobile.
        assertThat(insurants.get(0)).containsEntry("insured_name", "Li Si").containsEntry("identify_number", LI_SI).containsEntry("mobile", "13333333333");
        assertThat(insurants.get(1)).containsEntry("insured_name", "Wang Wu").containsEntry("identify_number", "110101201001011234").containsEntry("age", 17);
        List<Map<String, Object>> natures = jdbc.queryForList(
                "select sex, age, date_format(birthday, '%Y-%m-%d') birthday from prpc_insured_nature where proposal_no = ? and insured_flag = '02' order by id", proposalNo);
        // The first insurant's nature row keeps age 21 and birthday 2005-01-01, because its change
        // was the mobile only.
        assertThat(natures.get(0)).containsEntry("age", 21).containsEntry("birthday", "2005-01-01");
        // The age 17 given to the second insurant reaches both its prpc_insured row and its nature
        // row.
        assertThat(natures.get(1)).containsEntry("sex", "M").containsEntry("age", 17).containsEntry("birthday", "2010-01-01");
        Map<String, Object> prpPmain = jdbc.queryForMap("select * from prp_pmain where policy_no = ?", policyNo);
        // Only the form of the endorse number is fixed; its two digits depend on how many
        // endorsements came before.
        assertThat((String) prpPmain.get("endorse_no")).matches(policyNo + "-\\d\\d");
        assertThat(prpPmain).containsEntry("chg_premium", "1");
        // Three rows each in prp_pinsured and prp_pinsured_nature: the applicant plus both
        // insurants are recorded in the endorsement.
        assertThat(count("prp_pinsured", "endorse_no", prpPmain.get("endorse_no"))).isEqualTo(3);
        assertThat(count("prp_pinsured_nature", "endorse_no", prpPmain.get("endorse_no"))).isEqualTo(3);
    }
}
