/*
 * Spring Data CRUD repository for PrpPinsured with no custom queries.
 */
package ralbero.policy.repository.prpp;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpp.PrpPinsured;

public interface PrpPinsuredRepos extends CrudRepository<PrpPinsured, Long> {
}
