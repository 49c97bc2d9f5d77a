/*
 * JSON envelope pairing the shared Header with a queryrequest Request and the nofeeresponse
 * Response.
 */
package ralbero.policy.vo;

import lombok.Data;
import ralbero.policy.vo.nofeeresponse.Response;
import ralbero.policy.vo.queryrequest.Request;

@Data
public class EdiQueryVO {

    private Header header;
    private Request request;
    private Response response;
}
