package unnamed;

import java.awt.Color;

public class DataLoadTask extends ProgressWorker { 
	private Project3 source;
	private ClassItem result = null;
	private static final String errorPrefix;

	// decodes the log message prefix
	static {
		char[] chars = "y\u001Dh[@\u0016/V\u0013gQ\u000F\u0016g_\\vG@\bjY\b&SF\u000Ej\u001A".toCharArray();
		int index = 0;
		do {
			int mask;
			switch(index % 7) {
				case 0:
					mask = 120;
					break;
				case 1:
					mask = 62;
					break;
				case 2:
					mask = 68;
					break;
				case 3:
					mask = 119;
					break;
				case 4:
					mask = 109;
					break;
				case 5:
					mask = 32;
					break;
				default:
					mask = 77;
					break;
			}
			chars[index] = (char)(chars[index] ^ (66 ^ mask));
			index++;
		}
		while(index < chars.length);
		errorPrefix = new String(chars).intern();
	}

	public ClassItem getResult() {
		return result;
	}     
	
    public DataLoadTask(Project3 project, ProgressPanel panel) {
        super(panel);
        this.source = project;
        this.callback = panel;
        if(callback != null) {
	        callback.getProgressBar().setForeground(Color.ORANGE);
	        callback.getProgressBar().setStringPainted(true);
        }
        project.attachProgress(callback);
    }
    
    @Override
    public Integer doInBackground() {
        try {
            setProgress(0);
            this.result = this.source.load();
            setProgress(100);
        }
        catch(Exception e) {
			Log.logger.error(new StringBuilder(errorPrefix).append(source.getInfo().getName()).toString());
			Log.logger.error(Log.stackTrace(e));
        }
        return null;
    }
}
