/*
 * Names the policy to query, by policyNo.
 */
package ralbero.policy.vo.queryrequest;

import lombok.Data;

@Data
public class PolicyInfo {

    private String policyNo;
}
