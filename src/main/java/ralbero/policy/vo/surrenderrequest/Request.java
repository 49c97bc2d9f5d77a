/*
 * Surrender request wrapping a single PolicyInfo.
 */
package ralbero.policy.vo.surrenderrequest;

import lombok.Data;

@Data
public class Request {

    private PolicyInfo policyInfo;
}
