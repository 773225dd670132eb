package transpo.system.ui.resources.i18n;

import java.util.ResourceBundle;

/**
 * The program's texts, from the French bundle language.properties.
 */
public class LanguageTranslator {

	private static final ResourceBundle bundle = ResourceBundle.getBundle("transpo.system.ui.resources.i18n.language");

	public static String getString(String key) {
		return bundle.getString(key);
	}
}
