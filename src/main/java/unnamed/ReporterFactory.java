package unnamed;

import support.NonNull;

public class ReporterFactory
{
	public static @NonNull Messages2 createReporter(@NonNull String problem) {
		return createReporterWith(problem, "", 0.0f);
	}
	public static @NonNull Messages2 createReporterWith(@NonNull String problem, String reason, float severity)
	{
		// Without an application context, fall back to a logging-only reporter
		if(AppContext.getInstance() == null) return new NullReporter();

		// Access to the widget factory; without one, the logging-only reporter as well
		WidgetFactory factory = AppContext.getInstance().getWidgetFactory();
		if (factory == null) return new NullReporter();

		Messages2 reporter = (Messages2)factory.createWith(reason, severity);

		// Pass on the problem message if one was given
		if (problem != null) reporter.showProblem(problem);

		// Return the reporter
		return reporter;
	}
}
