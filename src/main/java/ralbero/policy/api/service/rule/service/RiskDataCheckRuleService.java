/*
 * Checks policy data per risk code and completes it with rules. check builds a stateful session
 * name from the wrapper's risk code, inserts the wrapper and its PrpcVO, fires the rules and
 * disposes the session. completeData runs the stateless session "risk-complete-data" on the PrpcVO
 * alone. A missing session in either method marks the wrapper cancelled and unsuccessful.
 * afterPropertiesSet loads the "policy-rule-risk-data-check" rules at version "1.0".
 */
package ralbero.policy.api.service.rule.service;

import org.kie.api.runtime.KieSession;
import org.kie.api.runtime.StatelessKieSession;
import org.springframework.beans.factory.InitializingBean;

import ralbero.drools.vo.RuleVo;
import ralbero.policy.vo.PrpcVO;

/**
 * 校验不同险种规则
 */
public class RiskDataCheckRuleService extends RuleService implements InitializingBean{

    public RuleVo<PrpcVO> check(RuleVo<PrpcVO> ruleVo){
        String riskCode = ruleVo.getRiskCode();

        // For example, risk code "A1" gives "risk-A1-check", and a null code gives
        // "risk-null-check".
        String sessionCode = "risk-"+riskCode+"-check";
        KieSession kSession = kContainer.newKieSession(sessionCode);
        if(kSession == null){
            ruleVo.setCannelFlag(true);
            ruleVo.setBusinessSuccessFlag(false);
            ruleVo.setMessage("can`t fine the drools "+sessionCode);
            logger.error("can`t fine the drools {}",sessionCode);
            return ruleVo;
        }
        kSession.insert(ruleVo);
        PrpcVO prpcVO = ruleVo.getBusinessObj();
        kSession.insert(prpcVO);

        kSession.setGlobal("logger", logger);
        // The session is disposed in finally even when a rule throws.
        try {
            kSession.fireAllRules();
        } finally {
            kSession.dispose();
        }

        return ruleVo;
    }

    public RuleVo<PrpcVO> completeData(RuleVo<PrpcVO> ruleVo){

        String sessionCode = "risk-complete-data";
        // A stateless session needs no dispose, and the wrapper is not passed to it, so rules can
        // change only the PrpcVO.
        StatelessKieSession kSession = kContainer.newStatelessKieSession(sessionCode);
        if(kSession == null){
            ruleVo.setCannelFlag(true);
            ruleVo.setBusinessSuccessFlag(false);
            ruleVo.setMessage("can`t fine the drools "+sessionCode);
            logger.error("can`t fine the drools {}",sessionCode);
            return ruleVo;
        }

        PrpcVO prpcVO = ruleVo.getBusinessObj();

        kSession.setGlobal("logger", logger);
        kSession.execute(prpcVO);

        return ruleVo;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        loadRules("ralbero", "policy-rule-risk-data-check", "1.0");
    }
}
