/*
 * One duty line. Premium, amount and rate arrive as strings, whereas PrpcItemKind stores them as
 * BigDecimal.
 */
package ralbero.policy.vo.nofeerequest;

import lombok.Data;

@Data
public class DutyInfo {

    private String kindCode;
    private String kindName;
    private String premium;
    private String amount;
    private String rate;
}
