/*
 * JPA entity for an endorsement's main row. It has the PrpcMain columns plus applyNo, endorseNo,
 * endorType, chgPremium and actualChangedAmount.
 */
package ralbero.policy.model.prpp;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpPmain extends BaseEntity {

    private String applyNo;
    private String endorseNo;
    private String endorType;
    /**
     * chgPremium and actualChangedAmount are text, not BigDecimal, so any arithmetic on them first
     * needs parsing.
     */
    private String chgPremium;
    private String actualChangedAmount;
    private String proposalNo;
    private String policyNo;
    private String classCode;
    private String riskCode;
    private String policyType;
    private String othFlag;
    private Date inputTime;
    private Date startDate;
    private Integer startHour;
    private Date endDate;
    private Integer endHour;
    private String currency;
    private BigDecimal sumPremium;
    /**
     * This is a String, whereas PrpcMain and PrpCopyMain hold insuredCount as an Integer.
     */
    private String insuredCount;
    private String comCode;
    private String agentCode;
    private String jfeeFlag;
}
