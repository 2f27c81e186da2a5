/*
 * Activity map payload: positioned nodes and the directed edges between them.
 */
package VO;

import java.util.ArrayList;

/**
 * Activity地图:节点与跳转关系
 */
public class Option {
    public ArrayList<ActivityPount> activityPounts = new ArrayList<>();
    public ArrayList<Links> links = new ArrayList<>();
}
