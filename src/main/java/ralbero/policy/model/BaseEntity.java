package ralbero.policy.model;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.TableGenerator;

import lombok.Data;

/**
 * 公共字段. BeanUtils copies id between entity types (a Prpc row into its PrpCopy or PrpP row),
 * so every table takes its ids from this one generator: a copied id never names another row of
 * the target table, and saving the copy inserts a new row.
 */
@Data
@MappedSuperclass
public abstract class BaseEntity implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "policy_id")
    @TableGenerator(name = "policy_id", table = "policy_id_seq", pkColumnValue = "policy_id")
    private Long id;

    private Boolean isDelete = false;
}
