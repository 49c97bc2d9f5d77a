/*
 * Spring Data CRUD repository for PrpPmain with no custom queries.
 */
package ralbero.policy.repository.prpp;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpp.PrpPmain;

public interface PrpPmainRepos extends CrudRepository<PrpPmain, Long> {
}
