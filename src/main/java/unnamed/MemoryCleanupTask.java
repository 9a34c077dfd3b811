package unnamed;

public class MemoryCleanupTask extends ProgressWorker { 
	private String name = null;
	private Target target = null;
	private static final String logPrefix;

	// decodes the log message prefix
	static {
		char[] chars = "hY1[wyE\u000F[,Uz{C[]'\u00156xRJ]cTssO]AcWyi\u0000\u0007Z:Msm\t\u0015\u0018".toCharArray();
		int index = 0;
		do {
			int mask;
			switch(index % 7) {
				case 0:
					mask = 9;
					break;
				case 1:
					mask = 30;
					break;
				case 2:
					mask = 101;
					break;
				case 3:
					mask = 31;
					break;
				case 4:
					mask = 48;
					break;
				case 5:
					mask = 56;
					break;
				default:
					mask = 6;
					break;
			}
			chars[index] = (char)(chars[index] ^ (38 ^ mask));
			index++;
		}
		while(index < chars.length);
		logPrefix = new String(chars).intern();
	}

    public MemoryCleanupTask(String name2, Target target2, ProgressPanel panel) {
    	super(panel);
    	 this.name = name2;
    	 this.target = target2;
    }
     
    @Override
    public Integer doInBackground() {
    	final int m = CounterTask.getCounter();
    	super.doInBackground();
   	   	publish(new Integer[]{ Math.min(0, 100)});
   	   	target.select(name);
   	   	Runtime runtime = Runtime.getRuntime();
   	   	long m2 = runtime.maxMemory();
   	   	long m3 = runtime.totalMemory();
   	   	long m1 = runtime.freeMemory();
   	   	if(m1 < 0.2 * m2) {
   	   		runtime.gc();
   	   		Log.logger.debug(new StringBuilder(MemoryCleanupTask.logPrefix).append(runtime.freeMemory()).toString());
   	   	}
    	
   	   	publish(new Integer[]{ Math.min(100, 100)});
   	   	if(m != 0)
    		Logger2.logMessage("");
    	return null;
    }
}
