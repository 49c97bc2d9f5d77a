/*
 * JSON envelope pairing the shared Header with a surrenderrequest Request and a surrenderresponse
 * Response.
 */
package ralbero.policy.vo;

import lombok.Data;
import ralbero.policy.vo.surrenderrequest.Request;
import ralbero.policy.vo.surrenderresponse.Response;

@Data
public class EdiSurrenderVO {

    private Header header;
    private Request request;
    private Response response;
}
