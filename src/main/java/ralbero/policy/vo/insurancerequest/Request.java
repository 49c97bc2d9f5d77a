/*
 * Request whose only content is a proposalNo.
 */
package ralbero.policy.vo.insurancerequest;

import lombok.Data;

@Data
public class Request {

    private String proposalNo;
}
