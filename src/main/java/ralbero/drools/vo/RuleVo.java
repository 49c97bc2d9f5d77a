package ralbero.drools.vo;

import lombok.Data;

/**
 * The fact that rules write their outcome into, beside the business object they check.
 */
@Data
public class RuleVo<T> {

    private T businessObj;

    private String riskCode;

    private boolean cannelFlag;

    private boolean businessSuccessFlag = true;

    private String message;
}
