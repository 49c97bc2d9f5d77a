/*
 * Converts incoming policy request data into policy-copy records and moves data between related
 * record types. convertEdiAhsJsonVOToPrpcVO turns a request into one PrpcVO: a main record,
 * insured records on an individual or group branch chosen by policy type, and item-kind and engage
 * records. Proposal and policy numbers can then be stamped across that VO. A commission record can
 * be derived from its main record, and customer records built from its insured records. Bean
 * copies here pass getNullPropertyNames as the ignore list, so null source values and four audit
 * fields never overwrite the target. Every method is static and none keeps state between calls.
 */
package ralbero.policy.api.service.utils;

import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Component;

import ralbero.channel.model.ChannelCommissionRate;
import ralbero.policy.model.prpc.PrpcCommission;
import ralbero.policy.model.prpc.PrpcEngage;
import ralbero.policy.model.prpc.PrpcInsured;
import ralbero.policy.model.prpc.PrpcInsuredIdvList;
import ralbero.policy.model.prpc.PrpcInsuredIdvListNature;
import ralbero.policy.model.prpc.PrpcInsuredNature;
import ralbero.policy.model.prpc.PrpcItemKind;
import ralbero.policy.model.prpc.PrpcMain;
import ralbero.policy.model.prpd.PrpDcstG;
import ralbero.policy.model.prpd.PrpDcstP;
import ralbero.policy.vo.EdiAhsJsonVO;
import ralbero.policy.vo.Header;
import ralbero.policy.vo.PrpcVO;
import ralbero.policy.vo.PrpdVO;
import ralbero.policy.vo.nofeerequest.AhsPolicy;
import ralbero.policy.vo.nofeerequest.DutyInfo;
import ralbero.policy.vo.nofeerequest.EngageInfo;
import ralbero.policy.vo.nofeerequest.GroupPersonnelInfo;
import ralbero.policy.vo.nofeerequest.IndividualPersonnelInfo;
import ralbero.policy.vo.nofeerequest.InsurantInfo;
import ralbero.policy.vo.nofeerequest.PlanInfo;
import ralbero.policy.vo.nofeerequest.PolicyBaseInfo;
import ralbero.policy.vo.nofeerequest.SubjectInfo;
import ralbero.utils.Lang;
import ralbero.utils.data.DateUtils;

/**
 * PrpCopy实体工具类
 */
@Component
public class PrpcEntityUtils {
    /**
     * Only the list copy and the reflective proposal-number setter write to this logger; other
     * failures are printed as stack traces.
     */
    private static final Logger logger = LoggerFactory.getLogger(PrpcEntityUtils.class);

    /**
     * Every method is static, so callers use the class directly and never need an instance.
     */
    private PrpcEntityUtils() {
    }

    /**
     * Builds the commission record from the main record, then attaches it to the same VO and
     * returns that VO. Non-null main properties with matching names, such as sumPremium, are
     * copied in first. Cost fee is sumPremium × rate / 100: a premium of 200 at rate 15 gives 3000
     * / 100 = 30. Dividing by 100 always has an exact BigDecimal result, so divide needs no
     * rounding mode. The multiply needs sumPremium to have been copied, because a null there
     * throws.
     */
    public static PrpcVO setPrpcCommissionInPrpcVO(PrpcVO prpcVO, ChannelCommissionRate channelCommissionRate) {
        PrpcCommission prpcCommission = new PrpcCommission();
        BeanUtils.copyProperties(prpcVO.getPrpcMain(), prpcCommission, getNullPropertyNames(prpcVO.getPrpcMain()));
        prpcCommission.setCostRate(channelCommissionRate.getCommissionScale());
        prpcCommission.setCostFee(prpcCommission.getSumPremium().multiply(prpcCommission.getCostRate()).divide(new BigDecimal(100)));
        prpcVO.setPrpcCommission(prpcCommission);
        return prpcVO;
    }



    /**
     * 根据T类java对象-->转成k类型返回(其他参数属性不复制)
     * @param t 任意类型实例对象
     * @param k 任意类型实例对象
     * @param <T> 泛型T对象实例
     * @param <K> 泛型K对象实例
     * @return K
     */
    public static <T,K> K copyPrpcToPrpCopy(T t,K k){
        // Copies matching properties onto the caller's instance and returns that same instance.
        // Null source values and the four audit fields are skipped, so the target keeps its own
        // values for them.
        BeanUtils.copyProperties(t,k, getNullPropertyNames(t));
        return k;
    }

    /**
     * 根据T类java对象-->转成k类型返回(其他参数属性不复制)
     * @param tList 任意类型实例list
     * @param kList 任意类型实例list
     * @param kClass 强转泛型类型
     * @param <T> 泛型T对象实例
     * @param <K> 泛型K对象实例
     * @return List<K>
     */
    public static <T,K> List<K> copyPrpcListPrpcCopyList(List<T> tList,List<K> kList,Class<K> kClass) {
        // Appends to the caller's kList rather than a new list, so entries already there are kept.
        // kClass needs an accessible no-argument constructor. Each source element gives exactly
        // one new target, in source order.
        for (T t : tList) {
            K k = null;
            try {
                k = kClass.newInstance();
            }catch (Exception e){
                logger.error("复制到prpCopy失败");
                e.printStackTrace();
            }
            BeanUtils.copyProperties(t,k, getNullPropertyNames(t));
            kList.add(k);
        }
        return kList;
    }

    /**
     * 赋值保单号和投保单号以及其他主表和从表的保单
     * 已经投保单号
     * @param prpcVO
     * @param proposalNo
     * @param policyNo
     * @return
     */
    public static PrpcVO setProposalNoAndPolicyNoToPrpcVO(PrpcVO prpcVO, String proposalNo, String policyNo) {
        // Only the main record receives the policy number; every other part receives only the
        // proposal number.
        PrpcMain prpcMain = prpcVO.getPrpcMain();
        prpcMain.setProposalNo(proposalNo);
        prpcMain.setPolicyNo(policyNo);

        PrpcInsured prpcInsuredInsurePerson = prpcVO.getPrpcInsuredInsurePerson();
        // Each single record and each list is updated only when Lang.isEmpty reports it present.
        // Parts the VO lacks, such as the group records on an individual policy, are skipped.
        if(!Lang.isEmpty(prpcInsuredInsurePerson)){
            prpcInsuredInsurePerson.setProposalNo(proposalNo);
        }
        PrpcInsuredNature prpcInsuredNatureInsurePerson = prpcVO.getPrpcInsuredNatureInsurePerson();
        if(!Lang.isEmpty(prpcInsuredNatureInsurePerson)){
            prpcInsuredNatureInsurePerson.setProposalNo(proposalNo);
        }
        PrpcInsuredIdvList prpcInsuredIdvList = prpcVO.getPrpcInsuredIdvList();
        if(!Lang.isEmpty(prpcInsuredIdvList)){
            prpcInsuredIdvList.setProposalNo(proposalNo);
        }

        List<PrpcInsured> prpcInsuredList = prpcVO.getPrpcInsuredList();
        if(!Lang.isEmpty(prpcInsuredList)){
            // The element class is passed so the setter can be looked up reflectively, because
            // these list types share no common setter type.
            setProposalNo(prpcInsuredList,PrpcInsured.class,proposalNo);
        }
        List<PrpcInsuredNature> prpcInsuredNatureList = prpcVO.getPrpcInsuredNatureList();
        if(!Lang.isEmpty(prpcInsuredNatureList)){
            setProposalNo(prpcInsuredNatureList,PrpcInsuredNature.class,proposalNo);
        }

        List<PrpcInsuredIdvList> prpcInsuredIdvListList = prpcVO.getPrpcInsuredIdvListList();
        if(!Lang.isEmpty(prpcInsuredIdvListList)){
            setProposalNo(prpcInsuredIdvListList,PrpcInsuredIdvList.class,proposalNo);
        }
        List<PrpcInsuredIdvListNature> prpcInsuredIdvListNatureList = prpcVO.getPrpcInsuredIdvListNatureList();
        if(!Lang.isEmpty(prpcInsuredIdvListNatureList)){
            setProposalNo(prpcInsuredIdvListNatureList,PrpcInsuredIdvListNature.class,proposalNo);
        }

        List<PrpcItemKind> prpcItemKindList = prpcVO.getPrpcItemKindList();
        if(!Lang.isEmpty(prpcItemKindList)){
            setProposalNo(prpcItemKindList,PrpcItemKind.class,proposalNo);
        }
        List<PrpcEngage> prpcEngageList = prpcVO.getPrpcEngageList();
        if(!Lang.isEmpty(prpcEngageList)){
            setProposalNo(prpcEngageList,PrpcEngage.class,proposalNo);
        }

        // The commission exists only after setPrpcCommissionInPrpcVO has run. Calling this method
        // first leaves it out.
        PrpcCommission prpcCommission = prpcVO.getPrpcCommission();
        if(!Lang.isEmpty(prpcCommission)){
            prpcCommission.setProposalNo(proposalNo);
        }

        return prpcVO;
    }


    /**
     * 根据PrpcVO获取PrpdVO-->投保人信息
     * @param prpcVO
     * @return
     */
    public static PrpdVO getPrpdVOByPrpcVO(PrpcVO prpcVO) {
        // prpcVO 是入库的PRPC
        // 目标数据是PrpdVO(prpd)
        List<PrpDcstP> prpDcstPList = new ArrayList<>();
        // The first insured record always yields a customer entry. Its nature record may be
        // absent, and then the entry has no birth date.
        if(!Lang.isEmpty(prpcVO.getPrpcInsuredInsurePerson())){//首个被保人
            setPrpDcstP(prpcVO.getPrpcInsuredInsurePerson(),prpcVO.getPrpcInsuredNatureInsurePerson(),prpDcstPList);
            // When the first insured's identity differs from Constants.myself, each insured in the
            // list also gets an entry, added after the first one. The lists are then read without
            // a null check, so they must have been set.
            if(!Constants.myself.equals(prpcVO.getPrpcInsuredInsurePerson().getInsuredIdentity())){//不等于本人（被保人）
                setPrpDcstPInsuredPerson(prpcVO.getPrpcInsuredList(),prpcVO.getPrpcInsuredNatureList(),prpDcstPList);
            }
        }


        if(!Lang.isEmpty(prpcVO.getPrpcInsuredIdvList())){//首个被保人(团体)

        }

        // The returned VO carries only the individual customer list built above.
        PrpdVO prpdVO = new PrpdVO();
        prpdVO.setPrpDcstPList(prpDcstPList);

        return prpdVO;
    }

    /**
     *  EdiAhsJsonVO to PrpcVO
     * @param ediAhsJsonVO
     * @return
     */
    public static PrpcVO convertEdiAhsJsonVOToPrpcVO(EdiAhsJsonVO ediAhsJsonVO) {
        PrpcVO prpcVO = new PrpcVO();
        // The main record is built first because its policy type picks the individual or group
        // branch below. If the type matches neither constant, no insured data is set on the VO.
        PrpcMain prpcMain = getPrpcMain(ediAhsJsonVO);
        prpcVO.setPrpcMain(prpcMain);

        PrpcInsured prpcInsuredInsurePerson = null;
        PrpcInsuredNature prpcInsuredNatureInsurePerson = null;

        PrpcInsuredIdvList prpcInsuredIdvList = null;
        if(Constants.personnel.equals(prpcMain.getPolicyType())){//个人
            //构造首个被保人信息-prpcInsured
            prpcInsuredInsurePerson = getPrpcInsured(ediAhsJsonVO, null,Constants.insurePerson);
            prpcVO.setPrpcInsuredInsurePerson(prpcInsuredInsurePerson);
            // getPrpcInsured always sets the nature to Constants.naturePerson, so for this record
            // this branch is the one taken.
            if(Constants.naturePerson.equals(prpcInsuredInsurePerson.getInsuredNature())){//本人
                //构造首个被保人自然信息
                prpcInsuredNatureInsurePerson = getPrpcInsuredNature(ediAhsJsonVO, null,prpcInsuredInsurePerson.getInsuredFlag());
                prpcVO.setPrpcInsuredNatureInsurePerson(prpcInsuredNatureInsurePerson);
            }else if(Constants.artificialPerson.equals(prpcInsuredInsurePerson.getInsuredNature())){//非本人

            }
        }else if(Constants.group.equals(prpcMain.getPolicyType())){//团体
            //构造首个被保人信息-prpcInsuredIdvList
            prpcInsuredIdvList =  getPrpcInsuredIdvList(ediAhsJsonVO, null,Constants.insurePerson);
            prpcVO.setPrpcInsuredIdvList(prpcInsuredIdvList);
        }
        //下面汇总数组

        //被保人自然人：
        List<PrpcInsured> prpcInsuredList = new ArrayList<>();
        List<PrpcInsuredNature> prpcInsuredNatureList = new ArrayList<>();

        //团体下的被保人-个人
        List<PrpcInsuredIdvList> prpcInsuredIdvListList = new ArrayList<>();
        List<PrpcInsuredIdvListNature> prpcInsuredIdvListNatureList = new ArrayList<>();

        //仅个人：
        if(Constants.personnel.equals(prpcMain.getPolicyType())){//个人
            //批量构造被保人自然人：
            setPrpcInsuredsAndPrpcInsuredNatures(ediAhsJsonVO, prpcInsuredList, prpcInsuredNatureList);
            prpcVO.setPrpcInsuredList(prpcInsuredList);
            prpcVO.setPrpcInsuredNatureList(prpcInsuredNatureList);
        }else if(Constants.group.equals(prpcMain.getPolicyType())){//团体
            //构造批量的被保人信息-prpcInsuredIdvList
            setPrpcInsuredIdvListsAndPrpcInsuredIdvListNatures(ediAhsJsonVO,prpcInsuredIdvListList,prpcInsuredIdvListNatureList);
            prpcVO.setPrpcInsuredIdvListList(prpcInsuredIdvListList);
            prpcVO.setPrpcInsuredIdvListNatureList(prpcInsuredIdvListNatureList);
        }

        //批量构造险种-险别-特约:
        List<PrpcItemKind> prpcItemKindList = new ArrayList<>();
        List<PrpcEngage> prpcEngageList = new ArrayList<>();
        // Item kinds and engages are built for both policy types, and for any other type too.
        setPrpcItemKindsAndPrpcEngages(ediAhsJsonVO,prpcItemKindList,prpcEngageList);
        prpcVO.setPrpcItemKindList(prpcItemKindList);
        prpcVO.setPrpcEngageList(prpcEngageList);
        return prpcVO;
    }

    private static void setPrpDcstG(PrpcInsuredIdvList prpcInsuredIdvList,PrpcInsuredIdvListNature prpcInsuredIdvListNature, List<PrpDcstG> prpDcstGList) {
        PrpDcstG prpDcstG = new PrpDcstG();

    }

    /**
     * Pairs the two lists by position, so the nature list must be at least as long as the insured
     * list. A shorter list throws IndexOutOfBoundsException partway, leaving some entries already
     * added.
     */
    private static void setPrpDcstPInsuredPerson(List<PrpcInsured> prpcInsuredList, List<PrpcInsuredNature> prpcInsuredNatureList, List<PrpDcstP> prpDcstPList) {
        int index = 0;
        for (PrpcInsured prpcInsured : prpcInsuredList) {
            PrpcInsuredNature prpcInsuredNature = prpcInsuredNatureList.get(index);
            setPrpDcstP(prpcInsured, prpcInsuredNature,prpDcstPList);
            index ++;
        }
    }

    /**
     * Maps name, ID type and number, sex and email onto a new customer entry and appends it to the
     * caller's list.
     */
    private static void setPrpDcstP(PrpcInsured prpcInsured,PrpcInsuredNature prpcInsuredNature, List<PrpDcstP> prpDcstPList) {
        PrpDcstP prpDcstP = new PrpDcstP();
        prpDcstP.setCustomerCName(prpcInsured.getInsuredName());//姓名
        prpDcstP.setIdentifyType(prpcInsured.getIdentifyType());//证件号码类型
        prpDcstP.setIdentifyNumber(prpcInsured.getIdentifyNumber());//证件号码
        prpDcstP.setGender(prpcInsured.getSex());//性别
        prpDcstP.setEmail(prpcInsured.getEmail());//邮箱

        if(!Lang.isEmpty(prpcInsuredNature)){
            prpDcstP.setBirthDate(prpcInsuredNature.getBirthday());//出生日期
        }
        prpDcstPList.add(prpDcstP);
    }

    /**
     * 得到对象当中为null的属性
     */
    public static String[] getNullPropertyNames(Object source) {
        // Property descriptors include the read-only "class" property. It is never null, so it is
        // never added.
        final BeanWrapper src = new BeanWrapperImpl(source);
        PropertyDescriptor[] pds = src.getPropertyDescriptors();
        Set<String> emptyNames = new HashSet<String>();
        for(PropertyDescriptor pd : pds) {
            Object srcValue = src.getPropertyValue(pd.getName());
            // Only a real null counts; empty strings and zero values are still copied.
            if ( srcValue == null ) {
                emptyNames.add(pd.getName());
            }
        }
        //公共字段不复制
        emptyNames.add("dateCreated");
        emptyNames.add("lastUpdated");
        emptyNames.add("version");
        emptyNames.add("isDelete");

        String[] result = new String[emptyNames.size()];
        return emptyNames.toArray(result);
    }

    private static <T> void setProposalNo(List<T> tList, Class<T> tClass,String proposalNo) {
        for (T t : tList) {
            try {
                // Spring's findMethod returns null when no such setter exists. Invoking on null
                // then throws, and the catch below logs it. Each element's failure is handled on
                // its own, so the loop still reaches the rest.
                BeanUtils.findMethod(tClass,"setProposalNo",String.class).invoke(t,proposalNo);
            }catch (Exception e){
                logger.error("插入proposalNo投保单号错误");
                e.printStackTrace();
            }
        }
    }

    private static void setPrpcInsuredIdvListsAndPrpcInsuredIdvListNatures(EdiAhsJsonVO ediAhsJsonVO, List<PrpcInsuredIdvList> prpcInsuredIdvListList, List<PrpcInsuredIdvListNature> prpcInsuredIdvListNatureList) {
        // Walks every insurant of every subject, in order, and appends one group insured record
        // per insurant to the first list.
        List<SubjectInfo> subjectInfoList = ediAhsJsonVO.getRequest().getAhsPolicy().getSubjectInfoList();
        for (SubjectInfo subjectInfo : subjectInfoList) {
            List<InsurantInfo> insurantInfoList = subjectInfo.getInsurantInfoList();
            for (InsurantInfo insurantInfo : insurantInfoList) {
                PrpcInsuredIdvList prpcInsuredIdvList = getPrpcInsuredIdvList(ediAhsJsonVO,insurantInfo,Constants.insuredPerson);
                prpcInsuredIdvListList.add(prpcInsuredIdvList);
            }
        }
    }

    private static void setPrpcInsuredsAndPrpcInsuredNatures(EdiAhsJsonVO ediAhsJsonVO, List<PrpcInsured> prpcInsuredList, List<PrpcInsuredNature> prpcInsuredNatureList) {
        List<SubjectInfo> subjectInfoList = ediAhsJsonVO.getRequest().getAhsPolicy().getSubjectInfoList();
        for (SubjectInfo subjectInfo : subjectInfoList) {
            List<InsurantInfo> insurantInfoList = subjectInfo.getInsurantInfoList();
            for (InsurantInfo insurantInfo : insurantInfoList) {
                // Constants.insuredPerson makes both builders read this insurant rather than the
                // applicant.
                PrpcInsured prpcInsured = getPrpcInsured(ediAhsJsonVO,insurantInfo,Constants.insuredPerson);
                prpcInsuredList.add(prpcInsured);

                PrpcInsuredNature prpcInsuredNature = getPrpcInsuredNature(ediAhsJsonVO,insurantInfo,Constants.insuredPerson);
                prpcInsuredNatureList.add(prpcInsuredNature);
            }
        }
    }

    private static void setPrpcItemKindsAndPrpcEngages(EdiAhsJsonVO ediAhsJsonVO, List<PrpcItemKind> prpcItemKindList, List<PrpcEngage> prpcEngageList) {
        Header header = ediAhsJsonVO.getHeader();

        // Subject and plan order is kept in the output. Example: one subject with two plans, each
        // with three duties and one engage, yields six item kinds and two engages.
        List<SubjectInfo> subjectInfoList = ediAhsJsonVO.getRequest().getAhsPolicy().getSubjectInfoList();
        for (SubjectInfo subjectInfo : subjectInfoList) {
            List<PlanInfo> planInfoList = subjectInfo.getPlanInfoList();
            for (PlanInfo planInfo : planInfoList) {
                List<DutyInfo> dutyInfoList = planInfo.getDutyInfoList();
                for (DutyInfo dutyInfo : dutyInfoList) {
                    PrpcItemKind prpcItemKind = new PrpcItemKind();
                    // Risk code comes from the request header, so every item kind in one request
                    // shares it.
                    prpcItemKind.setRiskCode(header.getRiskCode());//险种代码
                    prpcItemKind.setProductCode(planInfo.getProductCode());//产品代码
                    prpcItemKind.setProductName(planInfo.getProductName());//产品名称
                    prpcItemKind.setProjectCode(planInfo.getProjectCode());//方案代码
                    prpcItemKind.setProjectName(planInfo.getProjectName());//方案名称
                    // new BigDecimal throws NumberFormatException on text that is not a number,
                    // which ends the whole conversion.
                    prpcItemKind.setAmount(new BigDecimal(planInfo.getAmount()));//基本保额

                    prpcItemKind.setKindName(dutyInfo.getKindName());//险别名称
                    prpcItemKind.setKindCode(dutyInfo.getKindCode());//险别/责任代码
                    prpcItemKind.setPremium(new BigDecimal(dutyInfo.getPremium()));//保费
                    // This duty amount replaces the plan amount set above, so each stored amount
                    // is the duty's.
                    prpcItemKind.setAmount(new BigDecimal(dutyInfo.getAmount()));//保额
                    prpcItemKind.setRate(new BigDecimal(dutyInfo.getRate()));//费率
                    prpcItemKindList.add(prpcItemKind);
                }

                List<EngageInfo> engageInfoList = planInfo.getEngageInfoList();
                for (EngageInfo engageInfo : engageInfoList) {
                    PrpcEngage prpcEngage = new PrpcEngage();
                    prpcEngage.setRiskCode(header.getRiskCode());//险种
                    prpcEngage.setProductCode(planInfo.getProductCode());//产品
                    prpcEngage.setEngageCode(engageInfo.getEngageCode());//约定代码
                    prpcEngage.setEngageName(engageInfo.getEngageName());//约定名称
                    prpcEngage.setEngages(engageInfo.getEngages());//约定内容
                    prpcEngageList.add(prpcEngage);
                }
            }
        }
    }

    /**
     * The flag picks the data source. Constants.insurePerson reads the group applicant, and
     * Constants.insuredPerson copies from the given insurant. Any other flag returns an empty
     * record.
     */
    private static PrpcInsuredIdvList getPrpcInsuredIdvList(EdiAhsJsonVO ediAhsJsonVO, InsurantInfo insurantInfo,String insuredFlag) {
        PrpcInsuredIdvList prpcInsuredIdvList = new PrpcInsuredIdvList();
        if(Constants.insurePerson.equals(insuredFlag)){//首个被保人是投保人
            GroupPersonnelInfo groupPersonnelInfo = ediAhsJsonVO.getRequest().getAhsPolicy().getInsuranceApplicantInfo().getGroupPersonnelInfo();
            prpcInsuredIdvList.setInsuredFlag(insuredFlag); //01
            prpcInsuredIdvList.setInsuredCname(groupPersonnelInfo.getGroupName());//投保人姓名 首个被保人本人取投保人
            prpcInsuredIdvList.setInsuredIdentity(ediAhsJsonVO.getRequest().getAhsPolicy().getPolicyBaseInfo().getInsuredIdentity());//	本人与被保人关系 1-本人、2-配偶、3子
            prpcInsuredIdvList.setIdentifyType(groupPersonnelInfo.getIdentifyType());//证件号码类型  01-身份证、02-军官证、03-护照、04-驾照、05- 社会保障号、06-其他',
            prpcInsuredIdvList.setIdentifyNumber(groupPersonnelInfo.getIdentifyNumber());//证件号码
            prpcInsuredIdvList.setBank(groupPersonnelInfo.getBank());//银行
            prpcInsuredIdvList.setAccount(groupPersonnelInfo.getAccount());//银行账号
            prpcInsuredIdvList.setPostAddress(groupPersonnelInfo.getPostAddress());//邮寄地址
            prpcInsuredIdvList.setSex(groupPersonnelInfo.getSex());//首个被保人本人取投保人 投保人性别：N未知 M男 F女
            prpcInsuredIdvList.setLinkerName(groupPersonnelInfo.getLinkerName());//联系人
            prpcInsuredIdvList.setMobile(groupPersonnelInfo.getMobile());//移动电话

            prpcInsuredIdvList.setPostCode(groupPersonnelInfo.getPostCode());//邮编
            prpcInsuredIdvList.setEmail(groupPersonnelInfo.getEmail());//电子邮件
        }else if(Constants.insuredPerson.equals(insuredFlag)){
            // Matching properties are copied first, and the lines below then override flag,
            // birthday, age and name. Birthday and age need conversion from the insurant's text,
            // and the name sits under a different property name.
            BeanUtils.copyProperties(insurantInfo,prpcInsuredIdvList);
            prpcInsuredIdvList.setInsuredFlag(insuredFlag);// 01-投保人:02-被保人
            prpcInsuredIdvList.setBirthday(DateUtils.toDate(insurantInfo.getBirthday(),Constants.birthdayPattern));//出生日期
            // Integer.parseInt throws NumberFormatException on a null or non-numeric age.
            prpcInsuredIdvList.setAge(Integer.parseInt(insurantInfo.getAge()));//被保人年龄
            prpcInsuredIdvList.setInsuredCname(insurantInfo.getInsuredName());//被保人姓名
        }
        return prpcInsuredIdvList;
    }

    /**
     * Same flag dispatch as the group builder, except that the applicant branch reads individual
     * applicant data. Any other flag returns a record with no fields set.
     */
    private static PrpcInsuredNature getPrpcInsuredNature(EdiAhsJsonVO ediAhsJsonVO, InsurantInfo insurantInfo,String insuredFlag) {
        PrpcInsuredNature prpcInsuredNature = new PrpcInsuredNature();
        if(Constants.insurePerson.equals(insuredFlag)){//首个被保人是投保人
            IndividualPersonnelInfo individualPersonnelInfo = ediAhsJsonVO.getRequest().getAhsPolicy().getInsuranceApplicantInfo().getIndividualPersonnelInfo();
            prpcInsuredNature.setInsuredFlag(insuredFlag);
            prpcInsuredNature.setSex(individualPersonnelInfo.getSex());//性别
            prpcInsuredNature.setAge(Integer.parseInt(individualPersonnelInfo.getAge()));//被保险人年龄
            prpcInsuredNature.setBirthday(DateUtils.toDate(individualPersonnelInfo.getBirthday(),Constants.birthdayPattern));//被保险人出生日期
        }else if(Constants.insuredPerson.equals(insuredFlag)){
            prpcInsuredNature.setInsuredFlag(insuredFlag);
            prpcInsuredNature.setSex(insurantInfo.getSex());//性别
            prpcInsuredNature.setAge(Integer.parseInt(insurantInfo.getAge()));//被保险人年龄
            prpcInsuredNature.setBirthday(DateUtils.toDate(insurantInfo.getBirthday(),Constants.birthdayPattern));//被保险人出生日期
        }
        return prpcInsuredNature;
    }

    /**
     * Risk code and nature are set whatever the flag. The flag then picks applicant or insurant
     * data, and only the applicant branch sets the insured identity.
     */
    private static PrpcInsured getPrpcInsured(EdiAhsJsonVO ediAhsJsonVO, InsurantInfo insurantInfo,String insuredFlag) {
        Header header = ediAhsJsonVO.getHeader();
        PrpcInsured prpcInsured = new PrpcInsured();
        prpcInsured.setRiskCode(header.getRiskCode());//险种
        prpcInsured.setInsuredNature(Constants.naturePerson);//被保人性质
        if(Constants.insurePerson.equals(insuredFlag)){//首个被保人是投保人
            IndividualPersonnelInfo individualPersonnelInfo = ediAhsJsonVO.getRequest().getAhsPolicy().getInsuranceApplicantInfo().getIndividualPersonnelInfo();
            prpcInsured.setInsuredName(individualPersonnelInfo.getInsuredName());//投保人本人为被保人
            prpcInsured.setInsuredFlag(insuredFlag);//01
            prpcInsured.setInsuredIdentity(ediAhsJsonVO.getRequest().getAhsPolicy().getPolicyBaseInfo().getInsuredIdentity());

            prpcInsured.setIdentifyType(individualPersonnelInfo.getIdentifyType());//证件类型
            prpcInsured.setIdentifyNumber(individualPersonnelInfo.getIdentifyNumber());//证件号码
            prpcInsured.setMobile(individualPersonnelInfo.getMobile());//移动电话
            prpcInsured.setEmail(individualPersonnelInfo.getEmail());//电子邮件
            prpcInsured.setSex(individualPersonnelInfo.getSex());//性别
            prpcInsured.setAge(Integer.parseInt(individualPersonnelInfo.getAge()));//被保险人年龄
        }else if(Constants.insuredPerson.equals(insuredFlag)){//02代表不是投保人
            prpcInsured.setInsuredFlag(insuredFlag);//02
            prpcInsured.setInsuredName(insurantInfo.getInsuredName());//被保险人姓名
            prpcInsured.setSex(insurantInfo.getSex());//性别
            prpcInsured.setIdentifyType(insurantInfo.getIdentifyType());//证件类型
            prpcInsured.setIdentifyNumber(insurantInfo.getIdentifyNumber());//证件号码
            prpcInsured.setMobile(insurantInfo.getMobile());//移动电话
            prpcInsured.setEmail(insurantInfo.getEmail());//电子邮件
            prpcInsured.setAge(Integer.parseInt(insurantInfo.getAge()));//被保险人年龄
        }
        return prpcInsured;
    }

    /**
     * 获取PrpcMain
     * @param ediAhsJsonVO
     * @return
     */
    private static PrpcMain getPrpcMain(EdiAhsJsonVO ediAhsJsonVO) {
        Header header = ediAhsJsonVO.getHeader();
        AhsPolicy ahsPolicy = ediAhsJsonVO.getRequest().getAhsPolicy();
        PolicyBaseInfo policyBaseInfo = ahsPolicy.getPolicyBaseInfo();
        PrpcMain prpcMain = new PrpcMain();

        prpcMain.setOthFlag("00009");//其他标志
        prpcMain.setClassCode(header.getClassCode());//险类
        prpcMain.setRiskCode(header.getRiskCode());//险种
        prpcMain.setPolicyType(policyBaseInfo.getPolicyType());//保单类型

        // One formatter is created per call and used for every date and time field of the request.
        SimpleDateFormat sdfDate = new SimpleDateFormat(Constants.inputTimePattern);
        // All five time fields share one try. If one parse fails, the remaining fields stay unset,
        // the error is only printed, and the build continues with the fields below.
        try {
            prpcMain.setInputTime(sdfDate.parse(header.getInputTime()));//系统录入时间
            prpcMain.setStartDate(sdfDate.parse(policyBaseInfo.getStartDate()));//保险起期
            // The start text is parsed again so its hour can be stored separately. A start parsed
            // as 14:30 gives a start hour of 14.
            prpcMain.setStartHour(getHour(sdfDate.parse(policyBaseInfo.getStartDate())));//保险起期小时
            prpcMain.setEndDate(sdfDate.parse(policyBaseInfo.getEndDate()));//保险止期
            prpcMain.setEndHour(getHour(sdfDate.parse(policyBaseInfo.getEndDate())));//保险止期小时
        }catch (ParseException e){
            e.printStackTrace();
        }
        prpcMain.setCurrency(policyBaseInfo.getCurrecy());//币种

        // Premium and insured count are parsed from text, and bad numbers throw out of this
        // method.
        prpcMain.setSumPremium(new BigDecimal(policyBaseInfo.getSumPremium()));//总保费

        prpcMain.setInsuredCount(Integer.parseInt(policyBaseInfo.getInsuredCount()));//被保人数
        prpcMain.setComCode(header.getComCode());//归属机构代码
        prpcMain.setAgentCode(header.getAgentCode());//业务员代码

        prpcMain.setJfeeFlag(policyBaseInfo.getJfeeFlag());//缴费标志

        return prpcMain;
    }

    /**
     * Returns the 0–23 hour in the default time zone. SimpleDateFormat also parses in that zone,
     * so the hour matches the one in the parsed text.
     */
    private static int getHour(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

}
