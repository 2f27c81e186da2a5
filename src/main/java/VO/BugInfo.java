/*
 * Carries one bug's message, timestamp, component and screenshot name.
 */
package VO;

public class BugInfo {
    public String content;
    /**
     * 格式 yyyy-MM-dd HH:mm:ss.SSS
     */
    public String time;
    public String component;
    public String screenShot;
}
