package ralbero.policy.api.service.utils;

import java.util.Calendar;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisSeqGenerator {

    @Autowired
    StringRedisTemplate redisTemplate;

    /**
     * 按标志、机构、险种和当前年份生成编号
     *
     * @param flag
     * @param comCode
     * @param riskCode
     * @return 编号
     */
    public String getCommonCode(String flag, String comCode,
                                String riskCode) {

        // The year is part of the key, so the counter starts over each calendar year. For example,
        // "P"+"44"+"0101"+year with counter 1 gives "P440101<year>00000001".
        String key=flag+comCode+riskCode+Calendar.getInstance().get(Calendar.YEAR);

        return getSeq(key, 8, 1);
    }

    /**
     * 按标志、机构、险种和当前年份生成编号
     *
     * @param flag
     * @param comCode
     * @param riskCode
     * @param start 序号起始值
     * @return 编号
     */
    public String getCommonCode(String flag, String comCode,
                                String riskCode, int start) {

        String key=flag+comCode+riskCode+Calendar.getInstance().get(Calendar.YEAR);

        return getSeq(key, 8, start);
    }

    /**
     * 获取批单号
     *
     * @param policyNo
     * @return 批单号
     */
    public String getEndorseNo(String policyNo) {
        // The result is the policy number, a dash and a two-digit counter, for example "P1-01".
        // Past 99 only the last two digits are kept, so 100 gives "P1-00".
        return getSeq(policyNo + "-", 2, 1);
    }

    /**
     * 获取批单号
     *
     * @param policyNo
     * @param start 序号起始值
     * @return 批单号
     */
    public String getEndorseNo(String policyNo, int start) {
        return getSeq(policyNo + "-", 2, start);
    }


    public String getSeq(String key, int length, int start) {

        // Redis INCR is atomic, and a missing key counts from 1.
        Long max = redisTemplate.opsForValue().increment(key,1L);

        // 计数小于起始值时增加到起始值
        if (max<start) {
            // For example, with start 5 on a new key, INCR gives 1, INCRBY 4 gives 5 and
            // "…00000005" is returned. The next call's INCR gives 6. Each caller returns the
            // result of its own atomic increment, so no two callers get the same number.
            max = redisTemplate.opsForValue().increment(key,start-max);
        }

        String result = fillLeftZero(String.valueOf(max),length);
        return key+result;
    }


    /**
     * 在字符串左侧补0直到长度为length，超长时只保留末尾length位
     * @param max
     * @param length
     * @return 定长字符串
     */
    protected static String fillLeftZero(String max,int length){

        StringBuilder sb = new StringBuilder();
        sb.append(max);

        // For example, "123" with length 8 gives "00000123", and "123456789" gives "23456789".
        if(sb.length()>=length){
            return sb.substring(sb.length()-length);
        }

        for(int i=sb.length();i<length;i++){
            sb.insert(0,'0');
        }
        return sb.toString();
    }
}
