/*
 * Query request wrapping a single PolicyInfo.
 */
package ralbero.policy.vo.queryrequest;

import lombok.Data;

@Data
public class Request {

    private PolicyInfo policyInfo;
}
