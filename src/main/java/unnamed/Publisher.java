package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes the groups of a document into a scene (see {@link ImportManager#publish(ProjectItem)}):
 * each child group of the document's scene group moves under the target group.
 */
public class Publisher {

	/**
	 * @param source  the scene group of the document that is published
	 * @param target  the scene group it is published into
	 * @param replace whether a group of the target with the same name as a published one is replaced
	 */
	public void publish(SceneGroup source, SceneGroup target, boolean replace) {
		List<SceneGroup> published = new ArrayList<>();
		source.forEachChild(published::add);
		for (SceneGroup group : published) {
			if (replace) {
				List<SceneGroup> existing = new ArrayList<>();
				target.forEachChild(existing::add);
				for (SceneGroup old : existing)
					if (old.getName() != null && old.getName().equals(group.getName()))
						old.detach();
			}
			group.detach();
			target.addChild(group);
		}
	}
}
