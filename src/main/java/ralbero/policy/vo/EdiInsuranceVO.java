/*
 * JSON envelope pairing the shared Header with an insurancerequest Request and the nofeeresponse
 * Response.
 */
package ralbero.policy.vo;

import lombok.Data;
import ralbero.policy.vo.insurancerequest.Request;
import ralbero.policy.vo.nofeeresponse.Response;

@Data
public class EdiInsuranceVO {

    private Header header;
    private Request request;
    private Response response;
}
