/*
 * JPA entity with the columns of PrpcEngage plus applyNo. Matching field names let a PrpcEngage
 * copy across by name.
 */
package ralbero.policy.model.prpcopy;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpCopyEngage extends BaseEntity {

    private String applyNo;
    private String proposalNo;
    private String riskCode;
    private String productCode;
    private String engageCode;
    private String engageName;
    private String engages;
}
