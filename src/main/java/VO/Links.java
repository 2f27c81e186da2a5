/*
 * One directed edge of the activity map, from source to target.
 */
package VO;

public class Links {
    public String source;
    public String target;
}
