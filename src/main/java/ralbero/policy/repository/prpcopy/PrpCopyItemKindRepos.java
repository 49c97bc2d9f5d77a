/*
 * Spring Data CRUD repository for PrpCopyItemKind with Long ids and no custom queries.
 */
package ralbero.policy.repository.prpcopy;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpcopy.PrpCopyItemKind;

public interface PrpCopyItemKindRepos extends CrudRepository<PrpCopyItemKind, Long> {
}
