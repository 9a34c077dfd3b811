package unnamed;

public abstract class PipelineBuilder {

	protected static final void process(PipelineBuilder b, String[] args) {
		b.emit(b.build(b.parse(args), args));
	}

	protected abstract AppContext parse(String[] args);
	protected abstract ExitCode build(AppContext ctx, String[] args);
	protected abstract void emit(ExitCode code);
}
