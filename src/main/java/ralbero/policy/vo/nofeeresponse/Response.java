/*
 * Has a no-arg constructor, which bean-style binding needs, and a one-argument constructor taking
 * the PolicyInfo.
 */
package ralbero.policy.vo.nofeeresponse;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Response {

    private PolicyInfo policyInfo;
}
