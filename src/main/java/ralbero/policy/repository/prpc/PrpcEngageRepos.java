/*
 * Spring Data CRUD repository for PrpcEngage with no custom queries.
 */
package ralbero.policy.repository.prpc;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpc.PrpcEngage;

public interface PrpcEngageRepos extends CrudRepository<PrpcEngage, Long> {
}
