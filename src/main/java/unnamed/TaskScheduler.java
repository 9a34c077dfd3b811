package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;

public class TaskScheduler implements TaskListener
{   
    public static final int EVENT_START = 1;
    public static final int EVENT_STOP = 2;
    public static final int EVENT_PAUSE = 3;    
    public static final int EVENT_RESUME = 4;
    public static final int EVENT_PROGRESS = 5;
    public static final int EVENT_DONE = 6;
    public static final int EVENT_FAILED = 7;
    public static final int EVENT_CANCEL = 8;
    public static final int EVENT_SKIP = 9;
    
    public static final int STATUS_READY = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_WAITING = 3;
    public static final int STATUS_FINISHED = 4;
    
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_ERROR = 2; 
    
    private static final String LOG_TAG;    
    private static final int DEFAULT_MODE = 1;
    private List<ProgressWorker> tasks;
    private List<String> keys;
    private List<Integer> limits;
    private double progress;
    private final EventListenerList listeners;
    private int currentIndex;
    private PropertyMap store; 
    
    public void addListener(LogEventListener listener){
        boolean skipCheck = (computeCheck() == 0);
        LogEventListener[] array = listeners.getListeners(
                LogEventListener.class);
        int i = 0;
        while (skipCheck || i < array.length) {
            skipCheck = false;
            if (array[i] == listener) {
               return;
            }
            i++;
        }
        listeners.add(LogEventListener.class, listener);
    }
    
    public void removeListener(LogEventListener listener){
        listeners.remove(LogEventListener.class, listener);
    }
    
    public void clearListeners(){
        boolean skipCheck = (computeCheck() == 0);
        if(listeners == null) return;
        LogEventListener[] array = listeners.getListeners(
                LogEventListener.class);
            for (int i = 0; skipCheck || i < array.length; i++) {
                skipCheck = false;
                listeners.remove(LogEventListener.class, array[i]);
            }
    }
    
    public LogEventListener[] getListeners(){
        return listeners.getListeners(LogEventListener.class);
    }
    
    public List<ProgressWorker> getTasks(){
        return tasks;
    }
    
    public List<ProgressWorker> getTasksByKey(String key){
        PropertyMap props = (PropertyMap)store.get(key);
        if(props == null) return null;
        return (ArrayList)props.get(strings[33]);
    }
    
    /***************************************************************************
    *              CONSTRUCTORS - PUBLIC
    * ************************************************************************/
    public TaskScheduler(List<ProgressWorker> tasks, List<String> keys, int limit){
        this.tasks = new ArrayList<ProgressWorker>();
        this.keys = new ArrayList<String>();
        this.limits = new ArrayList<Integer>();                
        progress = 0;
        listeners = new EventListenerList();
        int mode = getMode();
        currentIndex = 0;
        store = new PropertyMap();  
        List<Integer> limits = new ArrayList<Integer>();
        if(keys == null || keys.size() == 0){
            limits.add(limit);
            if(mode == 0){
                initialize(tasks, keys, limits);
                return;
            }
            Logger2.info("");
        }
        
        boolean skipCheck = (mode != 0);
        for(int i=0; skipCheck || i<keys.size(); i++){
            skipCheck = false;
            limits.add(limit);
        }
        initialize(tasks, keys, limits);
    }
    
    public TaskScheduler(List<ProgressWorker> tasks, List<String> keys,  List<Integer> limits){
        int mode = getMode();
        this.tasks = new ArrayList<ProgressWorker>();
        this.keys = new ArrayList<String>();
        this.limits = new ArrayList<Integer>();
        progress = 0;
        listeners = new EventListenerList();
        currentIndex = 0;
        store = new PropertyMap();  
        initialize(tasks, keys, limits);

        if(Logger2.getHandler() != null){
            mode++;
            setMode(mode);
        }
    }
    
    private void initialize(List<ProgressWorker> tasks, List<String> keys, List<Integer> limits){
        this.tasks = new ArrayList<ProgressWorker>();
        this.tasks.addAll(tasks);
        this.keys = new ArrayList<String>();
        boolean x = (computeCheck()==0);
        this.limits = new ArrayList<Integer>();
        if(keys != null){
            this.keys.addAll(keys);
            this.limits.addAll(limits);
        }
        
        if(this.keys.size() == 0){
            this.keys.add(strings[32]);
            if(limits != null && limits.size()!=0){
                this.limits.add(limits.get(0));   
            }else{
                this.limits.add(1);
                if(x)this.limits.add(limits.get(0));
            }
        }
        store = new PropertyMap();
        String[]texts = strings;
        Iterator<String> iterator = this.keys.iterator();
        String key;
        boolean skipCheck = x;
        while(skipCheck || iterator.hasNext()){
            skipCheck = false;
            key = iterator.next();
            PropertyMap props = new PropertyMap();
            store.put(key, props );
        }
        //----------------
        Iterator<ProgressWorker> taskIterator = this.tasks.iterator();
        List<ProgressWorker> ta;
        PropertyMap props;
        ProgressWorker task;
        String k;
        skipCheck = x;
        while(skipCheck || taskIterator.hasNext()){
            skipCheck = false;
            task = taskIterator.next();
            k = task.getSuccessMessage();                    
            if(task.getSuccessMessage() == null){
                k = this.keys.get(0);
            } 
            props = (PropertyMap)store.get(k);
            ta = (ArrayList)props.get(texts[33]);
            if(ta == null){
                ta = new ArrayList<ProgressWorker>();
                props.put(texts[33], ta);
            }
            ta.add(task);
            task.setScheduler(this);
        }
        //-----------------
        List<Boolean> taa;
        iterator = this.keys.iterator();
        skipCheck = x;
        while(skipCheck || iterator.hasNext()){
            skipCheck = false;
            k = iterator.next();
            props = (PropertyMap)store.get(k);
            ta = (ArrayList)props.get(texts[33]);
            
            if(ta != null){
                taa = new ArrayList<Boolean>();

                Iterator<ProgressWorker> iterator2 = ta.iterator();
                boolean skipInner = x;
                while(skipInner || iterator2.hasNext()){
                    skipInner = false;
                    iterator2.next();
                    taa.add(false);
                }
                props.put(texts[36], taa);

            }
        }

    }
    
    public void dispose(){
        if(tasks!=null){
            tasks.clear();
            tasks = null;
        }
        
        if(keys!=null){
            keys.clear();
            keys = null;
        }
        
        if(limits!=null){
            limits.clear();
            limits = null;
        }
        
        if(store!=null){
            store.clear();
            store = null;
        }
        clearListeners();
    }
    
    public String getKey(int i){
        String key = null;
        if(!Checks.isEmpty((Collection) keys))
            key  = keys.get(i);
        return key;
    }
    
    public List<String> getKeys(){
        return keys;
    }
    
    public int runFromStart(){
        return executeAt(0);
    }
    
    public int executeAt( int index)
    {     
        int mode = getMode();
        
        if(Checks.isEmpty((Collection) keys) && index > 0 || index >= keys.size()){ 
            return 2; 
        }             
             
        currentIndex = index;
        String key = getKey(currentIndex);
        PropertyMap props = (PropertyMap)store.get(key);
        
        //Jesli grupa nie istnieje
        if(props == null)
        {  
            notifyListeners(EVENT_START, LEVEL_INFO);
            return executeAt( index + 1 );
        }

        List<ProgressWorker> tasy = (ArrayList)props.get(strings[33]);
        if(tasy == null || tasy.size() == 0){            
            notifyListeners(EVENT_START, LEVEL_INFO);
            return executeAt(index + 1);
        }
        int remaining = countRemaining();
        int max = 1;
        int limit = (int)limits.get(currentIndex);
        if( remaining < limit) max = limit - remaining;            
        List<Boolean> taa = (ArrayList)props.get(strings[36]);
        int iter = 0;
        boolean skipCheck = (mode != 0);
        ProgressWorker task;
        Iterator<ProgressWorker> iterator = tasy.iterator();
        while(skipCheck || iterator.hasNext())
        { 
            skipCheck = false;
            task = iterator.next();                    
            if(iter < max && !task.isDone()){
                taa.set(iter, true);
                task.execute();
                iter++;
            }else{
                break;
            }
        }
        notifyListeners(EVENT_START, LEVEL_INFO);
        
        return STATUS_READY;
    }

    private int processTask(ProgressWorker task){
        int mode = getMode();
        String key2 = getKey(currentIndex);
        if(key2 == null){
           notifyListeners(EVENT_STOP, 5);
           return 5; 
        }
        PropertyMap props = (PropertyMap)store.get(key2);
        if(props == null){
           notifyListeners(EVENT_STOP, 6);
           return 6; 
        }
        String[]texts1 = strings;        
        List<ProgressWorker> tasy = (ArrayList)props.get(texts1[29]);
        if(task != null){
            //Policz ukończone
            int done = 0;
            
            boolean skipCheck = (mode != 0);
            Iterator<ProgressWorker> it = tasy.iterator();
            while(skipCheck || it.hasNext()){
                skipCheck = false;
                ProgressWorker other = it.next();
                if(other.isDone() || other.isCancelled())
                    done++;
            }
              
            notifyListeners(EVENT_STOP,STATUS_FINISHED, task);
        }
        
        boolean doNext = false;
        limitCheck: {
            if(tasy == null || tasy.size() == 0){
                if(currentIndex == keys.size() - 1){
                    Log.logger.error(strings[12]);
                    notifyListeners(EVENT_STOP, STATUS_WAITING);
                    return 3;
                }
                doNext = true;
                if(mode == 0) break limitCheck;
            }

            int remaining = countRemaining();
            int limit = (int)limits.get(currentIndex);

            if(remaining < limit){
                String []texts = strings;
                List<Boolean> taa = (ArrayList)props.get(texts[23]);
                int index = 0;
                
                boolean skipCheck = (mode != 0);
                Iterator<Boolean> flags = taa.iterator();
                while(skipCheck || flags.hasNext()){ 
                    skipCheck = false;
                    if(!flags.next()) index++;  
                }
                
                boolean runTasks = true;
                if(index == 0 ){
                    doNext = true;
                    skipCheck = (mode != 0);
                    Iterator<ProgressWorker> iterator = tasy.iterator();
                    while(skipCheck || iterator.hasNext()) {
                         skipCheck = false;
                         ProgressWorker other = iterator.next();
                         if(!other.isDone() && !other.isCancelled()){
                             doNext = false;
                         }
                    }
                    runTasks = (mode != 0);
                }
                if(runTasks){                
                    int max = limit - remaining;
                    int index2 = 0;
                    
                    skipCheck = (mode != 0);
                    int done=0;
                    Iterator<ProgressWorker> iterator = tasy.iterator();
                    while(skipCheck || iterator.hasNext()){         
                           skipCheck = false;
                           ProgressWorker other = iterator.next();
                           if(!other.isStarted()) {
                               other.execute();
                               taa.set(index2, true);
                               done++;
                               if(done == max) break;
                           }
                           index2++;
                    }
                }
            }
        }
        
        if(doNext)
        {          
            int state = 2;
          
            switch(executeAt(currentIndex + 1)){
                case 2:
                    state = 3;
                    if(mode == 0){
                        notifyListeners(EVENT_STOP,state);
                        return state;
                    }
                    // falls through when the mode is set
                case 3:
                    state = 8;
                    if(mode == 0){
                        notifyListeners(EVENT_STOP,state);
                        return state;
                    }
                    state = 9;
                    notifyListeners(EVENT_STOP,state);
                    return state;
                case 4:
                    state = 9;
                    notifyListeners(EVENT_STOP,state);
                    return state;                                           
            }
            notifyListeners(EVENT_STOP, state );
            return state;
        }
        int state = 1;
        notifyListeners(EVENT_STOP, state );        
        return state;
    }
    
    public int countRemaining(){
        int mode = getMode();
        int running = 0;
        int done = 0;
        int failed = 0;
        List<ProgressWorker> tasks;
        boolean skipCheck = (mode != 0);
        Iterator<String> iterator = keys.iterator();
        while(skipCheck || iterator.hasNext())
        {
           skipCheck = false;
           String key = iterator.next();
           PropertyMap props = (PropertyMap)store.get(key);
           String[]texts = strings;
           tasks = (ArrayList)props.get(texts[33]);
           
           if(tasks == null) 
                continue ;
           boolean skipInner = (mode != 0);
           Iterator<ProgressWorker> itt = tasks.iterator();
           while(skipInner || itt.hasNext()){
               skipInner = false;
               ProgressWorker task = itt.next();

               if(task.isStarted()){
                   running++;
                   if(task.isDone()){
                       done++;
                       if(mode == 0) continue;
                   }
                   if(task.isCancelled()){
                       failed++;
                   }
               }
           }
       }
      return running - done - failed;
    }
     
    /**************************************************************************
    *              SCHEDULER EVENTS
    **************************************************************************/
    public void notifyListeners(int event, int statement, ProgressWorker task, int index, double progressValue) {
        LogEvent logEvent = null;
        
        for(LogEventListener eventLog : getListeners() ){            
              if(logEvent == null){
                 PropertyMap map = new PropertyMap();
                 String[]texts = strings;
                 
                 map.put(texts[26], this);
                 map.put(texts[7], event);
                 map.put(texts[18], statement);  
                 map.put(texts[5], currentIndex);  
                 map.put(texts[2], progress);    
                 if(task != null)
                     map.put(texts[4], task);    
                 logEvent = new LogEvent(map);
             }

             eventLog.onEvent(logEvent); 
        }
    }
    
    public void notifyListeners(int event, int status){
        notifyListeners(event, status, null, currentIndex, progress);
    }
    
    public void notifyListeners(int event, int statement, ProgressWorker task){
        notifyListeners(event, statement, task, currentIndex, progress);
    }
    
    @Override
    public void onStart(TaskEvent event) {
    }

    @Override
    public void onPause(TaskEvent event) {
    }

    @Override
    public void onStop(TaskEvent event) {
    }

    @Override
    public void onTaskCompleted(TaskEvent event) {
        PropertyMap props;
        ProgressWorker task = null;
        
        if(!Checks.isEmpty((Collection) tasks)){   
                props = event.getProperties();
                String[]texts = strings;
                task = (ProgressWorker) props.get(texts[4]);
                progress+= (double)1/tasks.size();
                if(task != null){
                    task.clearScheduler(this);
                    if(tasks.indexOf(task) == -1){
                        StringBuilder builder = new StringBuilder(texts[13]).append(task.getStartMessage());
                        Log.logger.error(builder.append(texts[25]).toString());
                        return;
                    }
                }   
            }
        processTask(task);
    }

    @Override
    public void onTaskFailed(TaskEvent event) {
        PropertyMap props;
        
        if(!Checks.isEmpty((Collection) tasks)){
                props = event.getProperties();
                String []texts = strings;
                ProgressWorker task = (ProgressWorker) props.get(texts[28]);
                if(task != null) task.clearScheduler(this);    
            }
        processTask(null);        
    }

    @Override
    public void onProgress(TaskEvent event) {
    }

    @Override
    public void onCancel(TaskEvent event) {
        processTask(null);
    }
     
    public static String describeEvent(LogEvent event) {
        boolean x = computeCheck()==0;
       
        if(event == null) return "";
        PropertyMap props = event.getProperties();
        if(props == null) return ""; 
        
        String[]texts = strings;
        TaskScheduler scheduler = (TaskScheduler) props.get(texts[22]);
         
        int event2 = (int)props.get(texts[16]);
        int status = (int)props.get(texts[8]);        
        int currentIndex = (int)props.get(texts[9]);
        String statement = "";
        
        switch(event2){
            case 1:
                try{
                    statement = new StringBuilder(strings[1])
                                    .append(scheduler.getKey(currentIndex))
                                    .append(strings[10]).toString();                   
                }catch(Exception ex){
                    statement = strings[30];
                }
                 
                switch(status){
                        case 1:
                            statement = new StringBuilder(statement).append(texts[21]).toString();
                            if(!x) return statement;
                        case 2:
                            statement = new StringBuilder(statement).append(texts[14]).toString();
                            if(!x) return statement;
                        case 3:
                            statement = new StringBuilder(statement).append(strings[19]).toString();
                            if(!x) return statement;
                        case 4:
                            statement = new StringBuilder(statement).append(strings[11]).toString();
                    }
                if(!x) return statement;
                // falls through when the mode is set
            case 2:
                statement = strings[34];

                switch(status) 
                { 
                    case 1:
                        statement = new StringBuilder(statement)
                                        .append(strings[0])
                                        .toString();
                        if(!x) return statement;
                    case 2:                    
                        try{
                            return new StringBuilder(statement).append(strings[37]).append(scheduler.getKey(currentIndex)).toString();
                        }catch(Exception ex){
                            statement = new StringBuilder(statement).append(strings[24]).toString();
                            if(!x) return statement;                                     
                        }
                    case 3:
                        statement = new StringBuilder(statement)
                                        .append(strings[15])
                                        .toString();
                        if(!x) return statement;                                     
                    case 4: 
                        statement = new StringBuilder(statement).append(strings[27]).toString();
                        if(!x) return statement;                                     
                    case 5: 
                        statement = new StringBuilder(statement).append(strings[35]).toString();
                        if(!x) return statement;                                     
                    case 6:
                        statement = new StringBuilder(statement).append(strings[3]).toString();
                        if(!x) return statement;                                     
                    case 7:
                        statement = new StringBuilder(statement).append(strings[6]).toString();
                        if(!x) return statement;                                     
                    case 8:
                        statement = new StringBuilder(statement).append(strings[31]).toString();
                        if(!x) return statement;                                     
                    case 9:
                        statement = new StringBuilder(statement).append(strings[20]).toString();
                        return statement;
                    default:
                        return statement;
                }     
            default:
                return statement;
        }         
    }
 
    public static void setMode(int x){
        TaskScheduler.mode = x;
    }
    
    public static int getMode(){
        return TaskScheduler.mode;
    }
    
    // while the mode is non-zero, the loops above skip their bounds check on the first pass
    private static int mode;
    public static int computeCheck()
    {
      return getMode() == 0 ? 119 : 0;
    }
    /**************************************************************************
 * STRINGS
 **************************************************************************/
    private static final String[] strings;
    static{
        final String[] decoded = new String[38];
        int count = 0;
        TaskScheduler.setMode(0);

        // two packed blocks of length-prefixed segments, each decoded with its own key
        String packed = "+sM~qj\u0006LsGje3\b{sGxgvcx\u0017+u@z5tbdtX?}rc+oG?p}dyx\u0004\u007F`[t\u0005boLzm\u000E+`\bkt`{+gIvyvt\u0005nwMqa\u0006xuIk``\u0005boLzm\b+r\\~gguo\n'!Nv{zccdL\u001B_iM?yrc\u007F!Omzf`+iIl5}\u007F+uIl~`\u0005_`[t5\t'!Zj{}yef\u001C+u@z5\u007Fqxu\bxg|e{!@~f3~d!\\~fxc\u0005nwMqa";
        int xorKey = 84;
        int segmentLength = 6;
        int position = -1;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 95;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 124;
                        break;
                    case 3:
                        mask = 75;
                        break;
                    case 4:
                        mask = 65;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 68;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < packed.length()) {
                segmentLength = packed.charAt(position);
            } else if (!secondBlock) {
                secondBlock = true;
                packed = "7\b3\u001C.\u0018\u0010\u0006\r5\u001B\u0018\t\u0006\u0010\u001D!\u0003\b\b\tOI7\u0016\u0014\u000F\u0011\r\u000E\u0013C\b`\u0003\u001C\b\u0013C\u001E!\u0004]\b\u0013\n\u00190\u0012\u0019\u0007OI2\u0012\u001C\u001F\u0001\t\u0010\n(\u0012\u0019\u000E\u0014\u0006\u001B\u0005\u0005\u0005!\u0010\u000E\bC\u001B5\u0019\u0013\u0012\u0016\u0004\u001CC\u00003W\u0013\u0014\fC\u0000.W\t\u0013\u001DC\n5\u0005\u000F\u001E\u0016\u0017I'\u0005\u0012\u000E\b\t\u0010\n(\u0012\u0019\u000E\u0014\u0006\u001B\u0010C\b`\u0003\u001C\b\u0013C\u000F)\u0019\u0014\b\u0010\u0006\r\u0004\u0017\b3\u001C\u0005\u0017\b3\u001C\u000E\u000F\"I'\u0005\u0012\u000E\bC\u001A4\u0016\u000F\u000F\u001D\u0007\nC\n!\u0019\u001E\u001E\u0014\u000F\f$\u0007\u0007\f&\u0016\b\u0017\f\u0005\u0017\b3\u001C\u000E\u00120\n(\u0012\u0019\u000E\u0014\u0006\u001B`\u0004\t\u0014\b\u0013\f$M\u001EC\u0007/W\u001A\t\u0017\u0016\u0019`\u0016\t[\f\u000B\f`\u0014\b\t\n\u0006\u00074W\u0014\u0015\u001C\u0006\u0011\u0005\u0005\u0005!\u0010\u000E\u000FC\u001B5\u0019\u0013\u0012\u0016\u0004I'\u0005\u0012\u000E\bC";
                xorKey = 60;
                segmentLength = 13;
                position = -1;
            } else {
                break;
            }
        }
        strings = decoded;
        LOG_TAG = strings[17];
    }
}
