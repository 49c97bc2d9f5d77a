/*
 * Remote premium calculation contract that takes a PrpcVO and returns a PrpcVO.
 */
package ralbero.policy.api;

import ralbero.policy.vo.PrpcVO;

/**
 * 保费计算服务
 */
public interface PremiumApi {

    PrpcVO calculate(PrpcVO prpcVO);
}
