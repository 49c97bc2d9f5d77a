/*
 * JPA entity with the columns of PrpcCommission plus applyNo. Matching field names let a
 * PrpcCommission copy across by name.
 */
package ralbero.policy.model.prpcopy;

import java.math.BigDecimal;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpCopyCommission extends BaseEntity {

    private String applyNo;
    private String proposalNo;
    private BigDecimal sumPremium;
    private BigDecimal costRate;
    private BigDecimal costFee;
}
