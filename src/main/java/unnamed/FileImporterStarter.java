package unnamed;

/**
 * Imports points of interest into a project ({@link FileImporter}): opens the project in the folder
 * that the argument names, lets the user choose the files of points (CSV or text, a record a line),
 * and prints the project's groups with the points each one holds.
 */
public class FileImporterStarter
{
	public static void main(String[] args)
	{
		AppContext3 application = new AppContext3();
		application.open(args[0], true);
		if (application.getRegistry() == null)
		{
			System.exit(1);
		}
		if (FileImporter.run(null, application))
		{
			print(application.getRegistry().getModel(), "");
		}
		System.exit(0);
	}

	private static void print(SceneGroup group, String indent)
	{
		System.out.println(indent + (group.getName() == null || group.getName().isEmpty() ? "(project)" : group.getName()));
		for (Object member : group.getItem().getContent())
		{
			if (member instanceof PathHint)
			{
				PathHint hint = (PathHint) member;
				System.out.println(indent + "  * " + hint.getName() + " at " + hint.getHintGeometry());
			}
		}
		group.forEachChild(child -> print(child, indent + "  "));
	}
}
