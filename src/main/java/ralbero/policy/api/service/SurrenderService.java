/*
 * Records a surrender endorsement for a single policy. surrender first rejects a missing policy, a
 * badly formed amount, an amount above the stored premium, or an endorsement type other than BR.
 * It then builds a PrpPmain from the request and header and copies it into a PrpPhead with the
 * valid date. Both are saved only while othFlag position 2 is '0', which is then set to '1'. Any
 * rejection returns the request object unchanged.
 */
package ralbero.policy.api.service;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import ralbero.policy.api.service.utils.Constants;
import ralbero.policy.api.service.utils.RedisSeqGenerator;
import ralbero.policy.model.prpc.PrpcMain;
import ralbero.policy.model.prpp.PrpPhead;
import ralbero.policy.model.prpp.PrpPmain;
import ralbero.policy.repository.prpc.PrpcMainRepos;
import ralbero.policy.repository.prpp.PrpPheadRepos;
import ralbero.policy.repository.prpp.PrpPmainRepos;
import ralbero.policy.vo.EdiSurrenderVO;
import ralbero.policy.vo.Header;
import ralbero.policy.vo.surrenderrequest.PolicyInfo;
import ralbero.policy.vo.surrenderresponse.Response;
import ralbero.utils.data.DateUtils;

/**
 * 生成批改信息表
 */
@Service
@Transactional
public class SurrenderService {

    private static final Logger logger = LoggerFactory.getLogger(SurrenderService.class);
    @Autowired
    private PrpcMainRepos prpcMainRepos;

    @Autowired
    private PrpPmainRepos prpPmainRepos;

    @Autowired
    private PrpPheadRepos prpPheadRepos;

    @Autowired
    private RedisSeqGenerator redisSeqGenerator;

    /**
     * Only requests whose endorType equals this value are treated as surrenders.
     */
    private static final String surrenderFlag = "BR";

    public EdiSurrenderVO surrender(EdiSurrenderVO ediSurrenderVO){
        //TODO 对提交的退保信息进行基础校验
        /**
         * 实现流程:
         *   1.将车险统一投保请求类中的退保相关属性填入到prpPmain
         *   2.创建批单PrpPhead对象，保存该批单的头部信息
         */
        PolicyInfo policyInfo = ediSurrenderVO.getRequest().getPolicyInfo();
        String policyNo = policyInfo.getPolicyNo();
        //根据policyNo查询需要退保的相关信息
        PrpcMain prpcMain = prpcMainRepos.findByPolicyNo(policyNo);
        String actualChangedAmount = policyInfo.getActualChangedAmount();
        // The amount must match whole: digits, with at least one digit before an optional point
        // and at most two decimals. So "120" and "120.5" pass, while ".5", "120." and "-5" fail.
        // It must also not exceed the stored premium, compared by value: with 1000.00 stored,
        // "1000" passes and "1200" fails. A null premium leaves only the format check. The null
        // prpcMain test comes first, so the later tests never read a missing record.
        if(prpcMain == null || !actualChangedAmount.matches("^\\d{0,13}((\\d\\.\\d{1,2})|\\d)") ||
                (prpcMain.getSumPremium() != null
                        && new BigDecimal(actualChangedAmount).compareTo(prpcMain.getSumPremium()) > 0)) {
            logger.error("保单不存在、退保保费格式错误或者退保保费大于投保的保费不予退保");
            return ediSurrenderVO;
        }

        // The type is checked after the amount, so a request with both faults logs only the amount
        // message.
        if(!surrenderFlag.equals(policyInfo.getEndorType())) {
            //批改类型错误,未预定义
            logger.error("批改类型为BR才是退保");
            return ediSurrenderVO;
        }

        String applyNo = redisSeqGenerator.getCommonCode(Constants.T, ediSurrenderVO.getHeader().getComCode(), ediSurrenderVO.getHeader().getRiskCode());

        PrpPmain prpPmain = new PrpPmain();
        BeanUtils.copyProperties(policyInfo, prpPmain);
        BeanUtils.copyProperties(ediSurrenderVO.getHeader(), prpPmain);
        prpPmain.setApplyNo(applyNo);
        prpPmain.setInputTime(DateUtils.toDate(ediSurrenderVO.getHeader().getInputTime(), Constants.inputTimePattern));
        String endorseNo = redisSeqGenerator.getEndorseNo(policyNo);
        prpPmain.setEndorseNo(endorseNo);

        PrpPhead prpPhead = new PrpPhead();
        BeanUtils.copyProperties(prpPmain, prpPhead);
        // This runs after the copy from prpPmain, so the request's validDate, parsed as
        // yyyy-MM-dd, replaces any value copied over.
        prpPhead.setValidDate(DateUtils.toDate(policyInfo.getValidDate(), "yyyy-MM-dd"));
        prpPhead.setReasonCode("1");

        //获取退保标志位, String 转成可用的操作对象stringbuilder
        if("0".equals(String.valueOf(prpcMain.getOthFlag().charAt(2)))) {
            // Position 2 of othFlag is this service's flag; for example "0000" becomes "0100".
            // othFlag needs at least three characters, or the check above throws.
            StringBuilder sb = new StringBuilder(prpcMain.getOthFlag());
            sb.replace(2, 3, "1");
            prpcMain.setOthFlag(sb.toString());

            // Rows are saved only on this path. The else path has written nothing, so returning
            // the request there leaves no partial endorsement.
            prpPheadRepos.save(prpPhead);
            prpPmainRepos.save(prpPmain);
            return getEdiSurrenderVOResponse(ediSurrenderVO, prpPmain);
        }else {
            //TODO 抛出报错信息
            System.out.println("已经处于退保状态");
            return ediSurrenderVO;
        }


    }

    /**
     *   根据投保请求获得投保响应
     * @param ediSurrenderVO
     * @param prpPmain
     * @return EdiSurrenderVO
     */
    private EdiSurrenderVO getEdiSurrenderVOResponse(EdiSurrenderVO ediSurrenderVO,
                                                         PrpPmain prpPmain){
        EdiSurrenderVO ediSurrenderVOResponse = new EdiSurrenderVO();
        // The request's Header is reused and set to success. The response PolicyInfo takes the
        // saved prpPmain's same-named, type-compatible properties.
        Header responseHeader = ediSurrenderVO.getHeader();
        responseHeader.setResponseCode(Header.STATUS_CODE_SUCCESS);
        responseHeader.setResponseMessage("成功");
        Response response = new Response();
        ralbero.policy.vo.surrenderresponse.PolicyInfo policyInfo = new ralbero.policy.vo.surrenderresponse.PolicyInfo();
        BeanUtils.copyProperties(prpPmain, policyInfo);
        response.setPolicyInfo(policyInfo);

        ediSurrenderVOResponse.setHeader(responseHeader);
        ediSurrenderVOResponse.setResponse(response);

        return ediSurrenderVOResponse;
    }
}
