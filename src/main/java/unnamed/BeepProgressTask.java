package unnamed;

import java.awt.Toolkit;
import java.util.Random;

import javax.swing.SwingWorker;

public class BeepProgressTask extends SwingWorker<Void, Void> {
	private String label;
	private Object payload;
	private static final String[] messages;

	// decodes the packed log messages
	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = "\"O[!\u0014\n1OG/\\r\u0004H\u000E\u001B";
		int packedLength = "\"O[!\u0014\n1OG/\\r\u0004H\u000E\u001B".length();
		char chunkLength = '\u0005';
		int position = -1;
		while(true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch(index % 7) {
					case 0:
						mask = 58;
						break;
					case 1:
						mask = 124;
						break;
					case 2:
						mask = 105;
						break;
					case 3:
						mask = 24;
						break;
					case 4:
						mask = 105;
						break;
					case 5:
						mask = 64;
						break;
					default:
						mask = 63;
						break;
				}
				chars[index] = (char)(chars[index] ^ (92 ^ mask));
				index++;
			}
			while(index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if(position >= packedLength)
				break;
			chunkLength = packed.charAt(position);
		}
		messages = decoded;
	}

      public BeepProgressTask(String label2, Object model) {
		this.label = label2;
		this.payload = model;
    }

    @Override
    public Void doInBackground() {
        Random random = new Random();
        int progress = 0;
        setProgress(0);
        while (progress < 100) {
            try {
                Thread.sleep(random.nextInt(1000));
            } catch (InterruptedException ignore) {
            	Log.logger.debug(Log.stackTrace(ignore));
            }
            Log.logger.debug(BeepProgressTask.messages[1]);
            progress += random.nextInt(10);
            setProgress(Math.min(progress, 100));
        }
        return null;
    }

    @Override
    public void done() {
        Toolkit.getDefaultToolkit().beep();
        Log.logger.debug(BeepProgressTask.messages[0]);
    }
}
