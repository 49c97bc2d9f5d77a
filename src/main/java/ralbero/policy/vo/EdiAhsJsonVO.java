/*
 * JSON envelope pairing the shared Header with a nofeerequest Request and a nofeeresponse
 * Response.
 */
package ralbero.policy.vo;

import lombok.Data;
import ralbero.policy.vo.nofeerequest.Request;
import ralbero.policy.vo.nofeeresponse.Response;

@Data
public class EdiAhsJsonVO {

    private Header header;
    private Request request;
    private Response response;
}
