/*
 * Applicant details for a group: name, identity, contact person, contact channels, bank account
 * and postal address, all as strings.
 */
package ralbero.policy.vo.nofeerequest;

import lombok.Data;

@Data
public class GroupPersonnelInfo {

    private String groupName;
    private String identifyType;
    private String identifyNumber;
    private String sex;
    private String linkerName;
    private String mobile;
    private String email;
    private String bank;
    private String account;
    private String postAddress;
    private String postCode;
}
