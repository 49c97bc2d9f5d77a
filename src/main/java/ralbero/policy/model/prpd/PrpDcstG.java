/*
 * JPA entity with no columns beyond BaseEntity's id and isDelete.
 */
package ralbero.policy.model.prpd;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpDcstG extends BaseEntity {

}
