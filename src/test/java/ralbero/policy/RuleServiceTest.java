/*
 * Tests the Drools-based checks of a proposal. These are the common data check of a whole PrpcVO
 * or of a PrpcMain alone, the per-risk check, and data completion. Each test starts from
 * validPrpcVO, breaks one field through a Consumer and wraps the result in a RuleVo. It then reads
 * the cancel flag, the business success flag and the message. The services come from the Spring
 * context, and one test reads their kContainer field to see that no KieSession is left after a
 * call.
 */
package ralbero.policy;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.Consumer;

import org.junit.Test;
import org.kie.api.KieBase;
import org.kie.api.runtime.KieContainer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

import ralbero.drools.vo.RuleVo;
import ralbero.policy.api.service.rule.service.CommonDataCheckRuleService;
import ralbero.policy.api.service.rule.service.RiskDataCheckRuleService;
import ralbero.policy.model.prpc.PrpcInsured;
import ralbero.policy.model.prpc.PrpcMain;
import ralbero.policy.vo.PrpcVO;
import ralbero.utils.data.DateUtils;

public class RuleServiceTest extends PolicyTestSupport {

    @Autowired
    CommonDataCheckRuleService commonDataCheckRuleService;

    @Autowired
    RiskDataCheckRuleService riskDataCheckRuleService;

    private static PrpcVO validPrpcVO() {
        PrpcMain prpcMain = new PrpcMain();
        // Risk code 0101 goes with the rule base named risk-0101, which the session test inspects.
        prpcMain.setRiskCode("0101");
        prpcMain.setComCode("44");
        // A one-year term with the end after the start; the endDate cases move the end onto the
        // start or before it.
        prpcMain.setStartDate(DateUtils.toDate("2027-01-01", "yyyy-MM-dd"));
        prpcMain.setEndDate(DateUtils.toDate("2027-12-31", "yyyy-MM-dd"));
        PrpcInsured applicant = new PrpcInsured();
        applicant.setIdentifyType("01");
        applicant.setIdentifyNumber("110101198001011234");
        applicant.setMobile("13800138000");
        applicant.setEmail("zhang@example.com");
        applicant.setAge(46);
        PrpcInsured insured = new PrpcInsured();
        // An insured of identify type 03 with a nine-character number passes, while the
        // applicant's type 01 number fails when cut to 17 digits.
        insured.setIdentifyType("03");
        insured.setIdentifyNumber("E12345678");
        // Age 30 passes the risk check; the refusal test raises it to 66.
        insured.setAge(30);
        PrpcVO prpcVO = new PrpcVO();
        prpcVO.setPrpcMain(prpcMain);
        prpcVO.setPrpcInsuredInsurePerson(applicant);
        prpcVO.setPrpcInsuredList(Collections.singletonList(insured));
        return prpcVO;
    }

    private static RuleVo<PrpcVO> ruleVo(PrpcVO prpcVO) {
        RuleVo<PrpcVO> ruleVo = new RuleVo<>();
        // The risk code is copied into the RuleVo; checkMainRecord builds its RuleVo without one.
        ruleVo.setRiskCode(prpcVO.getPrpcMain().getRiskCode());
        ruleVo.setBusinessObj(prpcVO);
        return ruleVo;
    }

    private static void assertFailed(RuleVo<?> ruleVo, String message) {
        // A failed check sets isCannelFlag, clears the business success flag and names the field
        // or rule in its message.
        assertThat(ruleVo.isCannelFlag()).as(message).isTrue();
        assertThat(ruleVo.isBusinessSuccessFlag()).isFalse();
        assertThat(ruleVo.getMessage()).contains(message);
    }

    @Test
    public void commonDataCheckPassesAValidProposal() {
        RuleVo<PrpcVO> ruleVo = commonDataCheckRuleService.checkRule(ruleVo(validPrpcVO()));

        assertThat(ruleVo.getMessage()).isNull();
        assertThat(ruleVo.isCannelFlag()).isFalse();
    }

    @Test
    public void commonDataCheckFailsEachBrokenField() {
        assertCommonCheckFails(prpcVO -> prpcVO.getPrpcMain().setComCode(null), "comCode");
        assertCommonCheckFails(prpcVO -> prpcVO.getPrpcMain().setRiskCode(""), "riskCode");
        // An end date equal to the start date fails, so the end must come strictly after the
        // start.
        assertCommonCheckFails(prpcVO -> prpcVO.getPrpcMain().setEndDate(prpcVO.getPrpcMain().getStartDate()), "endDate");
        assertCommonCheckFails(prpcVO -> prpcVO.getPrpcInsuredInsurePerson().setIdentifyNumber("11010119800101123"), "identifyNumber");
        // The insured's mobile is checked too; a letter and a dash each fail it.
        assertCommonCheckFails(prpcVO -> prpcVO.getPrpcInsuredList().get(0).setMobile("1390013900a"), "mobile");
        assertCommonCheckFails(prpcVO -> prpcVO.getPrpcInsuredList().get(0).setMobile("139-0013900"), "mobile");
        assertCommonCheckFails(prpcVO -> prpcVO.getPrpcInsuredInsurePerson().setEmail("zhang.example.com"), "email");
    }

    private void assertCommonCheckFails(Consumer<PrpcVO> breakIt, String message) {
        PrpcVO prpcVO = validPrpcVO();
        breakIt.accept(prpcVO);
        assertFailed(commonDataCheckRuleService.checkRule(ruleVo(prpcVO)), message);
    }

    @Test
    public void checkOfAMainRecordPassesAValidOneAndFailsABrokenOne() {
        RuleVo<PrpcMain> valid = checkMainRecord(prpcMain -> { });
        assertThat(valid.getMessage()).isNull();
        assertThat(valid.isCannelFlag()).isFalse();

        assertFailed(checkMainRecord(prpcMain -> prpcMain.setComCode(null)), "comCode");
        // An end date before the 2027-01-01 start also fails the check of a PrpcMain on its own.
        assertFailed(checkMainRecord(prpcMain -> prpcMain.setEndDate(DateUtils.toDate("2026-12-31", "yyyy-MM-dd"))), "endDate");
    }

    private RuleVo<PrpcMain> checkMainRecord(Consumer<PrpcMain> breakIt) {
        PrpcMain prpcMain = validPrpcVO().getPrpcMain();
        breakIt.accept(prpcMain);
        RuleVo<PrpcMain> ruleVo = new RuleVo<>();
        ruleVo.setBusinessObj(prpcMain);
        // check takes a RuleVo holding only a PrpcMain, where checkRule takes the whole PrpcVO.
        return commonDataCheckRuleService.check(ruleVo);
    }

    @Test
    public void checksDisposeTheirSessions() {
        commonDataCheckRuleService.checkRule(ruleVo(validPrpcVO()));
        checkMainRecord(prpcMain -> { });
        riskDataCheckRuleService.check(ruleVo(validPrpcVO()));

        // Empty session lists after the three checks mean each call disposed its KieSession.
        assertThat(kieBase(commonDataCheckRuleService, "policy-common-data-check").getKieSessions()).isEmpty();
        assertThat(kieBase(riskDataCheckRuleService, "risk-0101").getKieSessions()).isEmpty();
    }

    private static KieBase kieBase(Object ruleService, String name) {
        // Reads the private kContainer field by reflection and asks it for the named KieBase.
        return ((KieContainer) ReflectionTestUtils.getField(ruleService, "kContainer")).getKieBase(name);
    }

    @Test
    public void riskCheckRefusesAnInsuredOlderThan65() {
        RuleVo<PrpcVO> young = riskDataCheckRuleService.check(ruleVo(validPrpcVO()));
        assertThat(young.getMessage()).isNull();
        assertThat(young.isCannelFlag()).isFalse();

        PrpcVO prpcVO = validPrpcVO();
        prpcVO.getPrpcInsuredList().get(0).setAge(66);
        // 66 is the first whole age past the limit named in the message, older than 65.
        assertFailed(riskDataCheckRuleService.check(ruleVo(prpcVO)), "older than 65");
    }

    @Test
    public void riskCheckOfARiskCodeWithoutRulesIsCancelled() {
        PrpcVO prpcVO = validPrpcVO();
        prpcVO.getPrpcMain().setRiskCode("9999");

        // A risk code that has no rules, here 9999, cancels the check with a message naming
        // risk-9999-check.
        assertFailed(riskDataCheckRuleService.check(ruleVo(prpcVO)), "risk-9999-check");
    }

    @Test
    public void completeDataDefaultsTheCurrencyOnly() {
        PrpcVO withoutCurrency = validPrpcVO();
        PrpcVO withCurrency = validPrpcVO();
        withCurrency.getPrpcMain().setCurrency("USD");

        for (PrpcVO prpcVO : Arrays.asList(withoutCurrency, withCurrency)) {
            // completeData fills a null currency with CNY and leaves a currency that is already
            // set, USD here, unchanged.
            riskDataCheckRuleService.completeData(ruleVo(prpcVO));
        }
        assertThat(withoutCurrency.getPrpcMain().getCurrency()).isEqualTo("CNY");
        assertThat(withCurrency.getPrpcMain().getCurrency()).isEqualTo("USD");
    }
}
