/*
 * Plain record for one recorded test step: its kind, raw message, derived description and window
 * change, the activities before and after it, its start time and its screenshot URLs.
 */
package VO;

import java.util.ArrayList;

/**
 * 一条测试动作,由fastjson从TestAction.log解析.
 */
public class TestAction {
    public String type;
    public String message;
    /**
     * 动作的中文描述
     */
    public String desc;
    /**
     * 窗口跳转描述,仅点击导致窗口变化时设置
     */
    public String change;
    public String activityBeforeAction;
    public String activityAfterAction;
    /**
     * 格式 yyyy-MM-dd HH:mm:ss,SSS
     */
    public String timeBeforeAction;
    /**
     * 动作前后的截图地址
     */
    public ArrayList<String> screenShot;

    /**
     * Prefers desc over the raw message and prints the activity change on a second line.
     */
    public String toString(){
        return ("TestAction: "+this.type+" "+(this.desc!=null?this.desc:this.message)
                +"\nActivity: "+this.activityBeforeAction+" -> "+this.activityAfterAction);
    }
}
