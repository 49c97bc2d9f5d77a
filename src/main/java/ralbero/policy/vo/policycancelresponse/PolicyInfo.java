/*
 * Cancellation result for one policy: its number and the endorsement number.
 */
package ralbero.policy.vo.policycancelresponse;

import lombok.Data;

@Data
public class PolicyInfo {

    private String policyNo;
    private String endorseNo;
}
