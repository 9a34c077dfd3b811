package unnamed;

import support.Nullable;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;

public class ReporterBase implements Messages2
{
	protected @Nullable EntryExtras metrics;
	protected long startTime;

	private static final String[] strings;
	static
	{
		// Decode the string table
		String[] decodedStrings = new String[2];
		int decodedStringIndex = 0;
		String stringTableBlob = "|\u0013MR\u0003\u0018*BVLD\u0001\u0010=U\u0013Z\u001BB\u0010b\u0013HD\u0010\u0016;HL\u001E\u0004LM)\u0014\u0018";
		int stringTableLength = stringTableBlob.length();
		int chunkLength = 19;
		int position = -1;

		for (;;)
		{
			position++;
			char[] stringTableBuffer = stringTableBlob.substring(position, position + chunkLength).toCharArray();
			for (int i = 0; i < stringTableBuffer.length; i++)
			{
				int mask;
				switch (i % 7)
				{
				case 0:
					mask = 94;
					break;
				case 1:
					mask = 25;
					break;
				case 2:
					mask = 81;
					break;
				case 3:
					mask = 78;
					break;
				case 4:
					mask = 13;
					break;
				case 5:
					mask = 16;
					break;
				default:
					mask = 32;
					break;
				}
				stringTableBuffer[i] = (char) (stringTableBuffer[i] ^ (111 ^ mask));
			}
			decodedStrings[decodedStringIndex++] = new String(stringTableBuffer).intern();

			position += chunkLength;
			if (position >= stringTableLength)
				break;
			chunkLength = stringTableBlob.charAt(position);
		}
		strings = decodedStrings;
	}

	public ReporterBase()
	{
		this(false);
	}
	public ReporterBase(boolean recording) {
		this(recording, null);
	}
	public ReporterBase(boolean recording, @Nullable String start) {
		this(recording, start, null);
	}
	public ReporterBase(boolean recording, @Nullable String start, @Nullable String complete)
	{
		WidgetFactory.getCache();

		// Enter recording mode if requested
		if(recording) this.metrics = new EntryExtras();

		// Print any opening message
		if (start != null) Log.logger.info(start);

		// Print any closing message
		if (complete != null) Log.logger.info(complete);

		// Start the reporter
		start();

		if(Environment.current() != null) {
			WidgetFactory.setCache(new Logger2[1]);
		}
	}

	/*
	 * Optional Messaging
	 */
	@Override
	public void showMessage(@Nullable String message) {
		Log.logger.info(message);
	}
	@Override
	public void record(String key, String value)
	{
		// If recording, add an entry
		if(metrics != null) metrics.add(key, value);
	}
	@Override
	public void setCount(int messages) {}
	@Override
	public int getCount() {
		return 0;
	}
	@Override
	public CommandHandler getCommandHandler() {
		return null;
	}

	/*
	 * Direct Messaging
	 */
	@Override
	public String getOutput()
	{
		return "";
	}
	@Override
	public void showProblem(String message)
	{
		Log.logger.info(message);
	}
	@Override
	public List<String> getLines() {
		return null;
	}
	@Override
	public void setFile(String filePath) {}
	@Override
	public void setQueries(String[] outputQueries) {}
	@Override
	public void setDestination(String destination) {}
	@Override
	public void setLocations(String[] locations) {}
	@Override
	public Component createView(ViewKey outputType)
	{
		return null;
	}
	@Override
	public void end() {}
	@Override
	public AbstractButton getButton()
	{
		return null;
	}
	@Override
	public void printSummary()
	{
		// Return if not in recording mode
		if (isRecording() == false) return;

		System.out.print(strings[0] + getMetrics().total());
	}
	@Override
	public void clearMetrics() {
		this.metrics = null;
	}
	@Override
	public void printSeverity(Float severity)
	{
		// Only non-negative severities are printed
		if (severity >= 0)
			System.out.print(String.format(strings[1], severity));
	}
	@Override
	public @Nullable EntryExtras getMetrics()
	{
		return metrics;
	}
	@Override
	public final void start() {
		startTime = System.currentTimeMillis();
	}
	@Override
	public long getStartTime()
	{
		return startTime;
	}
	@Override
	public long getElapsed()
	{
		return System.currentTimeMillis()-startTime;
	}
}
