/*
 * JPA entity for an endorsement header: applyNo, endorseNo and policyNo with endorsement type,
 * reason code, input and valid dates, company and risk code.
 */
package ralbero.policy.model.prpp;

import java.util.Date;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpPhead extends BaseEntity {

    private String applyNo;
    private String endorseNo;
    private String policyNo;
    private String policyType;
    private String endorType;
    private String reasonCode;
    private Date inputTime;
    private Date validDate;
    private String comCode;
    private String riskCode;
}
