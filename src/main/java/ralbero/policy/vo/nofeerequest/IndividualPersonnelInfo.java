/*
 * Individual applicant details. Age and birthday are separate strings, so nothing here keeps them
 * consistent.
 */
package ralbero.policy.vo.nofeerequest;

import lombok.Data;

@Data
public class IndividualPersonnelInfo {

    private String insuredName;
    private String identifyType;
    private String identifyNumber;
    private String sex;
    private String age;
    private String birthday;
    private String mobile;
    private String email;
}
