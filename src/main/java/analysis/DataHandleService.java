/*
 * Turns one test run's logs into crowdsourcing tasks and splices them into the run's report file.
 * main reads bugList.json and groups the bugs by device directory. For each device with bugs it
 * parses TestAction.log into actions, attaches screenshot URLs, builds an activity graph, finds a
 * fewest-hops action path to each activity, and makes each bug a Task whose steps lead to its
 * activity. Activity nodes and links from all devices go into one ToJSON object with the tasks. If
 * that stage throws, tasks without steps are built instead.
 */
package analysis;

import VO.ActivityPount;
import VO.AppActivity;
import VO.BugDetail;
import VO.ExceptionDesc;
import VO.Links;
import VO.Task;
import VO.TestAction;
import VO.ToJSON;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class DataHandleService {
    /**
     *  读取原始测试数据文件,读取其中所有测试动作记录的文件数据片段
     * @param path
     * @return 若干测试动作数据
     * @throws IOException
     */
    public static String readTestData(String path) throws IOException {
        // Lines are appended with no separator, so line breaks disappear; getTestAction therefore
        // splits objects on "}" rather than on lines.
        InputStreamReader isr = new InputStreamReader(new FileInputStream(path), "UTF-8");
        BufferedReader reader = new BufferedReader(isr);
        String tempStr;
        StringBuilder sbf = new StringBuilder();
        while ((tempStr = reader.readLine()) != null) {
            sbf.append(tempStr);
        }
        isr.close();
        reader.close();
        return sbf.toString();
    }

    /**
     * 将数据总处理为一个个单独的TestAction对象
     * @param data
     * @return
     */
    public static ArrayList<TestAction> getTestAction(String data){
        // Each "}" ends one action and is re-appended below, so an action's JSON must not contain
        // a nested object or a "}" inside a string. Since split drops trailing empty strings, data
        // ending in "}" yields no empty piece.
        String[] actions = data.split("}");
        for(int i=0;i<actions.length;i++){
            actions[i]= actions[i]+"}";
            // Removes the two-character sequence backslash-n, not real newlines, which
            // readTestData has already dropped.
            actions[i]=actions[i].replace("\\n","");
        }
        ArrayList<TestAction> testActions=new ArrayList<>();
        for(int i=0;i<actions.length;i++){
            testActions.add(JSON.parseObject(actions[i],TestAction.class));
        }
        // Descriptions are filled after parsing, so every action needs type and message set.
        addDescription(testActions);
        return testActions;
    }

    /**
     * 为TestAction对象添加description描述
     * @param testActions
     */
    public static void addDescription(ArrayList<TestAction> testActions){
        int length = testActions.size();
        for(int i = 0 ; i<length ;i++){
            TestAction action = testActions.get(i);
            // Commas are stripped first so the space-separated tokens read below carry none.
            action.message=action.message.replace(",","");
            if(action.type.equals("CLICK")){
                if(action.message.contains("Click Cancel button")){
                    action.desc="点击应用弹窗中的取消按钮";
                }else if(action.message.contains("Click Return button")){
                    action.desc="点击设备返回按钮";
                }else if(action.message.contains("Click Confirm button")){
                    action.desc="点击应用弹窗中的确认按钮";
                }
                else{
                    // Any other click takes the third space-separated token of message as its
                    // position.
                    action.desc="进行点击操作，位置为"+action.message.split(" ")[2];
                }
                // change is set only when the click moves to another activity.
                if(!action.activityAfterAction.equals(action.activityBeforeAction)){
                    action.change="从当前窗口："+action.activityBeforeAction+
                            "跳往"+action.activityAfterAction;
                }
            }else{
                // Every non-CLICK type is treated as input: token two is the position and token
                // five the value, so a message with fewer than five tokens throws
                // ArrayIndexOutOfBoundsException.
                action.desc="进行输入操作，位置为"+action.message.split(" ")[1]+
                        "，值为"+action.message.split(" ")[4];
            }
        }
    }

    /**
     *
     * @param testActions
     * @return 测试动作中出现的所有Activity及其跳转关系
     */
    public static ArrayList<AppActivity> getAppActivity(ArrayList<TestAction> testActions){
        // Nodes are kept in first-seen order, with contains and indexOf using AppActivity's
        // equality, so index 0 is the before-activity of the first action and getShortestPath
        // takes it as the entry.
        int length = testActions.size();
        ArrayList<AppActivity> activities=new ArrayList<>();
        for(int i=0;i<length;i++){
            TestAction action = testActions.get(i);
            AppActivity appActivity1 = new AppActivity(action.activityBeforeAction);
            if(!activities.contains(appActivity1)){
                activities.add(appActivity1);
            }else{
                // Reuses the node already in the list so edges attach to the one shared instance.
                appActivity1=activities.get(activities.indexOf(appActivity1));
            }

            // Self-transitions and moves to ".Launcher" add no edge; a ".Launcher" target never
            // becomes a node unless it appears as a before-activity.
            if(action.activityBeforeAction.equals(action.activityAfterAction))
                continue;
            if(action.activityAfterAction.equals(".Launcher"))
                continue;
            AppActivity temp = new AppActivity(action.activityAfterAction);
            // Duplicate edges are skipped, and a target already in the list is reused so the graph
            // holds one node per activity.
            if(!appActivity1.nextActivity.contains(temp)){
                if(activities.contains(temp)){
                    appActivity1.nextActivity.add(activities.get(activities.indexOf(temp)));
                }else{
                    activities.add(temp);
                    appActivity1.nextActivity.add(temp);
                }
            }
        }
        return activities;
    }


    /**
     * Level-order walk; each visited node appends its path "A->B->C" to paths, built from last,
     * which must be preset on queued nodes. A parent's path is always appended before its
     * children's.
     */
    public static void bfs(Set<AppActivity> set,ArrayList<String> paths,
                           LinkedList<AppActivity> queue){
        while (queue.size()>0){
            AppActivity current = queue.poll();
            // Skips a node that was already visited through another parent.
            if(set.contains(current))
                continue;
            set.add(current);
            String currentPath=current.last+"->"+current.name;
            paths.add(currentPath);
            for(int i=0;i<current.nextActivity.size();i++){
                AppActivity temp = current.nextActivity.get(i);
                if(set.contains(temp)||queue.contains(temp)){

                }else{
                    // last is set only when a node is first queued, so each node keeps the path of
                    // the first parent that reaches it, which has the fewest hops from the entry.
                    // This writes to shared node objects, so later calls see it.
                    temp.last=currentPath;
                    queue.addLast(temp);
                }
            }
        }
    }

    /**
     * Returns final activity name -> actions from the entry, one per hop. Needs a non-empty list
     * and an entry with a successor, or paths.get(0) throws.
     */
    public static Map<String, LinkedList<TestAction>> getShortestPath(ArrayList<AppActivity> activities,ArrayList<TestAction> testActions){
        AppActivity enter = activities.get(0);
        Set<AppActivity> set=new HashSet<>();
        ArrayList<String> paths=new ArrayList<>();
        LinkedList<AppActivity> queue=new LinkedList<>();
        for(int i=0;i<enter.nextActivity.size();i++){
            AppActivity temp = enter.nextActivity.get(i);
            // Successors of the entry get the entry's name as last, so their paths have exactly
            // two parts.
            temp.last=enter.name;
            queue.addLast(temp);
        }
        set.add(enter);
        //队列开始遍历 levelOrder,广度优先
        bfs(set,paths,queue);
        String first = paths.get(0);
        TestAction firstAction = null;
        // Takes the first recorded action with this before and after pair; if none matches, null
        // is stored as the step.
        for(int i=0;i<testActions.size();i++){
            if(testActions.get(i).activityBeforeAction.equals(first.split("->")[0])
                    &&testActions.get(i).activityAfterAction.equals(first.split("->")[1])){
                firstAction=testActions.get(i);
                break;
            }
        }
        Map<String, LinkedList<TestAction>> map=new LinkedHashMap<>();
        LinkedList<TestAction> linkedList =new LinkedList<>();
        linkedList.addLast(firstAction);
        map.put(first,linkedList);
        for(int i=1;i<paths.size();i++){
            String[] temp = paths.get(i).split("->");
            String last="";
            // Two parts means the parent is the entry, so the list is that single hop.
            if(temp.length==2){
                //father node is the entry activity,don't has last action
                TestAction testAction=null;
                for(int j=0;j<testActions.size();j++){
                    if(testActions.get(j).activityBeforeAction.equals(temp[0])
                            &&testActions.get(j).activityAfterAction.equals(temp[1])){
                        testAction=testActions.get(j);
                        break;
                    }
                }
                LinkedList<TestAction> linkedList1=new LinkedList<>();
                linkedList1.addLast(testAction);
                map.put(paths.get(i),linkedList1);
            }else{
                //father node has last action
                for(int j=0;j<temp.length-2;j++){
                    //create key<-faher node
                    last = last + temp[j]+"->";
                }
                last=last+temp[temp.length-2];
                //add last actionList to current key<-currentNode
                LinkedList<TestAction> lastList = map.get(last);
                // Copies the parent's list so appending the last hop leaves the parent's steps
                // unchanged.
                LinkedList<TestAction> currentList=new LinkedList<>();
                for(int j=0;j<lastList.size();j++){
                    currentList.addLast(lastList.get(j));
                }
                //find current actionList and add to currentList
                for(int j=0;j<testActions.size();j++){
                    // Appends the first action that goes from the second-to-last to the last
                    // activity of the path.
                    if(testActions.get(j).activityBeforeAction.equals(temp[temp.length-2])
                            &&testActions.get(j).activityAfterAction.equals(temp[temp.length-1])){
                        currentList.addLast(testActions.get(j));
                        break;
                    }
                }
                map.put(paths.get(i),currentList);

            }

        }
        // Rekeys each path by its final activity, e.g. "A->B->C" becomes "C". The LinkedHashMap
        // order is lost, and main's cast to HashMap depends on this being a HashMap.
        Set<String> keySet = map.keySet();
        Iterator<String> iterator=keySet.iterator();
        HashMap<String,LinkedList<TestAction>> result1=new HashMap<>();
        while(iterator.hasNext()){
            String temp = iterator.next();
            String[] array = temp.split("->");
            String newKey=array[array.length-1];
            result1.put(newKey,map.get(temp));
        }
        return result1;
    }

    /**
     * Prints each element's toString on its own line.
     */
    public static void outputArrayList(ArrayList arrayList){
        for(int i=0;i<arrayList.size();i++){
            System.out.println(arrayList.get(i));
        }
    }

    /**
     * Prints each key, then every action on its path.
     */
    public static void outputShortestPath(HashMap<String, LinkedList<TestAction>> shortestPath) {
        Set<String> key = shortestPath.keySet();
        Iterator<String> iterator = key.iterator();
        while(iterator.hasNext()){
            String ac = iterator.next();
            LinkedList<TestAction> actions = shortestPath.get(ac);
            System.out.println("路径： "+ac);
            for(int i=0;i<actions.size();i++){
                System.out.println(actions.get(i));
            }
        }
    }

    /**
     * 获取bug日志中的详细信息,可以一定程度上解决bug名称相同等问题
     * @param data
     * @return
     */
    public static ArrayList<BugDetail> getBugDetail(String data){
        // Each element is parsed as a BugDetail, filtered, then kept only if no kept record equals
        // it. Example: same content at 10:00:00.000, 10:01:30.000 and 10:03:00.000 keeps the first
        // and third, because the third is compared only with kept records.
        JSONArray jsonArray = JSONArray.parseArray(data);
        ArrayList<BugDetail> bugDetails = new ArrayList<>();
        /**
         * 用于bug去重
         */
        Set<BugDetail> set=new HashSet<>();
        for(int i=0;i<jsonArray.size();i++){
            BugDetail temp = JSON.parseObject(jsonArray.get(i).toString(), BugDetail.class);
            if(bugFilter(temp)){
                if(!set.contains(temp)){
                    bugDetails.add(temp);
                    set.add(temp);
                }
            }
        }

        return bugDetails;
    }


    /**
     * 过滤不关键的bug
     */
    public static boolean bugFilter(BugDetail bugDetail){
        // Drops known log noise by content substrings and by component; both content and component
        // must be non-null.
        if(bugDetail.bugInfo.content.contains("Error opening trace file: No such file or directory")
                ||bugDetail.bugInfo.component.contains("QueryController")
                ||bugDetail.bugInfo.content.contains("Skipping invisible child")
                ||bugDetail.bugInfo.content.contains("Matched selector")){
            return false;
        }
        return true;
    }

    /**
     * Returns file names only, in the order listFiles gives them; addScreenShot scans them in this
     * order.
     */
    public static ArrayList<String> getScreenShots(String path) throws IOException{
        File file=new File(path);
        ArrayList<String> result = new ArrayList<>();
        if(file.isDirectory()){
            File[] files = file.listFiles();
            for(int i=0;i<files.length;i++){
                result.add(files[i].getName());
            }
            return result;
        }else{
            throw new IOException(path+"is not a Directory");
        }
    }
    /**
     * Same conversion as BugDetail.dateToStamp; callers here pass a pattern with a comma before
     * the milliseconds.
     */
    public static String dateToStamp(String s, String format) throws ParseException {
        //设置时间格式,精确到毫秒
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = simpleDateFormat.parse(s);
        //获取时间戳
        long ts = date.getTime();
        String res = String.valueOf(ts);
        return res;
    }
    public static void addScreenShot(ArrayList<TestAction> testActions,ArrayList<String> screenShots,String id) throws ParseException {
        for(int i=0;i<testActions.size();i++){
            TestAction testAction = testActions.get(i);
            String time = testAction.timeBeforeAction;
            // timeBeforeAction must match the comma pattern or ParseException ends the call.
            time=dateToStamp(time,"yyyy-MM-dd HH:mm:ss,SSS");
            int j=0;
            for(;j<screenShots.size();j++){
                // File names must look like prefix_millis.ext; the text between the first "_" and
                // the next "." is parsed as a long.
                String temp = screenShots.get(j).split("_")[1].split("\\.")[0];

                // Finds the first shot whose stamp is not earlier than the action time.
                if(Long.parseLong(time)>Long.parseLong(temp)){

                    continue;
                }
                else{
                    // Stores that shot plus its neighbours before and after when present, as URLs
                    // built from id and file name. Example: stamps 100, 200, 300 and action time
                    // 150 give j=1 and all three shots. If every stamp is earlier, screenShot is
                    // not set.
                    testAction.screenShot=new ArrayList<>();
                    if(j-1>=0)
                        testAction.screenShot.add("http://trace-data.example/trace_data/"+id+"/"+screenShots.get(j-1));
                    testAction.screenShot.add("http://trace-data.example/trace_data/"+id+"/"+screenShots.get(j));
                    if(j+1<screenShots.size())
                        testAction.screenShot.add("http://trace-data.example/trace_data/"+id+"/"+screenShots.get(j+1));
                    break;
                }
            }

        }
    }

    /**
     * Builds one Task per bug; steps come from shortestPath and the rest from the bug record.
     */
    public static ArrayList<Task> getTasks(ArrayList<BugDetail> bugDetails,HashMap<String, LinkedList<TestAction>> shortestPath,boolean flag){
        ArrayList<Task> tasks =new ArrayList<>();
        for(int i=0;i<bugDetails.size();i++){
            Task task = new Task();
            BugDetail temp = bugDetails.get(i);
            task.currentActivity=temp.currentActivity;
            Set set = shortestPath.keySet();
            Iterator iterator = set.iterator();
            task.steps=new LinkedList<>();
            while (iterator.hasNext()){
                String activity = (String) iterator.next();
                // Substring match over every key, so when several keys contain currentActivity the
                // last in HashMap iteration order wins; with no match steps stays empty. Tasks
                // with the same match share one list object.
                if(activity.contains(temp.currentActivity)){
                    //path for this step
                    task.steps=shortestPath.get(activity);
                }
            }
            task.bugContent=temp.bugInfo.content;
            task.bugScreenShot=temp.bugInfo.screenShot;
            task.deviceInfo=temp.deviceInfo;
            tasks.add(task);
        }
        return tasks;
    }

    /**
     * Parses a JSON array of exception names with descriptions.
     */
    public static ArrayList<ExceptionDesc> getExceptionDesc(String data){
        JSONArray jsonArray = JSONArray.parseArray(data);
        ArrayList<ExceptionDesc> exceptionDescs = new ArrayList<>();
        for(int i=0;i<jsonArray.size();i++){
            ExceptionDesc exceptionDesc = JSON.parseObject(jsonArray.get(i).toString(), ExceptionDesc.class);
            exceptionDescs.add(exceptionDesc);
        }
        return exceptionDescs;
    }

    public static void addBugDesc(ArrayList<ExceptionDesc> exceptionDescs,ArrayList<Task> tasks){
        for(int i=0;i<tasks.size();i++){
            Task task = tasks.get(i);
            for(int j=0;j<exceptionDescs.size();j++){
                // Every entry whose name occurs in bugContent overwrites bugDesc, so the last
                // matching entry in the list wins.
                if(task.bugContent.contains(exceptionDescs.get(j).name)){
                    task.bugDesc=exceptionDescs.get(j).zh;
                }

            }
            // With no match, a fixed default description is used.
            if(task.bugDesc==null||task.bugDesc.isEmpty()){
                task.bugDesc="非Android触发的问题，可能来自于第三方库，请Google查询.";
            }
        }
    }

    /**
     * Overwrites the file as UTF-8; an IOException is only printed.
     */
    public static void writeData(String path, String data){
        File file = new File(path);
        try{
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            writer.write(data);
            writer.close();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws IOException {
        // Expects exactly one argument, the run id used as the directory under ./tasks.
        if(args.length!=1)
        {
            System.out.println("File path,Please!");
            return;
        }
        String fileTarget="./tasks/"+args[0];
        String reportDataPath=fileTarget+"/reportData.json";
        String s=null;
        boolean isError = false;
        ArrayList<BugDetail> bugDetails=null;
        try{
            // Without a readable bug list the run ends and the report is left untouched.
            bugDetails=getBugDetail(readTestData(fileTarget+"/bugList.json"));
        }catch (IOException e){
            e.printStackTrace();
            System.out.println("bugList.json error,can not generate requirement!");
            return;
        }
        try {
            ArrayList<Task> result = new ArrayList<>();
            File file = new File(fileTarget);
            File[] files = file.listFiles();
            //map saved every device's Bug
            HashMap<String,ArrayList<BugDetail>> map = new HashMap<>();
            // Each subdirectory name is taken as a device udid and gets an empty bug list; a bug
            // whose udid has no directory makes temp null, throws, and switches to the fallback.
            for(int i=0;i<files.length;i++){
                if(files[i].isDirectory()){
                    ArrayList<BugDetail> bugelist = new ArrayList<>();
                    map.put(files[i].getName(),bugelist);
                }
            }
            for(int i=0;i<bugDetails.size();i++){
                String udid=bugDetails.get(i).deviceInfo.udid;
                ArrayList<BugDetail> temp = map.get(udid);
                temp.add(bugDetails.get(i));
            }
            Set keys = map.keySet();
            Iterator iterator = keys.iterator();
            //merge Activity JSON
            ToJSON toJSON = new ToJSON();
            // Coordinates carry over across devices and change only for newly seen activities.
            // Example: three new activities at i=0, 1, 2 are placed at (50,100), (-150,150) and
            // (150,150).
            int x=50,y=100;
            ArrayList<String> activityMap=new ArrayList<>();
            while(iterator.hasNext()){
                String device= (String) iterator.next();
                ArrayList<BugDetail> deviceBugDetails = map.get(device);
                if(deviceBugDetails.size()<1)
                    continue;
                // ./tasks/id/UDID/
                String basePath=fileTarget+"/"+device+"/";
                String testData=readTestData(basePath+"TestAction.log");
                ArrayList<TestAction> testActions = getTestAction(testData);
                ArrayList<String> screenShots = getScreenShots(basePath+"ScreenShots");
                addScreenShot(testActions,screenShots,args[0]);
                ArrayList<AppActivity> activities = getAppActivity(testActions);

                for(int i=0;i<activities.size();i++){
                    AppActivity appActivity = activities.get(i);
                    // The simple name after the last "." is the node key, so activities sharing a
                    // simple name across devices or packages merge into one node.
                    String[] temp = appActivity.name.split("\\.");
                    String activityName = temp[temp.length-1];
                    if(!activityMap.contains(activityName)){
                        activityMap.add(activityName);
                        ActivityPount pount = new ActivityPount();
                        pount.name=activityName;
                        if(i==0){

                        }else if(i%2==0){
                            x+=300;
                        }else{
                            x-=200;
                            y+=50;
                        }
                        pount.x=x;
                        pount.y=y;
                        toJSON.option.activityPounts.add(pount);
                        //merge activity links
                        for(int j=0;j<appActivity.nextActivity.size();j++){
                            Links links = new Links();
                            links.source=activityName;
                            String[] temp2 = appActivity.nextActivity.get(j).name.split("\\.");
                            String activityName2 = temp2[temp2.length-1];
                            links.target=activityName2;
                            toJSON.option.links.add(links);
                        }
                    }
                }


                /**
                 *
                 * return MAP
                 * Key: 当前Activity
                 * 每个key可以看做一个task的任务描述步骤.
                 */
                HashMap<String, LinkedList<TestAction>> shortestPath = (HashMap<String, LinkedList<TestAction>>)getShortestPath(activities,testActions);
                //Transformation ShortestPath become Task.
                ArrayList<Task> tasks=getTasks(deviceBugDetails,shortestPath,true);
                //add bugDesc.
                ArrayList<ExceptionDesc> exceptionDescs = getExceptionDesc(readTestData("./tasks/ExceptionType.json"));
                addBugDesc(exceptionDescs,tasks);
                for(int j=0;j<tasks.size();j++){
                    // Ids take the form device_runid_index, with the index restarting at 0 for
                    // each device.
                    tasks.get(j).id=device+"_"+args[0]+"_"+j;
                    result.add(tasks.get(j));
                }
            }
            toJSON.list=result;

            // DisableCircularReferenceDetect makes fastjson write shared step lists in full
            // instead of as "$ref" references.
            s=JSON.toJSONString(toJSON,SerializerFeature.DisableCircularReferenceDetect);
            Long timeStamp = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            sdf.format(new Date(timeStamp));
        }catch (Exception e){
            // Any failure in the per-device stage discards its partial results and switches to the
            // fallback.
            e.printStackTrace();
            System.out.println("Error in bb2h, only generate basic requirements!");
            isError=true;
        }
        if(isError){
            ArrayList<Task> tasks=new ArrayList<>();
            // Fallback tasks have no steps, and their ids use the index over all bugs rather than
            // per device.
            for(int i=0;i<bugDetails.size();i++){
                Task task = new Task();
                BugDetail temp = bugDetails.get(i);
                task.currentActivity=temp.currentActivity;
                task.steps=new LinkedList<>();
                task.bugContent=temp.bugInfo.content;
                task.bugScreenShot=temp.bugInfo.screenShot;
                task.deviceInfo=temp.deviceInfo;
                //udid_args[0]_index
                task.id=temp.deviceInfo.udid+"_"+args[0]+"_"+i;
                tasks.add(task);
            }
            ArrayList<ExceptionDesc> exceptionDescs = getExceptionDesc(readTestData("./tasks/ExceptionType.json"));
            addBugDesc(exceptionDescs,tasks);

            ToJSON toJSON = new ToJSON();
            ActivityPount pount = new ActivityPount();
            pount.name="MainActivity";
            pount.x=50;pount.y=100;
            // The graph holds a single placeholder node at the start coordinates.
            toJSON.option.activityPounts.add(pount);
            toJSON.list=tasks;
            s=JSON.toJSONString(toJSON,SerializerFeature.DisableCircularReferenceDetect);
        }
        String temp;
        try{
            // A missing report file ends the run without writing anything.
            temp = readTestData(reportDataPath);
        }catch (IOException e){
            System.out.println("读取reportData文件出错，已正常退出");
            return;
        }

        StringBuilder sb = new StringBuilder(temp);
        // Drops the last character, the closing brace of the report object, and re-closes it after
        // the new field. Example: {"a":1} becomes {"a":1,"crowdsourcingNeeds":...}. Because
        // readTestData drops line breaks, a trailing newline does not get in the way; an empty
        // file makes deleteCharAt throw.
        sb.deleteCharAt(sb.length()-1);
        String resultString = sb+",\"crowdsourcingNeeds\":"+s+"}";
        writeData(reportDataPath,resultString);
    }
}
