package ralbero.channel.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Stand-in for the channel service's commission rate, which cannot be had here. The scale is a
 * percentage, read by PrpcEntityUtils.setPrpcCommissionInPrpcVO.
 */
public class ChannelCommissionRate implements Serializable {

    private BigDecimal commissionScale;

    public BigDecimal getCommissionScale() {
        return commissionScale;
    }

    public void setCommissionScale(BigDecimal commissionScale) {
        this.commissionScale = commissionScale;
    }
}
