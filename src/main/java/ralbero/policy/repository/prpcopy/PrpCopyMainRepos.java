/*
 * Spring Data repository for PrpCopyMain with one derived single-row lookup by applyNo, which
 * returns null when none matches.
 */
package ralbero.policy.repository.prpcopy;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpcopy.PrpCopyMain;

public interface PrpCopyMainRepos extends CrudRepository<PrpCopyMain, Long> {

    PrpCopyMain findByApplyNo(String applyNo);
}
