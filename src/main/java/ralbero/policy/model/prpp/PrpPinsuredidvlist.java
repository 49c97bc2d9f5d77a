/*
 * JPA entity for an endorsement's individual-list row, keyed by applyNo, endorseNo and policyNo
 * rather than by proposalNo alone. Unlike PrpcInsuredIdvList, it has no age, bank or postal
 * fields.
 */
package ralbero.policy.model.prpp;

import java.util.Date;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpPinsuredidvlist extends BaseEntity {

    private String applyNo;
    private String endorseNo;
    private String policyNo;
    private String insuredFlag;
    private String insuredCname;
    private String identifyType;
    private String identifyNumber;
    private String sex;
    private Date birthday;
    private String mobile;
    private String email;
}
