/*
 * JPA entity for a proposal's main row, found through PrpcMainRepos by proposalNo or by policyNo.
 * Start and end are each split into a Date and an Integer hour. insuredCount is an Integer here,
 * while PrpPmain holds it as a String.
 */
package ralbero.policy.model.prpc;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpcMain extends BaseEntity {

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
    private Integer insuredCount;
    private String comCode;
    private String agentCode;
    private String jfeeFlag;
}
