/*
 * Holds one activity node's display name and its x, y position.
 */
package VO;

public class ActivityPount {
    public String name;
    public int x;
    public int y;
}
