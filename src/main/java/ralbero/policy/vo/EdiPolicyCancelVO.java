/*
 * JSON envelope pairing the shared Header with a policycancelrequest Request and a
 * policycancelresponse Response.
 */
package ralbero.policy.vo;

import lombok.Data;
import ralbero.policy.vo.policycancelrequest.Request;
import ralbero.policy.vo.policycancelresponse.Response;

@Data
public class EdiPolicyCancelVO {

    private Header header;
    private Request request;
    private Response response;
}
