/*
 * Turns incoming proposal, issue and query requests into stored PrpcMain records and back into
 * responses. The request-facing createPolicy converts the message to a PrpcVO and runs the checks
 * switched on by the rules.* properties. When a stopping check fails, it returns the request
 * itself. Otherwise it passes the PrpcVO to the other createPolicy, which draws numbers from
 * RedisSeqGenerator and saves through PrpcMainService. insurancePolicy adds a policy number to a
 * stored proposal, and queryPolicy looks a policy up by number. Both answer through
 * getEdiInsuranceVOResponse, which reports failure when no record is found.
 */
package ralbero.policy.api.service;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import ralbero.channel.api.ChannelApi;
import ralbero.drools.vo.RuleVo;
import ralbero.policy.api.service.api.PremiumApiImpl;
import ralbero.policy.api.service.prpc.PrpcMainService;
import ralbero.policy.api.service.rule.service.CommonDataCheckRuleService;
import ralbero.policy.api.service.rule.service.RiskDataCheckRuleService;
import ralbero.policy.api.service.utils.Constants;
import ralbero.policy.api.service.utils.PrpcEntityUtils;
import ralbero.policy.api.service.utils.RedisSeqGenerator;
import ralbero.policy.model.prpc.PrpcCommission;
import ralbero.policy.model.prpc.PrpcMain;
import ralbero.policy.model.prpd.PrpDcstP;
import ralbero.policy.vo.EdiAhsJsonVO;
import ralbero.policy.vo.EdiInsuranceVO;
import ralbero.policy.vo.EdiQueryVO;
import ralbero.policy.vo.Header;
import ralbero.policy.vo.PrpcVO;
import ralbero.policy.vo.PrpdVO;
import ralbero.policy.vo.nofeeresponse.PolicyInfo;
import ralbero.policy.vo.nofeeresponse.Response;
import ralbero.utils.Lang;

/**
 * 数据结构的转换
 */
@Component
public class PolicyService {

    /**
     * 用于生成投保号和保单号
     */
    @Autowired
    private RedisSeqGenerator redisSeqGenerator;

    @Autowired
    private PrpcMainService prpcMainService;

    @Autowired
    CommonDataCheckRuleService commonDataCheckRule;

    @Autowired
    RiskDataCheckRuleService riskDataCheckRuleService;

    @Autowired
    PremiumApiImpl premiumApi;

    /**
     * 调用rpc服务
     */
    @MotanReferer
    private ChannelApi channelApi;

    /**
     * 是否启用核保检查
     */
    @Value("${rules.auto-underwriting-check-rule}")
    private boolean auto_underwriting_check_rule;

    /**
     * 是否启用基础数据检查
     */
    @Value("${rules.common-data-check-rule}")
    private boolean common_data_check_rule;

    /**
     * 保费计算是否启用
     */
    @Value("${rules.policy-premium-calc-rule}")
    private boolean policy_premium_calc_rule;

    /**
     * 是否启用保单风险检查
     */
    @Value("${rules.risk-data-check-rule}")
    private boolean risk_data_check_rule;

    /**
     * @param prpcVO
     * 投保功能实现
     * 1：创建投保单
     * 2：生成保单
     */
    public void createPolicy(PrpcVO prpcVO){
        /**
         * 步骤：
         *  1.从create传递过来的数据prpcVO中获取prpcMain，并且基于基础服务生成信息顺序号
         *  2.设置：投保号；保单号(暂时设置)；客户号码
         *  3.保存该信息到关联表
         */
        PrpcMain prpcMain = prpcVO.getPrpcMain();
        // The proposal number is always drawn. A policy number is drawn at once only when jfeeFlag
        // equals Constants.noFeeFlag; otherwise it stays null here.
        String proposalNo = redisSeqGenerator.getCommonCode(Constants.T, prpcMain.getComCode(), prpcMain.getRiskCode());
        String policyNo = null;
        if(Constants.noFeeFlag.equals(prpcMain.getJfeeFlag()))
            policyNo = redisSeqGenerator.getCommonCode(Constants.P, prpcMain.getComCode(), prpcMain.getRiskCode());

        PrpcEntityUtils.setProposalNoAndPolicyNoToPrpcVO(prpcVO, proposalNo, policyNo);

        PrpdVO prpdVO = PrpcEntityUtils.getPrpdVOByPrpcVO(prpcVO);
        if(!Lang.isEmpty(prpdVO.getPrpDcstPList())){
            // Each customer gets its own newly drawn code. When Lang.isEmpty reports the list
            // empty, no codes are drawn.
            for(PrpDcstP prpDcstP : prpdVO.getPrpDcstPList()){
                /**
                 * 客户编码设置
                 */
                prpDcstP.setCustomerCode(redisSeqGenerator.getSeq("8", 7, 1));
            }
        }

        System.out.println();
        /**
         * 保存投保单、副本及客户信息
         */
        prpcMainService.savePrpcAndPrpCopyAndPrpd(prpcVO, prpdVO);
    }

    /**
     * @param ediAhsJsonVO
     * 投保方法
     *
     * 校验通过后调用createPolicy(PrpcVO)完成投保
     */
    public EdiAhsJsonVO createPolicy(EdiAhsJsonVO ediAhsJsonVO) {
        /**
         * 保单实体接口中的prpcMain实体，属性部分存入操作
         */
        PrpcVO prpcVO = PrpcEntityUtils.convertEdiAhsJsonVOToPrpcVO(ediAhsJsonVO);
        prpcVO.setBrNo(ediAhsJsonVO.getHeader().getBrNo());
        prpcVO.setPrpcCommission(new PrpcCommission());

        //准备实体类型，所有方法只需要处理该参数即可;
        RuleVo<PrpcVO> prpcVORuleVo = new RuleVo<>();
        // Every check below works on this one RuleVo. Its business object is the same prpcVO that
        // is later saved, so any change a check makes to it carries into the stored policy.
        prpcVORuleVo.setRiskCode(prpcVO.getPrpcMain().getRiskCode());
        prpcVORuleVo.setBusinessObj(prpcVO);
        //基础数据校验
        if(common_data_check_rule) {
            commonDataCheckRule.checkRule(prpcVORuleVo);
            // Only the common check can stop the request through the cancel flag. The request then
            // comes back unchanged, without a failure code.
            if (prpcVORuleVo.isCannelFlag()) {
                return ediAhsJsonVO;
            }
        }

        //保单风险检查
        if(risk_data_check_rule) {
            // The risk check's outcome is not examined, and processing continues whatever it does.
            riskDataCheckRuleService.check(prpcVORuleVo);
        }

        //保费计算检查
        if(policy_premium_calc_rule) {
            // The submitted premium is captured as text before calculate writes its result into
            // the same prpcVO. The texts must match exactly, so a null premium reads as "null".
            // Equal BigDecimal amounts at different scales, such as 100.0 and 100.00, count as a
            // mismatch.
            String sumPremium = String.valueOf(prpcVO.getPrpcMain().getSumPremium());

            premiumApi.calculate(prpcVO);
            //真正起作用的prpcVO不是方法的返回值，而是传递的参数引用
            String correctSumPremium = String.valueOf(prpcVO.getPrpcMain().getSumPremium());
            if(!sumPremium.equals(correctSumPremium)) {
                System.out.println("保费错误");
                // On a mismatch the request is returned as is, and the calculated premium is
                // dropped with prpcVO.
                return ediAhsJsonVO;
            }
        }

        // completeData runs whether or not risk_data_check_rule is on, and always before saving.
        riskDataCheckRuleService.completeData(prpcVORuleVo);


        if(auto_underwriting_check_rule) {
            //TODO 调用核保返回核保结果
            //TODO 判断核保结果,保费
        }

        //调用createPolicy完成保单保存
        createPolicy(prpcVO);
        // The response is built from prpcVO's PrpcMain after createPolicy has run, so it carries
        // whatever numbers that call left on it.
        return getEdiAhsJsonVOResponse(ediAhsJsonVO, prpcVO.getPrpcMain());
    }

    /**
     * @param ediInsuranceVO
     * @return EdiInsuranceVO
     */
    public EdiInsuranceVO insurancePolicy(EdiInsuranceVO ediInsuranceVO){
        /**
         * 实现流程:
         *   1.首先查找该投保号码对应的投保信息
         *   2.如果存在该投保信息，生成保单号存进去,并且响应成功标识，否则，失败标识
         *   3.如果不存在，失败标识
         */
        String proposalNo = ediInsuranceVO.getRequest().getProposalNo();
        PrpcMain prpcMainPersist = prpcMainService.getPrpcMainByProposalNo(proposalNo);
        if(!Lang.isEmpty(prpcMainPersist)){
            // The found record is copied, and only the copy gets the policy number, so the
            // instance returned by the lookup is not changed here.
            PrpcMain prpcMainTemp = new PrpcMain();
            BeanUtils.copyProperties(prpcMainPersist, prpcMainTemp);
            String policyNo = redisSeqGenerator.getCommonCode(Constants.P, prpcMainTemp.getComCode(), prpcMainTemp.getRiskCode());
            prpcMainTemp.setPolicyNo(policyNo);
            //事务操作,prpcMain,保存维护PrpcMain实体

            prpcMainService.savePolicyNoToPrpcMainAndPrpCopyMain(prpcMainTemp);
            return getEdiInsuranceVOResponse(ediInsuranceVO, prpcMainTemp);
        }
        // When no proposal has that number, a failure response with an empty policy entry is
        // returned.
        return getEdiInsuranceVOResponse(ediInsuranceVO, null);
    }

    /**
     * @param ediQueryVO
     * @return
     */
    public EdiQueryVO queryPolicy(EdiQueryVO ediQueryVO){
        /**
         * 查询保单信息
         */
        String policyNo = ediQueryVO.getRequest().getPolicyInfo().getPolicyNo();
        // A throwaway EdiInsuranceVO carries only the query's header so getEdiInsuranceVOResponse
        // can be reused. Its result is then copied into an EdiQueryVO by property name, which
        // copies only properties whose names and types match.
        EdiInsuranceVO ediInsuranceVO = new EdiInsuranceVO();
        ediInsuranceVO.setHeader(ediQueryVO.getHeader());
        EdiQueryVO ediQueryVOResponse = new EdiQueryVO();
        BeanUtils.copyProperties(getEdiInsuranceVOResponse(ediInsuranceVO, prpcMainService.getPrpcMainByPolicyNo(policyNo)), ediQueryVOResponse);
        return ediQueryVOResponse;
    }

    /**
     * @param ediInsuranceVO
     * @return
     */
    private EdiInsuranceVO getEdiInsuranceVOResponse(EdiInsuranceVO ediInsuranceVO,
                                                                PrpcMain prpcMain){
        EdiInsuranceVO ediInsuranceVOResponse = new EdiInsuranceVO();
        PolicyInfo policyInfo = new PolicyInfo();
        // The request's Header object is updated in place and reused, so the caller's request also
        // carries the result code.
        Header responseHeader = ediInsuranceVO.getHeader();
        if(!Lang.isEmpty(prpcMain)){
            policyInfo.setProposalNo(prpcMain.getProposalNo());
            policyInfo.setPolicyNo(prpcMain.getPolicyNo());
            policyInfo.setSumPremium(String.valueOf(prpcMain.getSumPremium()));
            responseHeader.setResponseCode(Header.STATUS_CODE_SUCCESS);
            responseHeader.setResponseMessage("成功");
        } else {
            // Here PolicyInfo stays blank, and only the failure code tells the caller that nothing
            // was found.
            responseHeader.setResponseCode(Header.STATUS_CODE_FAILURE);
            responseHeader.setResponseMessage("失败");
        }

        ediInsuranceVOResponse.setHeader(responseHeader);
        ediInsuranceVOResponse.setResponse(new Response(policyInfo));
        return ediInsuranceVOResponse;
    }

    /**
     * @param ediAhsJsonVO
     * @return EdiAhsJsonVO
     */
    private EdiAhsJsonVO getEdiAhsJsonVOResponse(EdiAhsJsonVO ediAhsJsonVO,
                                           PrpcMain prpcMain){
        // Unlike getEdiInsuranceVOResponse, this always reports success. prpcMain must be
        // non-null, or its first getter throws.
        EdiAhsJsonVO ediAhsJsonVOResponse = new EdiAhsJsonVO();
        PolicyInfo policyInfo = new PolicyInfo();
        policyInfo.setProposalNo(prpcMain.getProposalNo());
        policyInfo.setPolicyNo(prpcMain.getPolicyNo());
        policyInfo.setSumPremium(String.valueOf(prpcMain.getSumPremium()));

        Header responseHeader = ediAhsJsonVO.getHeader();
        responseHeader.setResponseCode(Header.STATUS_CODE_SUCCESS);
        responseHeader.setResponseMessage("成功");

        ediAhsJsonVOResponse.setHeader(responseHeader);
        ediAhsJsonVOResponse.setResponse(new Response(policyInfo));
        return ediAhsJsonVOResponse;
    }
}
