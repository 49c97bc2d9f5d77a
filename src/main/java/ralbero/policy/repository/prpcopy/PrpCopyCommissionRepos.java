/*
 * Spring Data CRUD repository for PrpCopyCommission with Long ids and no custom queries.
 */
package ralbero.policy.repository.prpcopy;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpcopy.PrpCopyCommission;

public interface PrpCopyCommissionRepos extends CrudRepository<PrpCopyCommission, Long> {
}
