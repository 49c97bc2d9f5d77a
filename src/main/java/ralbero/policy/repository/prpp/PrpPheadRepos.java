/*
 * Spring Data CRUD repository for PrpPhead with no custom queries.
 */
package ralbero.policy.repository.prpp;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpp.PrpPhead;

public interface PrpPheadRepos extends CrudRepository<PrpPhead, Long> {
}
