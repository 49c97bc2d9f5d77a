/*
 * Calculates premium by running the stateless session POLICY_RULE_PREMIUM_CALC over the request's
 * PrpcVO. execute inserts the object and fires the rules in one call, so there is no session to
 * dispose. Only the PrpcVO is given to execute, so the rules never see the wrapper, and results
 * come back through changes to the PrpcVO. The same wrapper is returned.
 */
package ralbero.policy.api.service.rule.service;

import java.util.ArrayList;
import java.util.List;

import org.kie.api.runtime.StatelessKieSession;
import org.springframework.beans.factory.InitializingBean;

import ralbero.drools.vo.RuleVo;
import ralbero.policy.vo.PrpcVO;

/**
 * 保费计算
 */
public class PremiumCalculateRuleService extends RuleService implements InitializingBean{

    public final static String POLICY_RULE_PREMIUM_CALC = "policy-rule-premium-calc";
    public final static String RALBERO = "ralbero";
    public static final String VERSION = "1.0";

    @Override
    public void afterPropertiesSet() throws Exception {
        this.loadRules(RALBERO, POLICY_RULE_PREMIUM_CALC, VERSION);
    }

    public RuleVo<PrpcVO> calculate(RuleVo<PrpcVO> ruleVo){
        StatelessKieSession kSession = kContainer.newStatelessKieSession(POLICY_RULE_PREMIUM_CALC);
        // A missing session cancels the request and marks it unsuccessful instead of throwing.
        if(kSession == null){
            ruleVo.setCannelFlag(true);
            ruleVo.setBusinessSuccessFlag(false);
            ruleVo.setMessage("can`t fine the drools "+POLICY_RULE_PREMIUM_CALC);
            logger.error("can`t fine the drools {}",POLICY_RULE_PREMIUM_CALC);
            return ruleVo;
        }

        PrpcVO prpcVO = ruleVo.getBusinessObj();

        // A fresh list is bound on each call, so entries never carry over between calls; nothing
        // reads it afterwards.
        List<String> myList = new ArrayList<String>();
        kSession.setGlobal("myList", myList);
        kSession.setGlobal("logger", logger);
        kSession.execute(prpcVO);
        return ruleVo;
    }

}
