/*
 * Spring Data repository for PrpcInsuredIdvList with one derived lookup.
 */
package ralbero.policy.repository.prpc;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

import ralbero.policy.model.prpc.PrpcInsuredIdvList;

public interface PrpcInsuredIdvListRepos extends CrudRepository<PrpcInsuredIdvList, Long> {

    /**
     * The query is derived from the method name and matches all three columns. It returns null
     * when no row matches and fails when several do.
     */
    PrpcInsuredIdvList findByIdentifyNumberAndProposalNoAndIsDelete(String identifyNumber, String proposalNo, Boolean isDelete);
}
