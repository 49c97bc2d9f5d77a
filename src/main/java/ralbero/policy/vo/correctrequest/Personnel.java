/*
 * One person in a correction request. Every field, birthday included, is plain text as received.
 */
package ralbero.policy.vo.correctrequest;

import lombok.Data;

@Data
public class Personnel {

    private String insuredCname;
    private String identifyType;
    private String identifyNumber;
    private String sex;
    private String birthday;
    private String mobile;
    private String email;
}
