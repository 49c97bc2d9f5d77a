/*
 * JPA entity for one kind line of a proposal: product, project and kind codes and names. Amount,
 * premium and rate are BigDecimal, so they carry no binary floating-point rounding.
 */
package ralbero.policy.model.prpc;

import java.math.BigDecimal;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpcItemKind extends BaseEntity {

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
