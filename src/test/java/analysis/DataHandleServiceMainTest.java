/*
 * Drives DataHandleService.main end to end on one fixed run folder holding a bug list, a report
 * file and a single device's action log with screenshots. It then parses the rewritten report and
 * checks its tasks, step choice, descriptions, screenshot URLs and activity map. The fixture
 * helpers write the inputs, runMain calls main and reads the result back, and removeRun wipes the
 * folder after every test so that tests never see each other's files. Paths are relative, so main
 * and the tests must resolve tasks/ against the same working directory.
 */
package analysis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import static org.junit.Assert.*;

/**
 * Runs main on run folders written under ./tasks/ and removed afterwards.
 */
public class DataHandleServiceMainTest {
    /**
     * Serves as the folder name under tasks/ and as main's only argument; it also shows up in task
     * ids and screenshot URLs.
     */
    private static final String RUN = "mainTestRun";
    /**
     * Device folder name; a bug must carry this same udid to be linked to this trace, as the
     * unknown-device test shows.
     */
    private static final String UDID = "emulator-5554";
    private final Path run = Paths.get("tasks", RUN);

    /**
     * Builds one JSON line of TestAction.log. Action times put a comma before the milliseconds,
     * unlike bug times. Nothing is escaped, so arguments must not contain quotes.
     */
    private static String action(String type, String message, String before, String after, String time) {
        return "{\"type\":\"" + type + "\",\"message\":\"" + message + "\",\"activityBeforeAction\":\"" + before
                + "\",\"activityAfterAction\":\"" + after + "\",\"timeBeforeAction\":\"2026-12-17 " + time + "\"}\n";
    }

    /**
     * Builds one bugList.json entry with nested bugInfo and deviceInfo; bug times put a dot before
     * the milliseconds, and the screenshot name is fixed.
     */
    private static String bug(String activity, String content, String time, String component, String udid) {
        return "{\"currentActivity\":\"" + activity + "\",\"bugInfo\":{\"content\":\"" + content
                + "\",\"time\":\"2026-12-17 " + time + "\",\"component\":\"" + component
                + "\",\"screenShot\":\"bug.png\"},\"deviceInfo\":{\"udid\":\"" + udid + "\"}}";
    }

    /**
     * Creates parent folders first, so nested paths such as <udid>/ScreenShots need no setup; an
     * existing file is overwritten.
     */
    private void write(String file, String text) throws IOException {
        Path path = run.resolve(file);
        Files.createDirectories(path.getParent());
        Files.write(path, text.getBytes(StandardCharsets.UTF_8));
    }

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(run.resolve(file)), StandardCharsets.UTF_8);
    }

    /**
     * Trace: Main to Login by a click, an input on Login, Login to Home, Home to Main, Main
     * straight to Home, then the back key leaving to .Launcher.
     */
    private void writeDevice() throws Exception {
        String[] times = {"10:00:00,000", "10:00:05,000", "10:00:10,000", "10:00:15,000", "10:00:20,000", "10:00:25,000"};
        write(UDID + "/TestAction.log",
                action("CLICK", "Click on btn_login", ".MainActivity", ".LoginActivity", times[0])
                        + action("INPUT", "Input et_user with value admin", ".LoginActivity", ".LoginActivity", times[1])
                        + action("CLICK", "Click on btn_ok", ".LoginActivity", ".HomeActivity", times[2])
                        + action("CLICK", "Click on btn_back", ".HomeActivity", ".MainActivity", times[3])
                        + action("CLICK", "Click on btn_home", ".MainActivity", ".HomeActivity", times[4])
                        + action("CLICK", "Click Return button", ".HomeActivity", ".Launcher", times[5]));
        // dateToStamp yields epoch milliseconds as text. Adding 1000 places each empty shot one
        // second after its action, for example 10:00:00 gets the stamp of 10:00:01, so it is the
        // first shot not older than that action.
        for (String time : times) {
            long shot = Long.parseLong(DataHandleService.dateToStamp("2026-12-17 " + time, "yyyy-MM-dd HH:mm:ss,SSS")) + 1000;
            write(UDID + "/ScreenShots/shot_" + shot + ".png", "");
        }
    }

    /**
     * main gives no return value, so the result is read back from the reportData.json that it
     * rewrites.
     */
    private JSONObject runMain() throws IOException {
        DataHandleService.main(new String[]{RUN});
        return JSON.parseObject(read("reportData.json"));
    }

    /**
     * Reverse path order lists children before their parents, so files are deleted before the
     * folders that hold them; try-with-resources closes the walk stream.
     */
    @After
    public void removeRun() throws IOException {
        if (Files.exists(run)) {
            try (Stream<Path> paths = Files.walk(run)) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    @Test
    public void turnsBugsIntoTasksWithShortestSteps() throws Exception {
        writeDevice();
        // The second Home NPE comes 78 s after the first, with the same content and component, so
        // it counts as a duplicate; the invisible-child bug is dropped as noise, leaving Home then
        // Login in input order.
        write("bugList.json", "[" + bug(".HomeActivity", "java.lang.NullPointerException", "10:00:12.000", "Home", UDID)
                + "," + bug(".HomeActivity", "java.lang.NullPointerException", "10:01:30.000", "Home", UDID)
                + "," + bug(".MainActivity", "Skipping invisible child", "10:00:13.000", "Main", UDID)
                + "," + bug(".LoginActivity", "Some odd error", "10:00:06.000", "Login", UDID) + "]");
        // Fields already in the report must survive the rewrite.
        write("reportData.json", "{\"runId\":\"" + RUN + "\",\"score\":3}");

        JSONObject report = runMain();
        assertEquals(RUN, report.getString("runId"));
        assertEquals(3, report.getIntValue("score"));
        JSONObject needs = report.getJSONObject("crowdsourcingNeeds");
        JSONArray tasks = needs.getJSONArray("list");
        assertEquals(2, tasks.size());

        // Ids are udid_run_index, with the index counted after dedupe and filtering.
        JSONObject home = tasks.getJSONObject(0);
        assertEquals(UDID + "_" + RUN + "_0", home.getString("id"));
        assertEquals("空指针异常,使用了值为null的对象", home.getString("bugDesc"));
        // Home can be reached from Main through Login (btn_login, then btn_ok) or by btn_home
        // alone; the shortest path keeps only the one-step btn_home click.
        JSONArray homeSteps = home.getJSONArray("steps");
        assertEquals(1, homeSteps.size());
        assertEquals("Click on btn_home", homeSteps.getJSONObject(0).getString("message"));

        JSONObject login = tasks.getJSONObject(1);
        assertEquals(UDID + "_" + RUN + "_1", login.getString("id"));
        // Content that matches no known exception falls back to the third-party hint.
        assertEquals("非Android触发的问题，可能来自于第三方库，请Google查询.", login.getString("bugDesc"));
        JSONObject loginStep = login.getJSONArray("steps").getJSONObject(0);
        // The description is derived from the message "Click on btn_login".
        assertEquals("进行点击操作，位置为btn_login", loginStep.getString("desc"));
        // Every URL must lie under the run's trace-data base and name a screenshot file that
        // exists for the device.
        Set<String> shots = new HashSet<>(Arrays.asList(new File(run.toFile(), UDID + "/ScreenShots").list()));
        List<String> urls = loginStep.getJSONArray("screenShot").toJavaList(String.class);
        assertFalse(urls.isEmpty());
        for (String url : urls) {
            assertTrue(url, url.startsWith("http://trace-data.example/trace_data/" + RUN + "/")
                    && shots.contains(url.substring(url.lastIndexOf('/') + 1)));
        }

        // Node names lose their leading dot. Main sits alone at (50,100), and its two first-hop
        // neighbours share y 150 at x -150 and 150. Neither the self-transition on Login nor the
        // exit to .Launcher is expected to yield a node or a link.
        JSONObject option = needs.getJSONObject("option");
        assertEquals("[{\"name\":\"MainActivity\",\"x\":50,\"y\":100},{\"name\":\"LoginActivity\",\"x\":-150,\"y\":150},"
                + "{\"name\":\"HomeActivity\",\"x\":150,\"y\":150}]", option.getJSONArray("activityPounts").toJSONString());
        assertEquals("[{\"source\":\"MainActivity\",\"target\":\"LoginActivity\"},{\"source\":\"MainActivity\",\"target\":\"HomeActivity\"},"
                + "{\"source\":\"LoginActivity\",\"target\":\"HomeActivity\"},{\"source\":\"HomeActivity\",\"target\":\"MainActivity\"}]",
                option.getJSONArray("links").toJSONString());
    }

    /**
     * No trace folder exists for the bug's udid, so the task still gets an id with that udid but
     * has no steps, and the map holds only the start node.
     */
    @Test
    public void bugOnUnknownDeviceGivesBasicTasks() throws Exception {
        writeDevice();
        write("bugList.json", "[" + bug(".HomeActivity", "java.net.ConnectException", "10:00:12.000", "Home", "other-device") + "]");
        write("reportData.json", "{\"runId\":\"" + RUN + "\"}");

        JSONObject needs = runMain().getJSONObject("crowdsourcingNeeds");
        JSONObject task = needs.getJSONArray("list").getJSONObject(0);
        assertEquals("other-device_" + RUN + "_0", task.getString("id"));
        assertEquals("网络连接失败,无法连接到服务器", task.getString("bugDesc"));
        assertTrue(task.getJSONArray("steps").isEmpty());
        assertEquals("[{\"name\":\"MainActivity\",\"x\":50,\"y\":100}]",
                needs.getJSONObject("option").getJSONArray("activityPounts").toJSONString());
    }

    /**
     * Three failure paths: with no argument, main prints a hint; without bugList.json,
     * reportData.json stays unchanged; without reportData.json, none is created.
     */
    @Test
    public void errorPathsWriteNothing() throws Exception {
        // System.out is swapped to capture main's message and is restored in finally even if main
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            DataHandleService.main(new String[]{});
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("File path,Please!"));

        writeDevice();
        write("reportData.json", "{\"runId\":\"" + RUN + "\"}");
        DataHandleService.main(new String[]{RUN});
        // The report must match, byte for byte, the text written before the run.
        assertEquals("{\"runId\":\"" + RUN + "\"}", read("reportData.json"));

        // This leaves bugs in place but no report file.
        Files.delete(run.resolve("reportData.json"));
        write("bugList.json", "[" + bug(".HomeActivity", "java.lang.NullPointerException", "10:00:12.000", "Home", UDID) + "]");
        DataHandleService.main(new String[]{RUN});
        assertFalse(Files.exists(run.resolve("reportData.json")));
    }
}
