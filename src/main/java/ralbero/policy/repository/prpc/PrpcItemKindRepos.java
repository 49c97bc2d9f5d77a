/*
 * Spring Data CRUD repository for PrpcItemKind with no custom queries.
 */
package ralbero.policy.repository.prpc;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpc.PrpcItemKind;

public interface PrpcItemKindRepos extends CrudRepository<PrpcItemKind, Long> {
}
