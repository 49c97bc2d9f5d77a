/*
 * Create request wrapper holding one AhsPolicy.
 */
package ralbero.policy.vo.nofeerequest;

import lombok.Data;

@Data
public class Request {

    private AhsPolicy ahsPolicy;
}
