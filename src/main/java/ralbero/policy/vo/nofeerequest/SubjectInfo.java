/*
 * Groups a list of insurants with the list of plans that cover them.
 */
package ralbero.policy.vo.nofeerequest;

import java.util.List;

import lombok.Data;

@Data
public class SubjectInfo {

    private List<InsurantInfo> insurantInfoList;
    private List<PlanInfo> planInfoList;
}
