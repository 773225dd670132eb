package transpo.system.ui.resources;

import java.util.ResourceBundle;

/**
 * Classpath paths of the program's images, read from resources.properties.
 */
public class ResourceManager {

	private final ResourceBundle resources = ResourceBundle.getBundle("transpo.system.ui.resources.resources");

	public String getResourceString(String key) {
		return this.resources.getString(key);
	}
}
