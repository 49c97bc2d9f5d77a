/*
 * Spring Data CRUD repository for PrpcCommission with Long ids and no custom queries.
 */
package ralbero.policy.repository.prpc;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpc.PrpcCommission;

public interface PrpcCommissionRepos extends CrudRepository<PrpcCommission, Long> {
}
