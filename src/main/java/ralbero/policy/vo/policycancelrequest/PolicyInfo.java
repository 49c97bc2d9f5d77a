/*
 * Names one policy to cancel, by policyNo.
 */
package ralbero.policy.vo.policycancelrequest;

import lombok.Data;

@Data
public class PolicyInfo {

    private String policyNo;
}
