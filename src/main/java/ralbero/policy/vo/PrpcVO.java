/*
 * Bundles a proposal's main row with its insured, nature, individual-list, kind, engage and
 * commission rows. The insured and nature rows appear both as single objects and as lists. Lombok
 * @Data supplies accessors and equality over every field.
 */
package ralbero.policy.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import ralbero.policy.model.prpc.PrpcCommission;
import ralbero.policy.model.prpc.PrpcEngage;
import ralbero.policy.model.prpc.PrpcInsured;
import ralbero.policy.model.prpc.PrpcInsuredIdvList;
import ralbero.policy.model.prpc.PrpcInsuredIdvListNature;
import ralbero.policy.model.prpc.PrpcInsuredNature;
import ralbero.policy.model.prpc.PrpcItemKind;
import ralbero.policy.model.prpc.PrpcMain;

/**
 * 投保单及其从表, as saved to the Prpc tables; crosses Motan to PremiumApi.
 */
@Data
public class PrpcVO implements Serializable {

    private String brNo;
    private PrpcMain prpcMain;
    /**
     * Java serialization of this object also serializes every nested entity. The entities are
     * Serializable through BaseEntity, and the List values must be serializable implementations
     * such as ArrayList.
     */
    private PrpcInsured prpcInsuredInsurePerson;
    private PrpcInsuredNature prpcInsuredNatureInsurePerson;
    private PrpcInsuredIdvList prpcInsuredIdvList;
    private List<PrpcInsured> prpcInsuredList;
    private List<PrpcInsuredNature> prpcInsuredNatureList;
    private List<PrpcInsuredIdvList> prpcInsuredIdvListList;
    private List<PrpcInsuredIdvListNature> prpcInsuredIdvListNatureList;
    private List<PrpcItemKind> prpcItemKindList;
    private List<PrpcEngage> prpcEngageList;
    private PrpcCommission prpcCommission;
}
