/*
 * Spring Data repository for PrpcMain with derived lookups by policyNo or by proposalNo. Each
 * returns one row, or null when none matches.
 */
package ralbero.policy.repository.prpc;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpc.PrpcMain;

public interface PrpcMainRepos extends CrudRepository<PrpcMain, Long> {

    PrpcMain findByPolicyNo(String policyNo);

    PrpcMain findByProposalNo(String proposalNo);
}
