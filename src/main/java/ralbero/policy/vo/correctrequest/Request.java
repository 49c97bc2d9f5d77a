/*
 * Correction request carrying the policy number, endorsement type, premium change as text, and the
 * affected personnel.
 */
package ralbero.policy.vo.correctrequest;

import java.util.List;

import lombok.Data;

@Data
public class Request {

    private String policyNo;
    private String endorType;
    private String chgPremium;
    private List<Personnel> personnelList;
}
