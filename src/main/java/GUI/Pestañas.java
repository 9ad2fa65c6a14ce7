/*
 * Tab container that registers itself with Bases when built and detects duplicates by comparing
 * component names.
 */
package GUI;

import javax.swing.JTabbedPane;

/**
 * Central tab area of the main window. Every panel opened in it carries a name (setName) that
 * tells its kind, so validar can keep a second tab of the same kind from opening.
 */
public class Pestañas extends JTabbedPane {

	private static final long serialVersionUID = 4705412915378106627L;

	public Pestañas(Bases bases) {
		// Hands this pane to bases during construction, so it is available there as soon as it
		// exists.
		bases.setPs(this);
	}

	/**
	 * True when an open tab holds a panel named name. Callers then show an alert instead of
	 * adding the tab; false means the tab may be opened.
	 */
	public boolean validar(String name) {
		for (int i = 0; i < getTabCount(); i++) {
			// A null name never matches, so validar(null) returns false. Unnamed components are
			// never matched either.
			if (name != null && name.equals(getComponentAt(i).getName())) {
				return true;
			}
		}
		return false;
	}
}
