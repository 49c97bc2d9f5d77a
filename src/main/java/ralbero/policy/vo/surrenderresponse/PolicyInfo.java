/*
 * Surrender result: policy number and endorsement number.
 */
package ralbero.policy.vo.surrenderresponse;

import lombok.Data;

@Data
public class PolicyInfo {

    private String policyNo;
    private String endorseNo;
}
