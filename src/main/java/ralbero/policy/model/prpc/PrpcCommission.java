/*
 * JPA entity for one commission row of a proposal, linked to it by proposalNo.
 */
package ralbero.policy.model.prpc;

import java.math.BigDecimal;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpcCommission extends BaseEntity {

    private String proposalNo;
    private BigDecimal sumPremium;
    private BigDecimal costRate;
    private BigDecimal costFee;
}
