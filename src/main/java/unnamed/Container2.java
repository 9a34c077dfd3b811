package unnamed;

import java.util.HashMap;

/** Named objects that a panel hands over while it reads its saved state. */
public class Container2 extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
