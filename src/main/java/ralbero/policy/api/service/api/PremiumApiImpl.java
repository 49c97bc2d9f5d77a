/*
 * Runs the premium calculation rules for a PrpcVO over Motan within a Spring transaction. The VO
 * is wrapped in a RuleVo as its business object and passed to PremiumCalculateRuleService, and the
 * caller gets back the same PrpcVO instance.
 */
package ralbero.policy.api.service.api;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import ralbero.drools.vo.RuleVo;
import ralbero.policy.api.PremiumApi;
import ralbero.policy.api.service.rule.service.PremiumCalculateRuleService;
import ralbero.policy.vo.PrpcVO;

/**
 * 保费计算引擎
 **/
@MotanService
@Transactional
public class PremiumApiImpl implements PremiumApi {

    @Autowired
    PremiumCalculateRuleService premiumCalculateRuleService;

    @Override
    public PrpcVO calculate(PrpcVO prpcVO) {

        // The RuleVo holds a reference to prpcVO, so changes the rules make to that object show in
        // the returned value.
        RuleVo<PrpcVO> policyVoRuleVo = new RuleVo<>();
        policyVoRuleVo.setBusinessObj(prpcVO);

        //计算结果写入policyVoRuleVo 得到计算后的RuleVo
        premiumCalculateRuleService.calculate(policyVoRuleVo);

        //返回计算出来的保费
        return prpcVO;
    }
}
