/*
 * Node of the activity jump graph: a name, its outgoing neighbours and the predecessor set by the
 * BFS.
 */
package VO;

import java.util.ArrayList;

/**
 * Activity跳转图中的节点,按name判定相等.
 */
public class AppActivity {
    public String name;
    /**
     * bfs设置的到达路径 A->B
     */
    public String last;
    public ArrayList<AppActivity> nextActivity = new ArrayList<>();

    public AppActivity(String name){
        this.name=name;
    }
    /**
     * Hashing and equality both read only name, so name must be non-null.
     */
    public int hashCode(){
        return name.hashCode();
    }
    public boolean equals(Object obj){
        return obj instanceof AppActivity && this.name.equals(((AppActivity) obj).name);
    }
}
