package ralbero.policy.api;

/**
 * 保单服务, exchanged as JSON text over Motan.
 */
public interface PolicyApi {

    String createPolicy(String ediAhsJsonVOStr);

    String insurancePolicy(String ediInsuranceVOStr);

    String correctGroupPolicy(String ediCorrectVOStr);
}
