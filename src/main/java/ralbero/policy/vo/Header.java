package ralbero.policy.vo;

import lombok.Data;

/**
 * 报文头: the request's header is reused, with the response code and message set, as the answer's.
 */
@Data
public class Header {

    public static final String STATUS_CODE_SUCCESS = "200";
    public static final String STATUS_CODE_FAILURE = "500";

    private String brNo;
    private String comCode;
    private String riskCode;
    private String classCode;
    private String agentCode;
    private String inputTime;
    private String responseCode;
    private String responseMessage;
}
