/*
 * Spring Data CRUD repository for PrpCopyInsured with Long ids and no custom queries.
 */
package ralbero.policy.repository.prpcopy;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpcopy.PrpCopyInsured;

public interface PrpCopyInsuredRepos extends CrudRepository<PrpCopyInsured, Long> {
}
