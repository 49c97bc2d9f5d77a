/*
 * JPA entity with every PrpcInsured column plus endorseNo. Properties of a PrpcInsured match it by
 * name, and endorseNo is the only field PrpcInsured does not have.
 */
package ralbero.policy.model.prpp;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpPinsured extends BaseEntity {

    private String endorseNo;
    private String proposalNo;
    private String riskCode;
    private String insuredFlag;
    private String insuredNature;
    private String insuredIdentity;
    private String insuredName;
    private String identifyType;
    private String identifyNumber;
    private String sex;
    private Integer age;
    private String mobile;
    private String email;
}
