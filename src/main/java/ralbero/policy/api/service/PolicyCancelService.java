/*
 * Records cancellation endorsements for a batch of policies in one transaction. Each request item
 * becomes a PrpPmain and a PrpPhead. Both are saved only when the stored PrpcMain exists and its
 * othFlag position 3 is still '0', which is then set to '1'. The first policy that fails this
 * check marks the transaction rollback-only and ends the batch. Otherwise every policy number and
 * its new endorsement number are returned in a success response.
 */
package ralbero.policy.api.service;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import ralbero.policy.api.service.utils.Constants;
import ralbero.policy.api.service.utils.RedisSeqGenerator;
import ralbero.policy.model.prpc.PrpcMain;
import ralbero.policy.model.prpp.PrpPhead;
import ralbero.policy.model.prpp.PrpPmain;
import ralbero.policy.repository.prpc.PrpcMainRepos;
import ralbero.policy.repository.prpp.PrpPheadRepos;
import ralbero.policy.repository.prpp.PrpPmainRepos;
import ralbero.policy.vo.EdiPolicyCancelVO;
import ralbero.policy.vo.Header;
import ralbero.policy.vo.policycancelrequest.PolicyInfo;
import ralbero.policy.vo.policycancelresponse.Response;
import ralbero.utils.data.DateUtils;

/**
 * 注销信息提交
 *
 * 生成批改信息表
 *
 **/
@Service
@Transactional
public class PolicyCancelService {

    @Autowired
    private PrpcMainRepos prpcMainRepos;

    @Autowired
    private PrpPmainRepos prpPmainRepos;

    @Autowired
    private PrpPheadRepos prpPheadRepos;

    @Autowired
    private RedisSeqGenerator redisSeqGenerator;

    /**
     * Items are handled in request order. A success response therefore means every item passed,
     * and an empty list gives success with no policies.
     */
    public EdiPolicyCancelVO policyCancel(EdiPolicyCancelVO ediPolicyCancelVO){
            //TODO 对提交的注销信息进行基础校验
            /**
             * 实现流程:
             *   1.将车险统一投保请求类中的注销相关属性填入到prpPmain
             *   2.创建批单PrpPhead对象，保存该批单的头部信息
             */
            List<PolicyInfo>  policyInfoRequestList = ediPolicyCancelVO.getRequest().getPolicyInfoList();
            List<ralbero.policy.vo.policycancelresponse.PolicyInfo> policyInfoList = new ArrayList<>();
            for (PolicyInfo policyInfoRequest : policyInfoRequestList){
                String policyNo = policyInfoRequest.getPolicyNo();
                // A new application number is drawn for each item from the header's comCode and
                // riskCode, before the policy is even looked up.
                String applyNo = redisSeqGenerator.getCommonCode(Constants.T, ediPolicyCancelVO.getHeader().getComCode(), ediPolicyCancelVO.getHeader().getRiskCode());

                PrpPmain prpPmain = new PrpPmain();
                BeanUtils.copyProperties(policyInfoRequest, prpPmain);
                // Header properties are copied after the item's, so a property present in both
                // takes the header's value.
                BeanUtils.copyProperties(ediPolicyCancelVO.getHeader(), prpPmain);
                prpPmain.setApplyNo(applyNo);
                prpPmain.setInputTime(DateUtils.toDate(ediPolicyCancelVO.getHeader().getInputTime(), Constants.inputTimePattern));
                // The endorsement number is keyed on the policy number and is the one reported
                // back for this policy.
                String endorseNo = redisSeqGenerator.getEndorseNo(policyNo);
                prpPmain.setEndorseNo(endorseNo);

                PrpPhead prpPhead = new PrpPhead();
                // The head takes prpPmain's same-named properties as they stand now, so the
                // setters above must run first for their values to reach it.
                BeanUtils.copyProperties(prpPmain, prpPhead);
                prpPhead.setReasonCode("1");

                // othFlag must be non-null and hold at least four characters, or the check below
                // throws. Under @Transactional, that exception rolls the whole batch back.
                PrpcMain prpcMain = prpcMainRepos.findByPolicyNo(policyNo);

                //获取注销标志位, String 转成可用的操作对象stringbuilder
                if(prpcMain != null && "0".equals(String.valueOf(prpcMain.getOthFlag().charAt(3)))) {
                    StringBuilder sb = new StringBuilder(prpcMain.getOthFlag());
                    // Only position 3 changes; for example "0000" becomes "0001".
                    sb.replace(3, 4, "1");
                    prpcMain.setOthFlag(sb.toString());

                    // Rows are written only after the check passes, so a rejected item adds no
                    // rows of its own.
                    prpPheadRepos.save(prpPhead);
                    prpPmainRepos.save(prpPmain);

                    ralbero.policy.vo.policycancelresponse.PolicyInfo policyInfo = new ralbero.policy.vo.policycancelresponse.PolicyInfo();
                    policyInfo.setPolicyNo(policyNo);
                    policyInfo.setEndorseNo(endorseNo);
                    policyInfoList.add(policyInfo);
                } else {
                    //TODO 抛出报错信息
                    System.out.println("保单不存在或已经处于注销状态");
                    // Undoes the policies of this batch already cancelled, so none is cancelled.
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    // The caller gets its own request object back, with its header untouched and
                    // no failure code set.
                    return ediPolicyCancelVO;
                }
            }

            return getEdiPolicyCancelVOResponse(ediPolicyCancelVO, policyInfoList);
    }

    /**
     *   根据投保请求获得投保响应
     * @param ediPolicyCancelVO
     * @return EdiPolicyCancelVO
     */
    private EdiPolicyCancelVO getEdiPolicyCancelVOResponse(EdiPolicyCancelVO ediPolicyCancelVO,
                                                                 List<ralbero.policy.vo.policycancelresponse.PolicyInfo> policyInfoList){
        EdiPolicyCancelVO ediPolicyCancelVOResponse = new EdiPolicyCancelVO();
        // The request's Header object is reused rather than copied, so the success code and
        // message also appear on the caller's request.
        Header responseHeader = ediPolicyCancelVO.getHeader();
        responseHeader.setResponseCode(Header.STATUS_CODE_SUCCESS);
        responseHeader.setResponseMessage("成功");
        Response response = new Response();
        response.setPolicyInfoList(policyInfoList);

        ediPolicyCancelVOResponse.setHeader(responseHeader);
        ediPolicyCancelVOResponse.setResponse(response);

        return ediPolicyCancelVOResponse;
    }

}
