/*
 * JSON envelope pairing the shared Header with a correctrequest Request and a correctresponse
 * Response.
 */
package ralbero.policy.vo;

import lombok.Data;
import ralbero.policy.vo.correctrequest.Request;
import ralbero.policy.vo.correctresponse.Response;

@Data
public class EdiCorrectVO {

    private Header header;
    private Request request;
    private Response response;
}
