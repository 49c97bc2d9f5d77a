/*
 * Holder for a list of PrpDcstP customer records. Unlike PrpcVO, it is not Serializable.
 */
package ralbero.policy.vo;

import java.util.List;

import lombok.Data;
import ralbero.policy.model.prpd.PrpDcstP;

/**
 * 客户信息
 */
@Data
public class PrpdVO {

    private List<PrpDcstP> prpDcstPList;
}
