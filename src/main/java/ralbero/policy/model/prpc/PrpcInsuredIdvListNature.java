/*
 * JPA entity that adds only proposalNo to BaseEntity's id and isDelete.
 */
package ralbero.policy.model.prpc;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpcInsuredIdvListNature extends BaseEntity {

    private String proposalNo;
}
