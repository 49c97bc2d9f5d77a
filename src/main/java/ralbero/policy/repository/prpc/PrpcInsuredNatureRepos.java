/*
 * Spring Data repository for PrpcInsuredNature with single-row and list lookups on the same two
 * columns.
 */
package ralbero.policy.repository.prpc;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpc.PrpcInsuredNature;

public interface PrpcInsuredNatureRepos extends CrudRepository<PrpcInsuredNature, Long> {

    /**
     * This returns null when nothing matches and throws IncorrectResultSizeDataAccessException
     * when more than one row matches. Use the findAll form when several rows can match.
     */
    PrpcInsuredNature findByProposalNoAndInsuredFlag(String proposalNo, String insuredFlag);

    List<PrpcInsuredNature> findAllByProposalNoAndInsuredFlag(String proposalNo, String insuredFlag);
}
