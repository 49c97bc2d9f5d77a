/*
 * Shared string codes: party roles, formats for birthdays and input timestamps, personal or group,
 * natural or legal person, self relation, and fee flags. Several codes share the value "1", so a
 * value only has meaning against the field it is compared with.
 */
package ralbero.policy.api.service.utils;

public class Constants {

    //投保人
    public final static String insurePerson = "01";

    //被投保人
    public final static String insuredPerson = "02";


    //出生日期 格式
    public final static String birthdayPattern = "yyyy-MM-dd";

    //时间格式
    public final static String inputTimePattern = "yyyy-MM-dd HH:mm:ss";

    //个人
    public final static String personnel = "1";

    //团体
    public final static String group = "2";

    //自然人
    public final static String naturePerson = "1";

    //法人
    public final static String artificialPerson = "2";

    //本人
    public final static String myself = "1";

    //收费标志
    public final static String noFeeFlag = "0";
    public final static String feeFlag = "1";

    public final static String T = "T";
    public final static String P = "P";
    public final static String L = "L";
    public final static String C = "C";
    public final static String F = "F";

}
