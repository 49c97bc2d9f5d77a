/*
 * JPA entity with every PrpcItemKind column plus applyNo. Properties copy across by name, and
 * amount, premium and rate stay BigDecimal as in the source.
 */
package ralbero.policy.model.prpcopy;

import java.math.BigDecimal;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpCopyItemKind extends BaseEntity {

    private String applyNo;
    private String proposalNo;
    private String riskCode;
    private String productCode;
    private String productName;
    private String projectCode;
    private String projectName;
    private String kindCode;
    private String kindName;
    private BigDecimal amount;
    private BigDecimal premium;
    private BigDecimal rate;
}
