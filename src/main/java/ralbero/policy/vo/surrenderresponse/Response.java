/*
 * Wraps a single PolicyInfo as the body of a response, with Lombok @Data generating its getters,
 * setters, equals, hashCode and toString.
 */
package ralbero.policy.vo.surrenderresponse;

import lombok.Data;

@Data
public class Response {

    private PolicyInfo policyInfo;
}
