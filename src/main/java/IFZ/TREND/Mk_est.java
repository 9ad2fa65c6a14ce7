/*
 * Builds a Swing panel with absolute positioning that holds a tabbed pane with a stations tab and
 * a charts tab. The constructor creates both tab panels, gives each tab a 20x20 scaled icon from
 * the shared icon holder, and calls estaciones to fill the first tab, while the second tab gets no
 * content. estaciones places a titled group, a read-only table with seven fixed column headers and
 * no rows, and a process button that registers this panel as its action listener.
 */
package IFZ.TREND;

import GUI.ICON.Iconos;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class Mk_est extends JPanel implements ActionListener {

	private static final long serialVersionUID = 636341321702715950L;

	// ////////////// variables de la clase
	private TitledBorder tit1;
	private JPanel p1;
	// fin variables

	// inicio variables tabbedpane
	private JTabbedPane pint;
	private JPanel pint1, pint2;
	// fin variables

	// objeto de tablas
	private DefaultTableModel md;
	private JTable tb;
	private JScrollPane scroll;
	// fin objeto de tablas

	private Iconos icon = new Iconos();

	// ////////////// variables de la clase botones
	private JButton procesar;

	public Mk_est() {
		// With a null layout each child is shown only at the size and position given by setBounds,
		// so every component added here and in estaciones sets its bounds explicitly.
		this.setLayout(null);
		pint = new JTabbedPane();
		pint.setBounds(0, 0, 1010, 570);
		this.add(pint);

		pint1 = new JPanel();
		pint1.setLayout(null);
		pint2 = new JPanel();
		pint2.setLayout(null);

		Image icono = icon.iconres.getImage();
		ImageIcon icono2 = new ImageIcon(icon.iconres.getImage()
				.getScaledInstance(20, 20, Image.SCALE_DEFAULT));
		pint.addTab("Estaciones", icono2, pint1, "");
		estaciones(pint1);

		icono = icon.icongrafica.getImage();
		icono2 = new ImageIcon(icon.icongrafica.getImage().getScaledInstance(20,
				20, Image.SCALE_DEFAULT));
		pint.addTab("Gráficas", icono2, pint2, "");
	}

	/**
	 * Adds to the panel passed in and reassigns p1, md, tb, scroll and procesar on every call, so
	 * a second call leaves the fields pointing at the newest components only.
	 */
	public void estaciones(JPanel p) {
		p1 = new JPanel();
		tit1 = new TitledBorder("Lista de estaciones");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		p1.setBorder(tit1);
		p1.setLayout(null);
		p1.setBounds(5, 5, 1000, 535);
		p.add(p1);

		// tabla
		md = new DefaultTableModel() {
			private static final long serialVersionUID = -8279959626345535937L;

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};

		tb = new JTable(md);
		tb.getTableHeader().setReorderingAllowed(false);
		// Only the height matters here: the header is made 30 pixels tall, keeping whatever width
		// it currently reports.
		tb.getTableHeader().setPreferredSize(
				new Dimension(tb.getTableHeader().getWidth(), 30));
		// Column order here is the model index order, and because header reordering is disabled
		// the view index always equals the model index.
		String cols[] = { "Ref", "Nombre", "Latitud", "Longitud", "Altitud",
				"Estado", "Seleccionar" };
		for (int i = 0; i < cols.length; i++) {
			md.addColumn(cols[i]);
		}

		scroll = new JScrollPane(tb);
		// Inside the 1000x535 group the table spans x 10 to 990 and y 20 to 495, which leaves room
		// for the button at y 500.
		scroll.setBounds(10, 20, 980, 475);
		p1.add(scroll);

		// fin tabla

		procesar = new JButton();
		procesar.setText("Procesar");
		procesar
				.setToolTipText("Crea la grafica de la prueba de test de mann kendall para la estaciones seleccionadas");
		procesar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		procesar.setBounds(870, 500, 120, 25);
		procesar.addActionListener(this);
		p1.add(procesar);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
