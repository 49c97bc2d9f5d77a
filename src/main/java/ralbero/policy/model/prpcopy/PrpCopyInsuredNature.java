/*
 * JPA entity with the columns of PrpcInsuredNature plus applyNo. Matching field names let a
 * PrpcInsuredNature copy across by name.
 */
package ralbero.policy.model.prpcopy;

import java.util.Date;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpCopyInsuredNature extends BaseEntity {

    private String applyNo;
    private String proposalNo;
    private String insuredFlag;
    private String sex;
    private Integer age;
    private Date birthday;
}
