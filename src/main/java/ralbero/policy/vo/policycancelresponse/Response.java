/*
 * Cancellation reply carrying one PolicyInfo entry per policy.
 */
package ralbero.policy.vo.policycancelresponse;

import java.util.List;

import lombok.Data;

@Data
public class Response {

    private List<PolicyInfo> policyInfoList;
}
