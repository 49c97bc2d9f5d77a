/*
 * Records policy endorsements: each public method turns an incoming change request into
 * endorsement rows (the PrpP entities) and applies the same change to the stored policy rows (the
 * Prpc entities). updateCorrectGroupPolicy builds one header, one main row and one list row per
 * person, then adds, soft-deletes or overlays policy list rows by endorsement type.
 * updateCorrectPersonnelPolicy first overwrites the stored main, applicant and insured rows from
 * the request, then copies each updated row into an endorsement entity through getPrpp. Both take
 * a new endorsement number from RedisSeqGenerator, and the private helpers share
 * getNullPropertyNames so that null request fields leave stored values untouched.
 */
package ralbero.policy.api.service.prpp;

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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import ralbero.policy.api.service.utils.Constants;
import ralbero.policy.api.service.utils.PrpcEntityUtils;
import ralbero.policy.api.service.utils.RedisSeqGenerator;
import ralbero.policy.model.prpc.PrpcInsured;
import ralbero.policy.model.prpc.PrpcInsuredIdvList;
import ralbero.policy.model.prpc.PrpcInsuredNature;
import ralbero.policy.model.prpc.PrpcMain;
import ralbero.policy.model.prpp.PrpPhead;
import ralbero.policy.model.prpp.PrpPinsured;
import ralbero.policy.model.prpp.PrpPinsuredNature;
import ralbero.policy.model.prpp.PrpPinsuredidvlist;
import ralbero.policy.model.prpp.PrpPmain;
import ralbero.policy.repository.prpc.PrpcInsuredIdvListRepos;
import ralbero.policy.repository.prpc.PrpcInsuredNatureRepos;
import ralbero.policy.repository.prpc.PrpcInsuredRepos;
import ralbero.policy.repository.prpc.PrpcMainRepos;
import ralbero.policy.repository.prpp.PrpPheadRepos;
import ralbero.policy.repository.prpp.PrpPinsuredNatureRepos;
import ralbero.policy.repository.prpp.PrpPinsuredRepos;
import ralbero.policy.repository.prpp.PrpPinsuredidvlistRepos;
import ralbero.policy.repository.prpp.PrpPmainRepos;
import ralbero.policy.vo.EdiAhsJsonVO;
import ralbero.policy.vo.EdiCorrectVO;
import ralbero.policy.vo.Header;
import ralbero.policy.vo.correctrequest.Personnel;
import ralbero.policy.vo.correctresponse.Response;
import ralbero.policy.vo.nofeerequest.AhsPolicy;
import ralbero.policy.vo.nofeerequest.IndividualPersonnelInfo;
import ralbero.policy.vo.nofeerequest.InsurantInfo;
import ralbero.policy.vo.nofeerequest.PolicyBaseInfo;
import ralbero.policy.vo.nofeerequest.SubjectInfo;
import ralbero.utils.Lang;
import ralbero.utils.data.DateUtils;

/**
 * Spring's default transaction rules roll back every save of a call when a runtime exception
 * escapes, such as the IllegalArgumentException from getPrpcMain or a NumberFormatException from a
 * bad age, premium or count.
 */
@Service
@Transactional
public class PrppService {

    /**
     * Endorsement type codes compared against the request: "01" overlays matching list rows, "02"
     * adds persons and "03" soft-deletes them; any other code saves the endorsement rows but
     * changes no policy list row.
     */
    private static final String correct = "01";
    private static final String correctAdd = "02";
    private static final String correctRemove = "03";
    @Autowired
    private PrpcMainRepos prpcMainRepos;
    @Autowired
    private PrpcInsuredRepos prpcInsuredRepos;
    @Autowired
    private PrpcInsuredNatureRepos prpcInsuredNatureRepos;
    @Autowired
    private PrpcInsuredIdvListRepos prpcInsuredIdvListRepos;
    @Autowired
    private PrpPmainRepos prpPmainRepos;
    @Autowired
    private PrpPinsuredRepos prpPinsuredRepos;
    @Autowired
    private PrpPinsuredNatureRepos prpPinsuredNatureRepos;
    @Autowired
    private PrpPinsuredidvlistRepos prpPinsuredidvlistRepos;
    @Autowired
    private PrpPheadRepos prpPheadRepos;

    /**
     * Supplies both the application number and the endorsement number used by the public methods.
     */
    @Autowired
    private RedisSeqGenerator redisSeqGenerator;

    private static final Logger logger = LoggerFactory.getLogger(PrppService.class);

    /**
     * 功能：团体个单更正,批增减人
     * */
    public EdiCorrectVO updateCorrectGroupPolicy(EdiCorrectVO ediCorrectVO){


        String policyNo = ediCorrectVO.getRequest().getPolicyNo();
        String endorType = ediCorrectVO.getRequest().getEndorType();
        String applyNo = redisSeqGenerator.getCommonCode(Constants.T,ediCorrectVO.getHeader().getComCode(),ediCorrectVO.getHeader().getRiskCode());//申请单号

        PrpPhead prpPhead = new PrpPhead();
        // The header is copied second, so for any property the request and the header share, the
        // header's value wins, even when it is null, because no names are ignored in these copies.
        BeanUtils.copyProperties(ediCorrectVO.getRequest(), prpPhead);
        BeanUtils.copyProperties(ediCorrectVO.getHeader(), prpPhead);
        prpPhead.setApplyNo(applyNo);
        prpPhead.setPolicyType(Constants.group);
        prpPhead.setReasonCode("1");//目前默认填1  待确定
        // Input time arrives as text and is parsed with the shared input-time pattern, then set
        // explicitly on the entity.
        prpPhead.setInputTime(DateUtils.toDate(ediCorrectVO.getHeader().getInputTime(),Constants.inputTimePattern));

        PrpPmain prpPmain = new PrpPmain();
        BeanUtils.copyProperties(ediCorrectVO.getRequest(), prpPmain);
        BeanUtils.copyProperties(ediCorrectVO.getHeader(), prpPmain);
        prpPmain.setApplyNo(applyNo);
        prpPmain.setPolicyType(Constants.group);
        prpPmain.setInputTime(DateUtils.toDate(ediCorrectVO.getHeader().getInputTime(),Constants.inputTimePattern));

        List<PrpPinsuredidvlist> prpPinsuredidvlistList = new ArrayList<>();
        List<PrpcInsuredIdvList>  prpcInsuredIdvListList = new ArrayList<>();



        List<Personnel> personnelList = ediCorrectVO.getRequest().getPersonnelList();
        // A null list throws here. An empty list saves no list rows and leaves the insured count
        // unchanged for "02" and "03".
        for (Personnel personnel : personnelList) {
            PrpPinsuredidvlist prpPinsuredidvlist = new PrpPinsuredidvlist();

            BeanUtils.copyProperties(personnel, prpPinsuredidvlist);
            prpPinsuredidvlist.setBirthday(DateUtils.toDate(personnel.getBirthday(),Constants.birthdayPattern));

            prpPinsuredidvlist.setInsuredFlag(Constants.insuredPerson);
            prpPinsuredidvlist.setPolicyNo(policyNo);
            prpPinsuredidvlist.setApplyNo(applyNo );
            prpPinsuredidvlistList.add(prpPinsuredidvlist);


        }

        String endorseNo = redisSeqGenerator.getSeq(policyNo+"-",2,1);//批单号
        PrpcMain prpcMain = prpcMainRepos.findByPolicyNo(policyNo);
        // Returns before anything is saved, so the caller receives null rather than a response.
        if(Lang.isEmpty(prpcMain)){
            return null;
        }

        // Example: a stored count of 10 with 3 persons becomes 13 for "02" and 7 for "03". "01"
        // keeps 10.
        if (correctAdd.equals(endorType)) {
            prpcMain.setInsuredCount(prpcMain.getInsuredCount()+personnelList.size());
        } else if (correctRemove.equals(endorType)) {
            prpcMain.setInsuredCount(prpcMain.getInsuredCount()-personnelList.size());
        }


        // The endorsement main row stores the count after this change, as text.
        prpPmain.setInsuredCount(String.valueOf(prpcMain.getInsuredCount()));
        prpPmain.setEndorseNo(endorseNo);
        prpPhead.setEndorseNo(endorseNo);
        for (PrpPinsuredidvlist prpPinsuredidvlist :prpPinsuredidvlistList){
            prpPinsuredidvlist.setEndorseNo(endorseNo);
        }

        prpPheadRepos.save(prpPhead);
        prpPmainRepos.save(prpPmain);
        // The endorsement rows are saved before the policy copies are built, so the copies carry
        // the endorsement number set above.
        prpPinsuredidvlistRepos.save(prpPinsuredidvlistList);//先全部保存/批改表  清单表

        for (PrpPinsuredidvlist prpPinsuredidvlist :prpPinsuredidvlistList){
            PrpcInsuredIdvList prpcInsuredIdvList = new PrpcInsuredIdvList();
            BeanUtils.copyProperties(prpPinsuredidvlist, prpcInsuredIdvList,PrpcEntityUtils.getNullPropertyNames(prpPinsuredidvlist));
            // The copy takes every non-null property, including any id the save assigned, so the
            // id is cleared to make the policy list row a separate record.
            prpcInsuredIdvList.setId(null);
            // The policy's proposal number, which "01" and "03" use to find the row later.
            prpcInsuredIdvList.setProposalNo(prpcMain.getProposalNo());
            prpcInsuredIdvListList.add(prpcInsuredIdvList);
        }
        String proposalNo = prpcMain.getProposalNo();
        // Adds the endorsement's premium change to the policy total. For example, 100.00 plus
        // "20.5" gives 120.50. A null or non-numeric chgPremium throws and rolls back the call.
        prpcMain.setSumPremium(prpcMain.getSumPremium().add(new BigDecimal(prpPmain.getChgPremium())));
        // This branch reads the type from the header entity after both copies, while the count
        // update above read it straight from the request.
        if (correctAdd.equals(prpPhead.getEndorType()))
        {
            //全部加入prpcinsuredidvlist 中
            prpcInsuredIdvListRepos.save(prpcInsuredIdvListList);

        } else if (correctRemove.equals(prpPhead.getEndorType())) {
            //进行删除操作
            for(PrpcInsuredIdvList prpcInsuredIdvList : prpcInsuredIdvListList){
                // Only rows not yet flagged deleted match. A person with no such row is skipped
                // without error, and rows that are found are changed in place rather than passed
                // to save.
                PrpcInsuredIdvList prpcInsuredIdvListPersist = prpcInsuredIdvListRepos.findByIdentifyNumberAndProposalNoAndIsDelete(prpcInsuredIdvList.getIdentifyNumber(),proposalNo,false);
                if(!Lang.isEmpty(prpcInsuredIdvListPersist))
                    prpcInsuredIdvListPersist.setIsDelete(true);
            }

        }
        else if(correct.equals(prpPhead.getEndorType())){//01更正
            for(PrpcInsuredIdvList prpcInsuredIdvList : prpcInsuredIdvListList){
                PrpcInsuredIdvList prpcInsuredIdvListPersist = prpcInsuredIdvListRepos.findByIdentifyNumberAndProposalNoAndIsDelete(prpcInsuredIdvList.getIdentifyNumber(),proposalNo,false);
                // Only the non-null fields of the incoming values overwrite the stored row. Fields
                // the request leaves empty keep their stored values.
                if(!Lang.isEmpty(prpcInsuredIdvListPersist)){

                    //原policy有的被覆盖更新
                    BeanUtils.copyProperties(prpcInsuredIdvList, prpcInsuredIdvListPersist,PrpcEntityUtils.getNullPropertyNames(prpcInsuredIdvList));
                }
            }
        }


        return getEdiCorrectVOResponse(ediCorrectVO,prpPmain);
    }

    /**
     * 批改，目前只有个人更正保全
     * @param ediAhsJsonVO
     */
    public void updateCorrectPersonnelPolicy(EdiAhsJsonVO ediAhsJsonVO) {

        // Every personal correction records a fixed premium change of "1" on the endorsement main
        // row.
        String chgPremium = "1";
        String policyNo = ediAhsJsonVO.getRequest().getAhsPolicy().getPolicyBaseInfo().getPolicyNo();
        String endorseNo = redisSeqGenerator.getSeq(policyNo + "-", 2, 1);//批单号

        // There is no null check. A missing policy fails when getPrpcMain copies onto it, which
        // rolls back the call.
        PrpcMain prpcMain = prpcMainRepos.findByPolicyNo(policyNo);
        prpcMain = getPrpcMain(ediAhsJsonVO, prpcMain);
        prpcMainRepos.save(prpcMain);
        String proposalNo = prpcMain.getProposalNo();
        PrpcInsured prpcInsuredInsurePerson = null;
        PrpcInsuredNature prpcInsuredNatureInsurePerson = null;

        // Loads the stored applicant row and overlays the request's applicant details onto it.
        prpcInsuredInsurePerson = getPrpcInsured(ediAhsJsonVO, null, proposalNo, Constants.insurePerson);
        prpcInsuredRepos.save(prpcInsuredInsurePerson);
        // The applicant gets a nature row only when the insured nature equals the natural-person
        // constant. Otherwise the nature row stays null and is never saved.
        if (Constants.naturePerson.equals(prpcInsuredInsurePerson.getInsuredNature())) {
            prpcInsuredNatureInsurePerson = getPrpcInsuredNature(ediAhsJsonVO, null, proposalNo, prpcInsuredInsurePerson.getInsuredFlag());

        }
        if(!Lang.isEmpty(prpcInsuredNatureInsurePerson)){
            prpcInsuredNatureRepos.save(prpcInsuredNatureInsurePerson);

        }


        // The insured rows are updated by position, so the order in which the repository returns
        // them decides which stored row receives which insurant.
        List<PrpcInsured> prpcInsuredList = prpcInsuredRepos.findAllByProposalNoAndInsuredFlag(proposalNo, Constants.insuredPerson);
        List<PrpcInsuredNature> prpcInsuredNatureList = prpcInsuredNatureRepos.findAllByProposalNoAndInsuredFlag(proposalNo, Constants.insuredPerson);
        setPrpcInsuredsAndPrpcInsuredNatures(ediAhsJsonVO, proposalNo, prpcInsuredList, prpcInsuredNatureList);
        prpcInsuredRepos.save(prpcInsuredList);
        prpcInsuredNatureRepos.save(prpcInsuredNatureList);

        //把所有查到的数据封装为批改表实体类
        PrpPmain prpPmain = getPrpp(prpcMain, endorseNo, PrpPmain.class);
        prpPmain.setChgPremium(chgPremium);
        PrpPinsured prpPinsuredInsurePerson = getPrpp(prpcInsuredInsurePerson, endorseNo, PrpPinsured.class);
        // When the applicant has no nature row, the source is null and getPrpp returns an empty
        // instance. The check before saving it below keeps that empty instance out of the table.
        PrpPinsuredNature prpPinsuredNatureInsurePerson = getPrpp(prpcInsuredNatureInsurePerson, endorseNo, PrpPinsuredNature.class);
        List<PrpPinsured> prpPinsuredList = new ArrayList<>();
        List<PrpPinsuredNature> prpPinsuredNatureList = new ArrayList<>();
        for (PrpcInsured prpcInsured : prpcInsuredList) {
            PrpPinsured prpPinsured = getPrpp(prpcInsured, endorseNo, PrpPinsured.class);
            prpPinsuredList.add(prpPinsured);
        }
        for (PrpcInsuredNature prpcInsuredNature : prpcInsuredNatureList) {
            PrpPinsuredNature prpPinsuredNature = getPrpp(prpcInsuredNature, endorseNo, PrpPinsuredNature.class);
            prpPinsuredNatureList.add(prpPinsuredNature);
        }

        prpPmainRepos.save(prpPmain);
        prpPinsuredRepos.save(prpPinsuredInsurePerson);
        prpPinsuredRepos.save(prpPinsuredList);
        if (!Lang.isEmpty(prpcInsuredNatureInsurePerson)) {
            prpPinsuredNatureRepos.save(prpPinsuredNatureInsurePerson);
        }
        prpPinsuredNatureRepos.save(prpPinsuredNatureList);

    }


    /**
     * 封装实体方法
     * @param t
     * @param endorseNo
     * @param kClass
     * @param <T>
     * @param <K>
     * @return
     */
    private <T, K> K getPrpp(T t, String endorseNo, Class<K> kClass) {

        // Any exception is logged and swallowed. If the instance was created first, it is returned
        // partly filled, for example without endorseNo when kClass has no such property. If
        // creation itself failed, the method returns null.
        K k = null;
        try {

            // Needs an accessible no-argument constructor on kClass.
            k = kClass.newInstance();
            BeanUtils.copyProperties(t, k, getNullPropertyNames(t));
            // Sets the endorsement number through the bean property's setter, so any kClass with
            // an endorseNo property works.
            BeanUtils.getPropertyDescriptor(kClass, "endorseNo").getWriteMethod().invoke(k, endorseNo);

        } catch (Exception e) {

            logger.info("封装数据进批改表错误");
            e.printStackTrace();

        }

        return k;
    }


    /**
     * 给连带被保人 赋值
     *
     * @param ediAhsJsonVO
     * @param proposalNo
     * @param prpcInsuredList
     * @param prpcInsuredNatureList
     */
    private void setPrpcInsuredsAndPrpcInsuredNatures(EdiAhsJsonVO ediAhsJsonVO, String proposalNo,
                                                      List<PrpcInsured> prpcInsuredList, List<PrpcInsuredNature> prpcInsuredNatureList) {
        // Insurants are counted across all subjects in order, so with two subjects of 2 and 3
        // insurants, stored rows 0 to 4 receive them in that sequence.
        List<SubjectInfo> subjectInfoList = ediAhsJsonVO.getRequest().getAhsPolicy().getSubjectInfoList();
        int index = 0;
        for (SubjectInfo subjectInfo : subjectInfoList) {
            List<InsurantInfo> insurantInfoList = subjectInfo.getInsurantInfoList();
            for (InsurantInfo insurantInfo : insurantInfoList) {
                PrpcInsured prpcInsured = getPrpcInsured(ediAhsJsonVO, insurantInfo, proposalNo, Constants.insuredPerson);
                // The n-th insurant of the request is written onto the n-th row of each stored
                // list, so both lists must hold at least as many rows as the request has insurants.
                BeanUtils.copyProperties(prpcInsured, prpcInsuredList.get(index), getNullPropertyNames(prpcInsured));
                PrpcInsuredNature prpcInsuredNature = getPrpcInsuredNature(ediAhsJsonVO, insurantInfo, proposalNo, Constants.insuredPerson);
                BeanUtils.copyProperties(prpcInsuredNature, prpcInsuredNatureList.get(index), getNullPropertyNames(prpcInsuredNature));
                index ++;
            }
        }
    }





    /**
     * 获取被保人性质信息
     *
     * @param ediAhsJsonVO
     * @param insurantInfo
     * @param insuredFlag
     * @return
     */
    private PrpcInsuredNature getPrpcInsuredNature(EdiAhsJsonVO ediAhsJsonVO, InsurantInfo insurantInfo,
                                                   String proposalNo, String insuredFlag) {
        PrpcInsuredNature prpcInsuredNature = new PrpcInsuredNature();
        // Only the "01" path starts from the stored row, which must exist for this proposal or the
        // setters below throw NullPointerException. The "02" path fills the new instance with
        // request values, and the caller copies them onto the stored row.
        if (Constants.insurePerson.equals(insuredFlag)) {
            prpcInsuredNature = prpcInsuredNatureRepos.findByProposalNoAndInsuredFlag(proposalNo, insuredFlag);
            IndividualPersonnelInfo individualPersonnelInfo = ediAhsJsonVO.getRequest().getAhsPolicy()
                    .getInsuranceApplicantInfo().getIndividualPersonnelInfo();
            if (!Lang.isEmpty(individualPersonnelInfo.getSex())) {
                prpcInsuredNature.setSex(individualPersonnelInfo.getSex());
            }
            if (!Lang.isEmpty(individualPersonnelInfo.getAge())) {
                prpcInsuredNature.setAge(Integer.parseInt(individualPersonnelInfo.getAge()));
            }
            if (!Lang.isEmpty(individualPersonnelInfo.getBirthday())) {
                prpcInsuredNature.setBirthday(DateUtils.toDate(individualPersonnelInfo.getBirthday(), Constants.birthdayPattern));
            }

        } else if (Constants.insuredPerson.equals(insuredFlag)) {
            // Each field is set only when the request supplies it. The age text is parsed, and a
            // non-numeric value throws.
            if (!Lang.isEmpty(insurantInfo.getSex())) {
                prpcInsuredNature.setSex(insurantInfo.getSex());
            }
            if (!Lang.isEmpty(insurantInfo.getAge())) {
                prpcInsuredNature.setAge(Integer.parseInt(insurantInfo.getAge()));
            }
            if (!Lang.isEmpty(insurantInfo.getBirthday())) {
                prpcInsuredNature.setBirthday(DateUtils.toDate(insurantInfo.getBirthday(), Constants.birthdayPattern));
            }

        }

        return prpcInsuredNature;
    }

    /**
     * 获取被保人信息
     *
     * @param ediAhsJsonVO
     * @param insurantInfo
     * @param insuredFlag
     * @return
     */
    private PrpcInsured getPrpcInsured(EdiAhsJsonVO ediAhsJsonVO, InsurantInfo insurantInfo, String proposalNo, String insuredFlag) {
        // A flag matching neither constant returns this empty instance unchanged.
        PrpcInsured prpcInsured = new PrpcInsured();

        if (Constants.insurePerson.equals(insuredFlag)) {
            prpcInsured = prpcInsuredRepos.findByProposalNoAndInsuredFlag(proposalNo, insuredFlag);

            IndividualPersonnelInfo individualPersonnelInfo = ediAhsJsonVO.getRequest().getAhsPolicy()
                    .getInsuranceApplicantInfo().getIndividualPersonnelInfo();
            BeanUtils.copyProperties(individualPersonnelInfo, prpcInsured, getNullPropertyNames(individualPersonnelInfo));
            // The request's age is text and cannot be copied onto the entity's numeric age, so the
            // copy skips it and it is parsed and set here.
            if (!Lang.isEmpty(individualPersonnelInfo.getAge())) {
                prpcInsured.setAge(Integer.parseInt(individualPersonnelInfo.getAge()));
            }
        } else if (Constants.insuredPerson.equals(insuredFlag)) {
            // Builds a detached instance from one insurant. The caller copies its non-null values
            // onto a stored row rather than saving it.
            BeanUtils.copyProperties(insurantInfo, prpcInsured, getNullPropertyNames(insurantInfo));
            if (!Lang.isEmpty(insurantInfo.getAge())) {
                prpcInsured.setAge(Integer.parseInt(insurantInfo.getAge()));
            }
        }
        return prpcInsured;

    }

    /**
     * 初始化团单的主表信息
     *
     * @param ediAhsJsonVO
     * @param prpcMain
     * @return
     */
    private PrpcMain getPrpcMain(EdiAhsJsonVO ediAhsJsonVO, PrpcMain prpcMain) {
        Header header = ediAhsJsonVO.getHeader();
        AhsPolicy ahsPolicy = ediAhsJsonVO.getRequest().getAhsPolicy();
        PolicyBaseInfo policyBaseInfo = ahsPolicy.getPolicyBaseInfo();
        // Policy base info is copied after the header, so its non-null values win where both carry
        // the same property.
        BeanUtils.copyProperties(header, prpcMain, getNullPropertyNames(header));
        BeanUtils.copyProperties(policyBaseInfo, prpcMain, getNullPropertyNames(policyBaseInfo));
        SimpleDateFormat sdfDate = new SimpleDateFormat(Constants.inputTimePattern);
        // A parse failure throws, which rolls back the whole correction, so the stored row never
        // mixes new and old dates.
        try {
            prpcMain.setInputTime(sdfDate.parse(header.getInputTime()));
            prpcMain.setStartDate(sdfDate.parse(policyBaseInfo.getStartDate()));
            prpcMain.setStartHour(getHour(sdfDate.parse(policyBaseInfo.getStartDate())));
            prpcMain.setEndDate(sdfDate.parse(policyBaseInfo.getEndDate()));
            prpcMain.setEndHour(getHour(sdfDate.parse(policyBaseInfo.getEndDate())));

        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        // The premium and count are replaced only when supplied, so empty values keep the stored
        // totals.
        if (!Lang.isEmpty(policyBaseInfo.getSumPremium())) {
            prpcMain.setSumPremium(new BigDecimal(policyBaseInfo.getSumPremium()));

        }

        if (!Lang.isEmpty(policyBaseInfo.getInsuredCount())) {
            prpcMain.setInsuredCount(Integer.parseInt(policyBaseInfo.getInsuredCount()));
        }
        return prpcMain;
    }




    /**
     * Uses the JVM's default time zone. For example, a parsed time of 14:30 gives 14.
     */
    private int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Example: a source with name "A" and age null yields age plus the four fixed names, so a copy
     * that uses this list leaves the target's age as it was.
     */
    private String[] getNullPropertyNames(Object source) {
        final BeanWrapper src = new BeanWrapperImpl(source);
        PropertyDescriptor[] pds = src.getPropertyDescriptors();

        Set<String> emptyNames = new HashSet<>();
        for (PropertyDescriptor pd : pds) {
            Object srcValue = src.getPropertyValue(pd.getName());
            if (srcValue == null) emptyNames.add(pd.getName());
        }
        // These four properties are always excluded, so copies never overwrite the target's
        // creation time, update time, version or delete flag.
        emptyNames.add("dateCreated");
        emptyNames.add("lastUpdated");
        emptyNames.add("version");
        emptyNames.add("isDelete");
        String[] result = new String[emptyNames.size()];
        return emptyNames.toArray(result);
    }

    private EdiCorrectVO getEdiCorrectVOResponse(EdiCorrectVO ediCorrectVO,PrpPmain prpPmain){
        EdiCorrectVO ediCorrectVOResponse = new EdiCorrectVO();
        // The request's own header object is reused and changed, so the caller's request also
        // shows the success code afterwards.
        Header responseHeader = ediCorrectVO.getHeader();
        responseHeader.setResponseCode(Header.STATUS_CODE_SUCCESS);//待确定
        responseHeader.setResponseMessage("成功");

        Response response = new Response();
        // Fills the response from every endorsement-main property whose name and type match a
        // property of the response.
        BeanUtils.copyProperties(prpPmain,response);

        ediCorrectVOResponse.setHeader(responseHeader);
        ediCorrectVOResponse.setResponse(response);
        return ediCorrectVOResponse;
    }

}
