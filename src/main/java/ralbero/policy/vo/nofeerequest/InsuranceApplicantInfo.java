/*
 * Applicant given as individual details, group details, or both. Each field can be null
 * independently.
 */
package ralbero.policy.vo.nofeerequest;

import lombok.Data;

@Data
public class InsuranceApplicantInfo {

    private IndividualPersonnelInfo individualPersonnelInfo;
    private GroupPersonnelInfo groupPersonnelInfo;
}
