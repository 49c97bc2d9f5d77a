/*
 * Persists a quotation's Prpc entities, and a mirror row in the matching PrpCopy table for most of
 * them, within one Spring transaction, so a runtime failure rolls back every save made by the
 * call. Each mirror is built by copying bean properties from the Prpc entity and then setting
 * applyNo to the proposal number. That applyNo is how savePolicyNoToPrpcMainAndPrpCopyMain later
 * finds the copy of the main row. Parts that Lang.isEmpty reports as empty are skipped, and the
 * individual-list entities get no mirror. One entry point takes a PrpcVO plus a PrpdVO, while the
 * other takes the parts separately and uses this class's own copy helpers.
 */
package ralbero.policy.api.service.prpc;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import ralbero.policy.api.service.utils.PrpcEntityUtils;
import ralbero.policy.model.prpc.PrpcCommission;
import ralbero.policy.model.prpc.PrpcEngage;
import ralbero.policy.model.prpc.PrpcInsured;
import ralbero.policy.model.prpc.PrpcInsuredIdvList;
import ralbero.policy.model.prpc.PrpcInsuredNature;
import ralbero.policy.model.prpc.PrpcItemKind;
import ralbero.policy.model.prpc.PrpcMain;
import ralbero.policy.model.prpcopy.PrpCopyCommission;
import ralbero.policy.model.prpcopy.PrpCopyEngage;
import ralbero.policy.model.prpcopy.PrpCopyInsured;
import ralbero.policy.model.prpcopy.PrpCopyInsuredNature;
import ralbero.policy.model.prpcopy.PrpCopyItemKind;
import ralbero.policy.model.prpcopy.PrpCopyMain;
import ralbero.policy.repository.prpc.PrpcCommissionRepos;
import ralbero.policy.repository.prpc.PrpcEngageRepos;
import ralbero.policy.repository.prpc.PrpcInsuredIdvListRepos;
import ralbero.policy.repository.prpc.PrpcInsuredNatureRepos;
import ralbero.policy.repository.prpc.PrpcInsuredRepos;
import ralbero.policy.repository.prpc.PrpcItemKindRepos;
import ralbero.policy.repository.prpc.PrpcMainRepos;
import ralbero.policy.repository.prpcopy.PrpCopyCommissionRepos;
import ralbero.policy.repository.prpcopy.PrpCopyEngageRepos;
import ralbero.policy.repository.prpcopy.PrpCopyInsuredNatureRepos;
import ralbero.policy.repository.prpcopy.PrpCopyInsuredRepos;
import ralbero.policy.repository.prpcopy.PrpCopyItemKindRepos;
import ralbero.policy.repository.prpcopy.PrpCopyMainRepos;
import ralbero.policy.repository.prpd.PrpDcstPRepos;
import ralbero.policy.vo.PrpcVO;
import ralbero.policy.vo.PrpdVO;
import ralbero.utils.Lang;

@Service
@Transactional
public class PrpcMainService {

    /**
     * Repositories for the Prpc tables, which hold the quotation entities themselves.
     */
    @Autowired
    private PrpcMainRepos prpcMainRepos;

    @Autowired
    private PrpcInsuredRepos prpcInsuredRepos;

    @Autowired
    private PrpcInsuredNatureRepos prpcInsuredNatureRepos;

    @Autowired
    private PrpcInsuredIdvListRepos prpcInsuredIdvListRepos;

    @Autowired
    private PrpcItemKindRepos prpcItemKindRepos;

    @Autowired
    private PrpcEngageRepos prpcEngageRepos;

    @Autowired
    private PrpcCommissionRepos prpcCommissionRepos;

    /**
     * Repositories for the PrpCopy tables, where each row saved by this class is a property copy
     * of a Prpc entity linked by applyNo.
     */
    @Autowired
    private PrpCopyMainRepos prpCopyMainRepos;

    @Autowired
    private PrpCopyInsuredRepos prpCopyInsuredRepos;

    @Autowired
    private PrpCopyInsuredNatureRepos prpCopyInsuredNatureRepos;

    @Autowired
    private PrpCopyItemKindRepos prpCopyItemKindRepos;

    @Autowired
    private PrpCopyEngageRepos prpCopyEngageRepos;

    @Autowired
    private PrpCopyCommissionRepos prpCopyCommissionRepos;

    /**
     * Saves the PrpDcstP list carried by PrpdVO, and only savePrpcAndPrpCopyAndPrpd uses it.
     */
    @Autowired
    private PrpDcstPRepos prpDcstPRepos;


    /**
     * 保存报价信息到Prpc、PrpCopy 和 Prpd
     * @param prpcVO
     * @param prpdVO
     */
    public void savePrpcAndPrpCopyAndPrpd(PrpcVO prpcVO,PrpdVO prpdVO){
        /**Prpc start*/
        prpcMainRepos.save(prpcVO.getPrpcMain());

        // Each mirror is built after its Prpc save, from the same entity object, into a new copy
        // instance, and this order repeats for every part below.
        PrpCopyMain prpCopyMain = PrpcEntityUtils.copyPrpcToPrpCopy(prpcVO.getPrpcMain(),new PrpCopyMain());
        // savePolicyNoToPrpcMainAndPrpCopyMain looks the main copy up by applyNo, so it must get
        // the proposal number here for a policy number to be written back later.
        prpCopyMain.setApplyNo(prpcVO.getPrpcMain().getProposalNo());
        prpCopyMainRepos.save(prpCopyMain);

        PrpcInsured prpcInsuredInsurePerson = prpcVO.getPrpcInsuredInsurePerson();
        // The PrpDcstP list from prpdVO is saved only inside this branch, so when the
        // insure-person entity is empty no Prpd rows are written, even if prpdVO carries some.
        if(!Lang.isEmpty(prpcInsuredInsurePerson)){
            prpcInsuredRepos.save(prpcInsuredInsurePerson);

            PrpCopyInsured prpCopyInsured = PrpcEntityUtils.copyPrpcToPrpCopy(prpcInsuredInsurePerson,new PrpCopyInsured());
            prpCopyInsured.setApplyNo(prpcInsuredInsurePerson.getProposalNo());
            prpCopyInsuredRepos.save(prpCopyInsured);

            prpDcstPRepos.save(prpdVO.getPrpDcstPList());
        }

        PrpcInsuredNature prpcInsuredNatureInsurePerson = prpcVO.getPrpcInsuredNatureInsurePerson();
        if(!Lang.isEmpty(prpcInsuredNatureInsurePerson)){
            prpcInsuredNatureRepos.save(prpcInsuredNatureInsurePerson);

            PrpCopyInsuredNature prpCopyInsuredNature = PrpcEntityUtils.copyPrpcToPrpCopy(prpcInsuredNatureInsurePerson,new PrpCopyInsuredNature());
            prpCopyInsuredNature.setApplyNo(prpcInsuredNatureInsurePerson.getProposalNo());
            prpCopyInsuredNatureRepos.save(prpCopyInsuredNature);
        }

        // The individual-list entity and the individual-list list below are saved to Prpc only,
        // with no PrpCopy mirror.
        PrpcInsuredIdvList prpcInsuredIdvList = prpcVO.getPrpcInsuredIdvList();
        if(!Lang.isEmpty(prpcInsuredIdvList)){
            prpcInsuredIdvListRepos.save(prpcInsuredIdvList);
        }

        List<PrpcInsured> prpcInsuredList = prpcVO.getPrpcInsuredList();
        if(!Lang.isEmpty(prpcInsuredList)){
            prpcInsuredRepos.save(prpcInsuredList);
            List<PrpCopyInsured> prpCopyInsuredList = PrpcEntityUtils.copyPrpcListPrpcCopyList(prpcInsuredList,new ArrayList<>(),PrpCopyInsured.class);
            for (PrpCopyInsured prpCopyInsured : prpCopyInsuredList){
                // Every copy takes the proposal number of the first source item, so three insured
                // rows yield three copies whose applyNo all equal item 0's proposalNo. The nature,
                // item-kind and engage lists below follow the same rule.
                prpCopyInsured.setApplyNo(prpcInsuredList.get(0).getProposalNo());
            }
            prpCopyInsuredRepos.save(prpCopyInsuredList);
        }

        List<PrpcInsuredNature> prpcInsuredNatureList = prpcVO.getPrpcInsuredNatureList();
        if(!Lang.isEmpty(prpcInsuredNatureList)){
            prpcInsuredNatureRepos.save(prpcInsuredNatureList);

            List<PrpCopyInsuredNature> prpCopyInsuredNatureList = PrpcEntityUtils.copyPrpcListPrpcCopyList(prpcInsuredNatureList,new ArrayList<>(),PrpCopyInsuredNature.class);
            for (PrpCopyInsuredNature prpCopyInsuredNature : prpCopyInsuredNatureList){
                prpCopyInsuredNature.setApplyNo(prpcInsuredNatureList.get(0).getProposalNo());
            }
            prpCopyInsuredNatureRepos.save(prpCopyInsuredNatureList);
        }

        List<PrpcInsuredIdvList> prpcInsuredIdvListList = prpcVO.getPrpcInsuredIdvListList();
        if(!Lang.isEmpty(prpcInsuredIdvListList)){
            prpcInsuredIdvListRepos.save(prpcInsuredIdvListList);
        }

        List<PrpcItemKind> prpcItemKindList = prpcVO.getPrpcItemKindList();
        if(!Lang.isEmpty(prpcItemKindList)){
            prpcItemKindRepos.save(prpcItemKindList);

            List<PrpCopyItemKind> prpCopyItemKindList = PrpcEntityUtils.copyPrpcListPrpcCopyList(prpcItemKindList,new ArrayList<>(),PrpCopyItemKind.class);
            for (PrpCopyItemKind prpCopyItemKind : prpCopyItemKindList){
                prpCopyItemKind.setApplyNo(prpcItemKindList.get(0).getProposalNo());
            }
            prpCopyItemKindRepos.save(prpCopyItemKindList);
        }

        List<PrpcEngage> prpcEngageList = prpcVO.getPrpcEngageList();
        if(!Lang.isEmpty(prpcEngageList)){
            prpcEngageRepos.save(prpcEngageList);

            List<PrpCopyEngage> prpCopyEngageList = PrpcEntityUtils.copyPrpcListPrpcCopyList(prpcEngageList,new ArrayList<>(),PrpCopyEngage.class);
            for (PrpCopyEngage prpCopyEngage : prpCopyEngageList){
                prpCopyEngage.setApplyNo(prpcEngageList.get(0).getProposalNo());
           }
            prpCopyEngageRepos.save(prpCopyEngageList);
        }

        // Only this method saves a commission and its copy, because savePrpc has no commission
        // parameter.
        PrpcCommission prpcCommission = prpcVO.getPrpcCommission();
        if(!Lang.isEmpty(prpcCommission)){
            prpcCommissionRepos.save(prpcCommission);
            PrpCopyCommission prpCopyCommission = PrpcEntityUtils.copyPrpcToPrpCopy(prpcCommission,new PrpCopyCommission());
            prpCopyCommission.setApplyNo(prpcCommission.getProposalNo());
            prpCopyCommissionRepos.save(prpCopyCommission);
        }
        /**Prpc end*/

    }

    /**
     * Finds the main row by proposal number, the key both save methods store on it.
     */
    public PrpcMain getPrpcMainByProposalNo(String proposalNo){
        return prpcMainRepos.findByProposalNo(proposalNo);
    }

    /**
     * Finds the main row by policy number, which savePolicyNoToPrpcMainAndPrpCopyMain writes back
     * at underwriting.
     */
    public PrpcMain getPrpcMainByPolicyNo(String policyNo){
        return prpcMainRepos.findByPolicyNo(policyNo);
    }

    /**
     * 保存承保时需要回写的保单号policyNo字段到Prpc_main表和PrpCopyMain表
     * @param prpcMain
     */
    public void savePolicyNoToPrpcMainAndPrpCopyMain(PrpcMain prpcMain){
        // The copy is found by applyNo equal to the main row's proposal number, so this expects a
        // main copy saved earlier by one of the save methods. The lookup runs before the PrpcMain
        // save.
        PrpCopyMain prpCopyMainPersist = prpCopyMainRepos.findByApplyNo(prpcMain.getProposalNo());
        // Only policyNo is carried over to the stored copy, and its other columns keep their
        // values. prpcMain is saved exactly as passed in, so both rows hold the same policy number
        // once the transaction commits.
        prpCopyMainPersist.setPolicyNo(prpcMain.getPolicyNo());
        prpcMainRepos.save(prpcMain);
        prpCopyMainRepos.save(prpCopyMainPersist);
    }


    /**
     * Takes the parts as separate arguments instead of a PrpcVO and saves each Prpc part that is
     * not empty, with its PrpCopy mirror. There is no commission or Prpd input here.
     */
    public void savePrpc(PrpcMain prpcMain,PrpcInsured prpcInsuredInsurePerson,PrpcInsuredNature prpcInsuredNatureInsurePerson,PrpcInsuredIdvList prpcInsuredIdvList,
                         List<PrpcInsured> prpcInsuredList,List<PrpcInsuredNature> prpcInsuredNatureList,List<PrpcInsuredIdvList> prpcInsuredIdvListList,
                         List<PrpcItemKind> prpcItemKindList,  List<PrpcEngage> prpcEngageList){
        /**---------------Prpc  start---------------*/
        prpcMainRepos.save(prpcMain);
        // getPrpCopy uses Spring BeanUtils directly rather than PrpcEntityUtils, so only
        // properties with matching names and assignable types reach the copy.
        PrpCopyMain prpCopyMain = getPrpCopy(prpcMain,new PrpCopyMain());
        // Each copy links back to its Prpc row by applyNo = proposalNo, as in savePrpcAndPrpCopyAndPrpd.
        prpCopyMain.setApplyNo(prpcMain.getProposalNo());
        prpCopyMainRepos.save(prpCopyMain);

        if(!Lang.isEmpty(prpcInsuredInsurePerson)){
            prpcInsuredRepos.save(prpcInsuredInsurePerson);
            PrpCopyInsured prpCopy = getPrpCopy(prpcInsuredInsurePerson,new PrpCopyInsured());
            // applyNo is read from the copy's own proposalNo, which getPrpCopy just filled from
            // the source entity, so this line must stay after the copy step.
            prpCopy.setApplyNo(prpCopy.getProposalNo());
            prpCopyInsuredRepos.save(prpCopy);
        }
        if(!Lang.isEmpty(prpcInsuredNatureInsurePerson)){
            prpcInsuredNatureRepos.save(prpcInsuredNatureInsurePerson);
            PrpCopyInsuredNature prpCopy = getPrpCopy(prpcInsuredNatureInsurePerson,new PrpCopyInsuredNature());
            prpCopy.setApplyNo(prpCopy.getProposalNo());
            prpCopyInsuredNatureRepos.save(prpCopy);
        }
        // As in the other save method, individual-list data gets no PrpCopy mirror.
        if(!Lang.isEmpty(prpcInsuredIdvList)){
            prpcInsuredIdvListRepos.save(prpcInsuredIdvList);
        }
        if(!Lang.isEmpty(prpcInsuredList)){
            prpcInsuredRepos.save(prpcInsuredList);
            List<PrpCopyInsured> prpCopyList = getPrpCopyList(prpcInsuredList,new ArrayList<>(),PrpCopyInsured.class);
            for (PrpCopyInsured prpCopy : prpCopyList){
                // Unlike savePrpcAndPrpCopyAndPrpd, each list copy takes its own proposalNo, so
                // items with differing proposal numbers keep them.
                prpCopy.setApplyNo(prpCopy.getProposalNo());
            }
            prpCopyInsuredRepos.save(prpCopyList);
        }
        if(!Lang.isEmpty(prpcInsuredNatureList)){
            prpcInsuredNatureRepos.save(prpcInsuredNatureList);
            List<PrpCopyInsuredNature> prpCopyList = getPrpCopyList(prpcInsuredNatureList,new ArrayList<>(),PrpCopyInsuredNature.class);
            for (PrpCopyInsuredNature prpCopy : prpCopyList){
                prpCopy.setApplyNo(prpCopy.getProposalNo());
            }
            prpCopyInsuredNatureRepos.save(prpCopyList);
        }
        if(!Lang.isEmpty(prpcInsuredIdvListList)){
            prpcInsuredIdvListRepos.save(prpcInsuredIdvListList);
        }
        if(!Lang.isEmpty(prpcItemKindList)){
            prpcItemKindRepos.save(prpcItemKindList);
            List<PrpCopyItemKind> prpCopyList = getPrpCopyList(prpcItemKindList,new ArrayList<>(),PrpCopyItemKind.class);
            for (PrpCopyItemKind prpCopy : prpCopyList){
                prpCopy.setApplyNo(prpCopy.getProposalNo());
            }
            prpCopyItemKindRepos.save(prpCopyList);
        }
        // Engage is the last part saved here, and no commission or Prpd data is handled.
        if(!Lang.isEmpty(prpcEngageList)){
            prpcEngageRepos.save(prpcEngageList);
            List<PrpCopyEngage> prpCopyList = getPrpCopyList(prpcEngageList,new ArrayList<>(),PrpCopyEngage.class);
            for (PrpCopyEngage prpCopy : prpCopyList){
                prpCopy.setApplyNo(prpCopy.getProposalNo());
            }
            prpCopyEngageRepos.save(prpCopyList);
        }
        /**---------------Prpc  end---------------*/
    }
    /**
     * Copies properties that share a name and have an assignable type from t onto the given target
     * k. It returns k itself, so a call can create and fill a new copy in one expression.
     */
    private <T,K> K getPrpCopy(T t,K k){
        BeanUtils.copyProperties(t,k);
        return k;
    }
    /**
     * Appends one new K per source element to kList, in source order, and returns that same list,
     * so an empty source leaves kList unchanged. For example, two PrpcItemKind rows produce two
     * PrpCopyItemKind objects at indexes 0 and 1.
     */
    private <T,K> List<K> getPrpCopyList(List<T> tList, List<K> kList, Class<K> clazz){
        for (T t : tList) {
            K k = null;
            try {
                // newInstance needs K to have an accessible no-argument constructor, and the
                // reflective exceptions are printed rather than rethrown.
                k = clazz.newInstance(); //无参数构造函数获取
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            BeanUtils.copyProperties(t,k);
            kList.add(k);
        }
        return kList;
    }
}
