package unnamed;

public abstract class PipelineBuilder {

	protected static final void process(PipelineBuilder b, String[] args) {
		b.emit(b.build(b.parse(args), args));
	}

	/** Same as {@link #process(PipelineBuilder, String[])}: runs the builder on the start arguments. */
	protected static final void build(PipelineBuilder b, String[] args) {
		process(b, args);
	}

	protected abstract AppContext parse(String[] args);

	/** Makes the application context that the start arguments ask for. */
	protected abstract AppContext createApplication(String[] args);
	protected abstract ExitCode build(AppContext ctx, String[] args);
	protected abstract void emit(ExitCode code);
}
