/*
 * Cancellation request carrying a list of policies, so several can be named at once.
 */
package ralbero.policy.vo.policycancelrequest;

import java.util.List;

import lombok.Data;

@Data
public class Request {

    private List<PolicyInfo> policyInfoList;
}
