/*
 * Checks the static rules of DataHandleService, and BugDetail equality, on objects built in
 * memory, without files. The bug and action helpers fill only the fields these tests need. Each
 * test then calls one method and checks either the fields it sets or the value it returns.
 */
package analysis;

import VO.BugDetail;
import VO.BugInfo;
import VO.ExceptionDesc;
import VO.Task;
import VO.TestAction;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

import static org.junit.Assert.*;

/**
 * The rules that the job rests on, one group per method.
 */
public class RulesTest {
    /**
     * Sets only bugInfo's content, time and component; other fields keep their defaults unless a
     * test sets them.
     */
    private static BugDetail bug(String content, String time, String component) {
        BugDetail bugDetail = new BugDetail();
        bugDetail.bugInfo = new BugInfo();
        bugDetail.bugInfo.content = content;
        bugDetail.bugInfo.time = time;
        bugDetail.bugInfo.component = component;
        return bugDetail;
    }

    private static TestAction action(String type, String message, String before, String after, String time) {
        TestAction action = new TestAction();
        action.type = type;
        action.message = message;
        action.activityBeforeAction = before;
        action.activityAfterAction = after;
        action.timeBeforeAction = time;
        return action;
    }

    /**
     * Equality needs equal content and bug times at most 120000 ms apart. 10:02:00.000 is exactly
     * 120000 ms after 10:00:00.000 and still counts as equal, while one millisecond more does not.
     * A comma before the milliseconds parses the same as a dot.
     */
    @Test
    public void bugsWithinTwoMinutesAreEqual() {
        BugDetail first = bug("NPE", "2026-12-17 10:00:00.000", "A");
        assertEquals(first, bug("NPE", "2026-12-17 10:02:00.000", "A"));
        assertNotEquals(first, bug("NPE", "2026-12-17 10:02:00.001", "A"));
        assertNotEquals(first, bug("ANR", "2026-12-17 10:00:00.000", "A"));
        assertEquals(first, bug("NPE", "2026-12-17 10:00:00,000", "A"));
        // Null and non-BugDetail arguments compare unequal instead of throwing.
        assertNotEquals(first, null);
        assertNotEquals(first, "NPE");
    }

    /**
     * Noise is recognised by content (the trace-file error, an invisible child, a matched
     * selector) or by the QueryController component; everything else is kept.
     */
    @Test
    public void filterDropsNoise() {
        assertFalse(DataHandleService.bugFilter(bug("Error opening trace file: No such file or directory", "", "A")));
        assertFalse(DataHandleService.bugFilter(bug("NPE", "", "QueryController")));
        assertFalse(DataHandleService.bugFilter(bug("Skipping invisible child", "", "A")));
        assertFalse(DataHandleService.bugFilter(bug("Matched selector", "", "A")));
        assertTrue(DataHandleService.bugFilter(bug("NPE", "", "A")));
    }

    /**
     * Return, Cancel and Confirm clicks get fixed descriptions; for other clicks and inputs the
     * target is parsed from the message.
     */
    @Test
    public void descriptionsFollowTheMessage() {
        ArrayList<TestAction> actions = new ArrayList<>(Arrays.asList(
                action("CLICK", "Click Cancel button", ".A", ".A", null),
                action("CLICK", "Click Confirm button", ".A", ".A", null),
                action("CLICK", "Click Return button", ".A", ".B", null),
                action("CLICK", "Click at (540,960)", ".A", ".A", null),
                action("INPUT", "Input et_user with value admin", ".A", ".B", null)));
        DataHandleService.addDescription(actions);
        assertEquals("点击应用弹窗中的取消按钮", actions.get(0).desc);
        assertEquals("点击应用弹窗中的确认按钮", actions.get(1).desc);
        assertEquals("点击设备返回按钮", actions.get(2).desc);
        // change is set only for this click, because it switches activity.
        assertEquals("从当前窗口：.A跳往.B", actions.get(2).change);
        // The comma inside the coordinates is dropped from the described position.
        assertEquals("进行点击操作，位置为(540960)", actions.get(3).desc);
        assertNull(actions.get(3).change);
        assertEquals("进行输入操作，位置为et_user，值为admin", actions.get(4).desc);
        // An input gets no change even though its activities differ.
        assertNull(actions.get(4).change);
    }

    /**
     * start is 10:00:01.000, and the shots sit 1000, 500 and 0 ms before it. The action at
     * 10:00:00.200 first meets the 10:00:00.500 shot and gets it plus both neighbours. The action
     * at 09:59:59 meets the first shot and has no earlier neighbour. The action at 10:00:02 has no
     * shot that is not older, so its screenShot stays null.
     */
    @Test
    public void screenShotsAreTheFirstNotOlderPlusNeighbours() throws Exception {
        long start = Long.parseLong(DataHandleService.dateToStamp("2026-12-17 10:00:01,000", "yyyy-MM-dd HH:mm:ss,SSS"));
        ArrayList<String> shots = new ArrayList<>(Arrays.asList(
                "s_" + (start - 1000) + ".png", "s_" + (start - 500) + ".png", "s_" + start + ".png"));
        ArrayList<TestAction> actions = new ArrayList<>(Arrays.asList(
                action("CLICK", "", ".A", ".B", "2026-12-17 10:00:00,200"),
                action("CLICK", "", ".A", ".B", "2026-12-17 09:59:59,000"),
                action("CLICK", "", ".A", ".B", "2026-12-17 10:00:02,000")));
        DataHandleService.addScreenShot(actions, shots, "r1");
        // Each URL is the run's trace-data base joined with the file name.
        String url = "http://trace-data.example/trace_data/r1/";
        assertEquals(Arrays.asList(url + shots.get(0), url + shots.get(1), url + shots.get(2)), actions.get(0).screenShot);
        assertEquals(Arrays.asList(url + shots.get(0), url + shots.get(1)), actions.get(1).screenShot);
        assertNull(actions.get(2).screenShot);
    }

    /**
     * Steps are found under a key that holds the bug's currentActivity, here the fully qualified
     * com.app.HomeActivity. The same list instance is handed over, not copied. A bug whose
     * activity matches no key gets an empty list rather than null.
     */
    @Test
    public void tasksTakeStepsFromTheKeyHoldingTheirActivity() {
        BugDetail home = bug("NPE", "", "A");
        home.currentActivity = "HomeActivity";
        BugDetail other = bug("NPE", "", "A");
        other.currentActivity = "OtherActivity";
        LinkedList<TestAction> steps = new LinkedList<>(Arrays.asList(action("CLICK", "", ".Main", ".HomeActivity", null)));
        HashMap<String, LinkedList<TestAction>> shortestPath = new HashMap<>();
        shortestPath.put("com.app.HomeActivity", steps);
        ArrayList<Task> tasks = DataHandleService.getTasks(new ArrayList<>(Arrays.asList(home, other)), shortestPath, true);
        assertSame(steps, tasks.get(0).steps);
        assertTrue(tasks.get(1).steps.isEmpty());
    }

    /**
     * The ArrayIndexOutOfBoundsException content contains both names, and the later entry in the
     * list decides; content with no match gets the third-party fallback.
     */
    @Test
    public void lastMatchingDescriptionWins() {
        ExceptionDesc broad = new ExceptionDesc();
        broad.name = "IndexOutOfBoundsException";
        broad.zh = "越界";
        ExceptionDesc narrow = new ExceptionDesc();
        narrow.name = "ArrayIndexOutOfBoundsException";
        narrow.zh = "数组越界";
        Task matched = new Task();
        matched.bugContent = "java.lang.ArrayIndexOutOfBoundsException: 3";
        Task unknown = new Task();
        unknown.bugContent = "Some odd error";
        DataHandleService.addBugDesc(new ArrayList<>(Arrays.asList(broad, narrow)), new ArrayList<>(Arrays.asList(matched, unknown)));
        assertEquals("数组越界", matched.bugDesc);
        assertEquals("非Android触发的问题，可能来自于第三方库，请Google查询.", unknown.bugDesc);
    }
}
