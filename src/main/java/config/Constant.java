/*
 * Holds shared lookup tables of plain strings: one list of UI widget type names and five numbered
 * lists of exception or error names. Being public static final only fixes each reference, so any
 * code can still add to or remove from these ArrayLists.
 */
package config;

import java.util.ArrayList;
import java.util.Arrays;

public class Constant {
    /**
     * 存储界面和组件信息的数据结构
     */
    public static final ArrayList<String> views = new ArrayList<>(
            Arrays.asList("Buuton", "TextView", "RecycleListView", "EditView", "ImageView",
                    "SeekBar", "MenuItem", "DigitalClock", "RadioButton", "CheckBox"));
    /**
     * 没有catch语句就会导致崩溃的异常
     */
    public static final ArrayList<String> exception6 =
            new ArrayList<>(Arrays.asList("ClassNotFoundException", "NoSuchFieldException", "NoSuchMethodException", "FileNotFoundException"));
    /**
     * Every name here is a standard unchecked Java runtime exception.
     */
    public static final ArrayList<String> exception5 =
            new ArrayList<>(Arrays.asList("NumberFormatException", "NullPointerException", "IndexOutOfBoundsException", "UnsupportedOperationException", "ArrayStoreException", "IllegalArgumentException"));
    /**
     * Network-failure names, compared only as text.
     */
    public static final ArrayList<String> exception4 =
            new ArrayList<>(Arrays.asList("ConnectException", "SocketException", "NetworkError"));
    /**
     * Timeout names grouped by component kind.
     */
    public static final ArrayList<String> exception3 =
            new ArrayList<>(Arrays.asList("ActivityTimeout", "ServiceTimeout", "SystemTimeout"));
    /**
     * Names tied to thread state and interruption.
     */
    public static final ArrayList<String> exception2 =
            new ArrayList<>(Arrays.asList("IllegalThreadStateException", "InterruptedException"));
}
