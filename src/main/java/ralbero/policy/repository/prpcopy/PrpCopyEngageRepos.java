/*
 * Spring Data CRUD repository for PrpCopyEngage with Long ids and no custom queries.
 */
package ralbero.policy.repository.prpcopy;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpcopy.PrpCopyEngage;

public interface PrpCopyEngageRepos extends CrudRepository<PrpCopyEngage, Long> {
}
