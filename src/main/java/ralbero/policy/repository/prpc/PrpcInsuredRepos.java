/*
 * Spring Data repository for PrpcInsured with single-row and list lookups by proposalNo and
 * insuredFlag.
 */
package ralbero.policy.repository.prpc;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpc.PrpcInsured;

public interface PrpcInsuredRepos extends CrudRepository<PrpcInsured, Long> {

    /**
     * This fails when more than one row matches, so the list form suits insuredFlag values shared
     * by several rows.
     */
    PrpcInsured findByProposalNoAndInsuredFlag(String proposalNo, String insuredFlag);

    List<PrpcInsured> findAllByProposalNoAndInsuredFlag(String proposalNo, String insuredFlag);
}
