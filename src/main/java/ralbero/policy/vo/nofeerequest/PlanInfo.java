/*
 * One plan chosen for a subject: product and project codes and names, amount as text, and its duty
 * and engage lists.
 */
package ralbero.policy.vo.nofeerequest;

import java.util.List;

import lombok.Data;

@Data
public class PlanInfo {

    private String productCode;
    private String productName;
    private String projectCode;
    private String projectName;
    private String amount;
    private List<DutyInfo> dutyInfoList;
    private List<EngageInfo> engageInfoList;
}
