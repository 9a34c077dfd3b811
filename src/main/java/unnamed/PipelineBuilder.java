package unnamed;

public abstract class PipelineBuilder {

	protected static final void build(PipelineBuilder b, String[] args) {
		b.emit(b.build(b.createApplication(args), args));
	}

	protected abstract AppContext createApplication(String[] args);
	protected abstract ExitCode build(AppContext ctx, String[] args);
	protected abstract void emit(ExitCode code);
}
