/*
 * Surrender details: policy, endorsement type, changed amount and valid date, all as strings.
 */
package ralbero.policy.vo.surrenderrequest;

import lombok.Data;

@Data
public class PolicyInfo {

    private String policyNo;
    private String endorType;
    private String actualChangedAmount;
    private String validDate;
}
