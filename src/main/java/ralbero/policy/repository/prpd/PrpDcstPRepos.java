/*
 * Spring Data CRUD repository for PrpDcstP with no custom queries.
 */
package ralbero.policy.repository.prpd;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpd.PrpDcstP;

public interface PrpDcstPRepos extends CrudRepository<PrpDcstP, Long> {
}
