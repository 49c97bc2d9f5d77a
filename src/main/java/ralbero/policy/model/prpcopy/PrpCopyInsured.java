/*
 * JPA entity with every PrpcInsured column plus applyNo. Properties of a PrpcInsured match it by
 * name, and applyNo is the one field PrpcInsured does not have.
 */
package ralbero.policy.model.prpcopy;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpCopyInsured extends BaseEntity {

    private String applyNo;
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
