/*
 * JPA entity holding the sex, age and birthday of an insured party. It is looked up by proposalNo
 * and insuredFlag.
 */
package ralbero.policy.model.prpc;

import java.util.Date;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpcInsuredNature extends BaseEntity {

    private String proposalNo;
    private String insuredFlag;
    private String sex;
    private Integer age;
    private Date birthday;
}
