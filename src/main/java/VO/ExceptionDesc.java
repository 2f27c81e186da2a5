/*
 * Pairs an exception name with the description shown for it.
 */
package VO;

public class ExceptionDesc {
    public String name;
    /**
     * 中文描述
     */
    public String zh;
}
