/*
 * Spring Data CRUD repository for PrpPinsuredidvlist with Long ids and no custom queries.
 */
package ralbero.policy.repository.prpp;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpp.PrpPinsuredidvlist;

public interface PrpPinsuredidvlistRepos extends CrudRepository<PrpPinsuredidvlist, Long> {
}
