/*
 * JPA entity with the columns of PrpcInsuredNature plus endorseNo. Matching field names let it
 * copy across by name.
 */
package ralbero.policy.model.prpp;

import java.util.Date;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpPinsuredNature extends BaseEntity {

    private String endorseNo;
    private String proposalNo;
    private String insuredFlag;
    private String sex;
    private Integer age;
    private Date birthday;
}
