/*
 * Correction reply giving the policy and endorsement numbers, with count and premium change as
 * text.
 */
package ralbero.policy.vo.correctresponse;

import lombok.Data;

@Data
public class Response {

    private String policyNo;
    private String endorseNo;
    private String insuredCount;
    private String chgPremium;
}
