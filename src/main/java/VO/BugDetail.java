/*
 * Holds one bug record parsed from JSON: the activities before, at and after it, the log entry,
 * the preceding actions and the device. Two records count as the same bug when their log content
 * matches and their times lie within two minutes. hashCode returns a constant, so hash sets decide
 * duplicates through equals alone.
 */
package VO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BugDetail {
    /**
     * 前后窗体,当前窗体
     */
    public String preActivity;
    public String currentActivity;
    public String nextActivity;
    /**
     *bug日志信息
     */
    public BugInfo bugInfo;
    /**
     * 前置操作
     */
    public TestAction[] preActions;
    /**
     * 设备信息
     */
    public DeviceInfo deviceInfo;

    /**
     * Parses s with the given pattern and returns epoch milliseconds as a decimal string; input
     * that does not match the pattern throws ParseException.
     */
    public static String dateToStamp(String s, String format) throws ParseException {
        //设置时间格式,精确到毫秒
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = simpleDateFormat.parse(s);
        //获取时间戳
        long ts = date.getTime();
        String res = String.valueOf(ts);
        return res;
    }
    public String toString(){
        // Dereferences bugInfo and deviceInfo, so both must be set.
        return ("BugInfo: "+this.bugInfo.content+"\nBugTime: "
                +this.bugInfo.time+"\nDeviceInfo: "+this.deviceInfo.udid);
    }
    public int hashCode(){
        // A time window cannot be turned into a hash, so every instance shares one hash and
        // HashSet compares each candidate with equals.
        return 1;
    }
    /**
     * bug相等判定,同内容,时间相差2分钟以内,视为异常case重复.
     */
    public boolean equals(Object obj){
        if(obj instanceof BugDetail){
            if(this.bugInfo.content.equals(((BugDetail) obj).bugInfo.content)){
                try{
                    Long t1=Long.parseLong(dateToStamp(this.bugInfo.time,"yyyy-MM-dd HH:mm:ss.SSS"));
                    Long t2=Long.parseLong(dateToStamp(((BugDetail) obj).bugInfo.time,"yyyy-MM-dd HH:mm:ss.SSS"));
                    // Example: times 10:00:00.000 and 10:02:00.000 differ by 120000 ms and are
                    // equal; one more millisecond makes them different.
                    if(Math.abs(t1-t2)<=120000){
                        return true;
                    }else{
                        return false;
                    }

                }catch (ParseException e){
                    e.printStackTrace();
                    // Same content with an unparseable time is treated as a duplicate.
                    return true;
                }
            }
            return false;
        }

        return false;
    }
}
