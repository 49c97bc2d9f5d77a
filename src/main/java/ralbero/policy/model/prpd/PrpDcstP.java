/*
 * JPA entity for an individual customer: code, name, identity, gender, email and birth date.
 * PrpdVO carries a list of these.
 */
package ralbero.policy.model.prpd;

import java.util.Date;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpDcstP extends BaseEntity {

    private String customerCode;
    private String customerCName;
    private String identifyType;
    private String identifyNumber;
    private String gender;
    private String email;
    private Date birthDate;
}
