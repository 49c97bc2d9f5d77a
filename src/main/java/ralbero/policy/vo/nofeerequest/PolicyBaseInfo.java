/*
 * Base policy fields, all as strings, dates and premium included, so parsing happens wherever they
 * are used.
 */
package ralbero.policy.vo.nofeerequest;

import lombok.Data;

@Data
public class PolicyBaseInfo {

    private String policyNo;
    private String policyType;
    private String jfeeFlag;
    private String startDate;
    private String endDate;
    private String currecy;
    private String sumPremium;
    private String insuredCount;
    private String insuredIdentity;
}
