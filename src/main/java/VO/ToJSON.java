/*
 * Pairs the activity map with the generated task list.
 */
package VO;

import java.util.ArrayList;

/**
 * 写入reportData.json的crowdsourcingNeeds
 */
public class ToJSON {
    public Option option = new Option();
    public ArrayList<Task> list;
}
