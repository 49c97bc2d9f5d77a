/*
 * Exposes three JSON-string operations over Motan RPC, each run inside a Spring transaction. Every
 * method follows the same path. It parses the incoming text with fastjson into a JSONObject and
 * binds it to a VO class. It then hands that VO to a service and serializes the VO the service
 * returns back to a JSON string. Policy creation and insurance go to PolicyService, while the
 * group policy correction goes to PrppService.
 */
package ralbero.policy.api.service.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import ralbero.policy.api.PolicyApi;
import ralbero.policy.api.service.PolicyService;
import ralbero.policy.api.service.prpp.PrppService;
import ralbero.policy.vo.EdiAhsJsonVO;
import ralbero.policy.vo.EdiCorrectVO;
import ralbero.policy.vo.EdiInsuranceVO;

@MotanService
@Transactional
public class PolicyApiImpl implements PolicyApi{


    @Autowired
    PolicyService policyService;
    @Autowired
    PrppService prppService;
    /**
     * 账单标准产品保存
     * @param ediAhsJsonVOStr
     * @return
     */
    @Override
    public String createPolicy(String ediAhsJsonVOStr) {
        // Parsing runs in two steps, first to a generic JSONObject and then to EdiAhsJsonVO, so
        // malformed text fails here as a fastjson exception before any service is called.
        JSONObject jsonObject = JSON.parseObject(ediAhsJsonVOStr);
        EdiAhsJsonVO ediAhsJsonVO = JSON.toJavaObject(jsonObject,EdiAhsJsonVO.class);
        EdiAhsJsonVO ediAhsJsonVOResponse = policyService.createPolicy(ediAhsJsonVO);
        return  JSON.toJSONString(ediAhsJsonVOResponse);
    }

    @Override
    public String insurancePolicy(String ediInsuranceVOStr) {
        JSONObject jsonObject = JSON.parseObject(ediInsuranceVOStr);
        EdiInsuranceVO ediInsuranceVO = JSON.toJavaObject(jsonObject,EdiInsuranceVO.class);
        EdiInsuranceVO ediInsuranceVOResponse = policyService.insurancePolicy(ediInsuranceVO);
        return  JSON.toJSONString(ediInsuranceVOResponse);
    }

    /**
     * 账单标准险种政策变更接口
     */
    @Override
    public String correctGroupPolicy(String ediCorrectVOStr) {
        JSONObject jsonObject = JSON.parseObject(ediCorrectVOStr);
        EdiCorrectVO ediCorrectVO = JSON.toJavaObject(jsonObject,EdiCorrectVO.class);
        EdiCorrectVO ediCorrectVOResponse = prppService.updateCorrectGroupPolicy(ediCorrectVO);
        return  JSON.toJSONString(ediCorrectVOResponse);
    }
}
