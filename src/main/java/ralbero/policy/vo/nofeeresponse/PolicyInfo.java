/*
 * Reply fields: proposal number, policy number and total premium as text.
 */
package ralbero.policy.vo.nofeeresponse;

import lombok.Data;

@Data
public class PolicyInfo {

    private String proposalNo;
    private String policyNo;
    private String sumPremium;
}
