/*
 * Spring Data CRUD repository for PrpPinsuredNature with Long ids and no custom queries.
 */
package ralbero.policy.repository.prpp;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpp.PrpPinsuredNature;

public interface PrpPinsuredNatureRepos extends CrudRepository<PrpPinsuredNature, Long> {
}
