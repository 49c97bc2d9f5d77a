/*
 * Root of the create request: base policy info, the applicant, and subjects that each pair
 * insurants with plans.
 */
package ralbero.policy.vo.nofeerequest;

import java.util.List;

import lombok.Data;

@Data
public class AhsPolicy {

    private PolicyBaseInfo policyBaseInfo;
    private InsuranceApplicantInfo insuranceApplicantInfo;
    private List<SubjectInfo> subjectInfoList;
}
