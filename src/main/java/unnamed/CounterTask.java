/*
 * Runs one assign call on the target in the background, publishing 0 before and 100 after, and
 * counts runs in a static counter only while Logger2 has a current instance; MemoryCleanupTask
 * reads the same counter.
 */
package unnamed;

public class CounterTask extends ProgressWorker { 
	private String key = null;
	private Target target = null; 
	private static int counter; 

	static {
		if(getCounter() != 0)
			setCounter(4);
	}

    public CounterTask(String name2, Target target2, ProgressPanel panel) {
    	super(panel);
    	 this.key = name2;
    	 this.target = target2;
    }
     
    @Override
    public Integer doInBackground() {
    	super.doInBackground();
    	int m = CounterTask.getCounter();
   	   	publish(new Integer[]{ Math.min(0, 100)});
   	   	target.assign(key, key);
   	   	publish(new Integer[]{ Math.min(100, 100)});
   	   	if(Logger2.current() != null) {
	    	m++;
	    	setCounter(m);
   	   	}
    	return null;
    }
    
	public static void setCounter(int counter2) {
		counter = counter2;
	}
	public static int getCounter() {
		return counter;
	}
	
	/**
	 * Returns 41 only while the shared counter is still zero, otherwise 0.
	 */
	public static int getCounterCode() {
		int k = 0;
		if(getCounter() == 0)
			k = 41;
		return k;
	}
}
