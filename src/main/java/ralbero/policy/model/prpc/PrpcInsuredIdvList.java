/*
 * JPA entity for one person on a proposal's individual list, with identity, contact, bank and
 * postal fields. PrpcInsuredIdvListRepos matches rows on identifyNumber, proposalNo and isDelete,
 * so passing false skips rows flagged as deleted.
 */
package ralbero.policy.model.prpc;

import java.util.Date;

import javax.persistence.Entity;

import lombok.Data;
import ralbero.policy.model.BaseEntity;

@Data
@Entity
public class PrpcInsuredIdvList extends BaseEntity {

    private String proposalNo;
    private String insuredFlag;
    private String insuredCname;
    private String insuredIdentity;
    private String identifyType;
    private String identifyNumber;
    private String sex;
    private Integer age;
    private Date birthday;
    private String mobile;
    private String email;
    private String bank;
    private String account;
    private String postAddress;
    private String postCode;
    private String linkerName;
}
