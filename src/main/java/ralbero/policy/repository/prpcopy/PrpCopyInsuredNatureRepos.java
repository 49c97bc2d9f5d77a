/*
 * Spring Data CRUD repository for PrpCopyInsuredNature with Long ids and no custom queries.
 */
package ralbero.policy.repository.prpcopy;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpcopy.PrpCopyInsuredNature;

public interface PrpCopyInsuredNatureRepos extends CrudRepository<PrpCopyInsuredNature, Long> {
}
