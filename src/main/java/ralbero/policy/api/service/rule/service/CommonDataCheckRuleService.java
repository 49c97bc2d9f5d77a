/*
 * Runs the common data-check rule session over a rule request wrapper and its business object, and
 * reports the outcome through the flags and message on that same wrapper. Both check methods open
 * a stateful session named POLICY_COMMON_DATA_CHECK from the inherited container. Each inserts the
 * wrapper and its business object as facts, binds the inherited logger as the "logger" global,
 * fires all rules and then disposes the session. check also inserts a fixed insured record and an
 * insured-nature record carrying a parsed birthday. Spring calls afterPropertiesSet after
 * injection, and it passes this class's group, artifact and version constants to loadRules.
 */
package ralbero.policy.api.service.rule.service;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.kie.api.runtime.KieSession;
import org.springframework.beans.factory.InitializingBean;

import ralbero.drools.vo.RuleVo;
import ralbero.policy.api.service.utils.Constants;
import ralbero.policy.model.prpc.PrpcInsured;
import ralbero.policy.model.prpc.PrpcInsuredNature;
import ralbero.policy.model.prpc.PrpcMain;
import ralbero.policy.vo.PrpcVO;

/**
 * 通用数据验证规则服务
 */
public class CommonDataCheckRuleService extends RuleService implements InitializingBean {

    /**
     * Session name used by both checks; it is separate from POLICY_RULE_COMMON_DATA_CHECK, which
     * is passed to loadRules.
     */
    public final static String POLICY_COMMON_DATA_CHECK = "policy-common-data-check";
    public final static String RALBERO = "ralbero";
    public static final String POLICY_RULE_COMMON_DATA_CHECK = "policy-rule-common-data-check";
    public static final String VERSION = "1.0";

    public RuleVo<PrpcMain> check(RuleVo<PrpcMain> ruleVo){

        KieSession kSession = kContainer.newKieSession(POLICY_COMMON_DATA_CHECK);
        // With no session, the wrapper is marked cancelled and unsuccessful and returned without
        // firing any rules, so callers must read these flags rather than expect an exception.
        if(kSession == null){
            ruleVo.setCannelFlag(true);
            ruleVo.setBusinessSuccessFlag(false);
            ruleVo.setMessage("can`t fine the drools "+POLICY_COMMON_DATA_CHECK);
            logger.error("can`t fine the drools {}",POLICY_COMMON_DATA_CHECK);
            return ruleVo;
        }

        // The wrapper is a fact so rules can match and update it; that same instance is returned.
        kSession.insert(ruleVo);

        // If the business object is not a PrpcMain, this assignment throws ClassCastException.
        PrpcMain prpcMain=ruleVo.getBusinessObj();
        kSession.insert(prpcMain);

        // These fixed values are inserted on every call, whatever the business object holds.
        PrpcInsured prpcInsured=new PrpcInsured();
        prpcInsured.setIdentifyType("01");
        prpcInsured.setIdentifyNumber("110101199203301234");
        prpcInsured.setAge(26);
        prpcInsured.setSex("1");
        prpcInsured.setMobile("1234567890");
        prpcInsured.setEmail("user01@mail...example");
        kSession.insert(prpcInsured);

        PrpcInsuredNature prpcInsuredNature=new PrpcInsuredNature();

        String birthdayStr="1992-03-30";
        // With pattern "yyyy-MM-dd", the string parses to midnight on 30 March 1992 in the JVM's
        // default time zone; if parsing fails, birthday stays null and null is set.
        SimpleDateFormat sdf=new SimpleDateFormat(Constants.birthdayPattern);
        Date birthday=null;
        try {
            birthday=sdf.parse(birthdayStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        prpcInsuredNature.setBirthday(birthday);

        kSession.insert(prpcInsuredNature);

        kSession.setGlobal("logger", logger);

        // The finally block disposes the session even when a rule throws, and the exception still
        // reaches the caller.
        try {
            kSession.fireAllRules();
        } finally {
            kSession.dispose();
        }
        return ruleVo;
    }

    /**
     * Same flow as check, but only the wrapper and its PrpcVO are inserted.
     */
    public RuleVo<PrpcVO> checkRule(RuleVo<PrpcVO> prpcVORuleVo){

        KieSession kSession = kContainer.newKieSession(POLICY_COMMON_DATA_CHECK);
        if(kSession == null){
            prpcVORuleVo.setCannelFlag(true);
            prpcVORuleVo.setBusinessSuccessFlag(false);
            prpcVORuleVo.setMessage("can`t fine the drools "+POLICY_COMMON_DATA_CHECK);
            logger.error("can`t fine the drools {}",POLICY_COMMON_DATA_CHECK);
            return prpcVORuleVo;
        }

        kSession.insert(prpcVORuleVo);

        PrpcVO prpcVO=prpcVORuleVo.getBusinessObj();
        kSession.insert(prpcVO);


        kSession.setGlobal("logger", logger);

        try {
            kSession.fireAllRules();
        } finally {
            kSession.dispose();
        }
        return prpcVORuleVo;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        loadRules(RALBERO, POLICY_RULE_COMMON_DATA_CHECK, VERSION);
    }
}
