/*
 * Builds a small frame whose contents are read once, in the constructor. The entries of a Bases
 * object fill a read-only, one-column table drawn by Folders, and a button at the bottom creates
 * an Export_zip. The language flag is fixed when the instance is created, so later locale changes
 * do not reach an open window. The frame disposes itself on close and becomes visible only at the
 * end of the constructor.
 */
package DB.MANAGER;

import EXPORT.Export_zip;
import GUI.ICON.Iconos;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Window of Options > Backup: lists the database folders and .zip backups named in DBs.properties
 * and makes a backup of DBCLICMD with Export_zip.
 */
public class ManagerDatabases extends JFrame {

	private static final long serialVersionUID = 3216457982356412870L;
	/**
	 * Menus runs idm_ifz_cmp.filechooser() just before opening this window, which sets the Swing
	 * default locale to the program language: English gives the English texts.
	 */
	private boolean idioma = JComponent.getDefaultLocale().getLanguage().equals(Locale.ENGLISH.getLanguage());
	private Iconos icon = new Iconos();
	JButton respaldo;

	public ManagerDatabases() {
		this.setIconImage(icon.iconlogo.getImage());
		this.setTitle(!idioma ? "Respaldo" : "Backup");
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// One row per entry of DBs.properties (name=folder or .zip file), in the order of the names.
		Bases bases = new Bases();
		DefaultTableModel modelo = new DefaultTableModel(
				new Object[] { !idioma ? "Bases de datos y respaldos" : "Databases and backups" }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// The names go into a TreeSet so the rows follow the sorted property names rather than the
		// set's own order. The cell shows each property's value, not its name.
		for (String nombre : new TreeSet<>(bases.stringPropertyNames())) {
			modelo.addRow(new Object[] { bases.getProperty(nombre) });
		}
		JTable tabla = new JTable(modelo);
		tabla.setRowHeight(30);
		tabla.setDefaultRenderer(Object.class, new Folders());
		add(new JScrollPane(tabla), BorderLayout.CENTER);

		respaldo = new JButton(!idioma ? "Respaldar" : "Backup", icon.redim(icon.iconrespaldo, 25, 25));
		// The listener only constructs an Export_zip and keeps no reference to it.
		respaldo.addActionListener(e -> new Export_zip());
		add(respaldo, BorderLayout.SOUTH);

		// The size is set before setLocationRelativeTo(null) because centring uses the current
		// size, and setVisible comes last so the window appears complete.
		this.setSize(400, 300);
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
}
