/*
 * Identifies by udid the device that a bug or trace belongs to.
 */
package VO;

public class DeviceInfo {
    public String udid;
}
