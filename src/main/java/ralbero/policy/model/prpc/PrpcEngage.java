/*
 * JPA entity for one engage entry (code, name, engages text), linked to a proposal by proposalNo
 * and to a product by riskCode and productCode.
 */
package ralbero.policy.model.prpc;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpcEngage extends BaseEntity {

    private String proposalNo;
    private String riskCode;
    private String productCode;
    private String engageCode;
    private String engageName;
    private String engages;
}
