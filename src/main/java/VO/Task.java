/*
 * Carries one generated test task: the bug's content, screenshot and device, the steps that lead
 * to its activity, a description, and an id that main assigns per device.
 */
package VO;

import java.util.LinkedList;

public class Task {
    public String id;
    public String label;
    /**
     * 需求类型
     */
    public String type;
    /**
     * 当前bug的描述
     */
    public String bugDesc;
    /**
     * 当前Activity
     */
    public String currentActivity;
    /**
     * 到发生bug之前的操作步骤,(根据最短距离推算)
     */
    public LinkedList<TestAction> steps;
    /**
     * bug截图
     */
    public String bugScreenShot;
    /**
     * bug信息
     */
    public String bugContent;
    /**
     * 紧急权重
     */
    public int weight;
    /**
     * 对应的设备信息
     */
    public DeviceInfo deviceInfo;
}
