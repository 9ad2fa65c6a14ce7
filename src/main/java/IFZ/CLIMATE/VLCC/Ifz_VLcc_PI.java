/*
 * Builds a Swing panel for institutional precariousness, laid out with absolute bounds: a station
 * table on the left and, on the right, groups for choosing country and state, a Calcular button
 * and an export selector. The constructor runs the builders in a fixed order. The titled groups
 * are created first because every later builder indexes p, and the table, data combos, button and
 * export combo follow. The country and state lists are read from the pais and estado tables
 * through a Conexion_derby connection when the panel is built. The panel itself is registered for
 * the combo item events and the button action.
 */
package IFZ.CLIMATE.VLCC;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar;

import FUCTIONS.ComboxWithImages;
import FUCTIONS.Cursores;
import FUCTIONS.RendererComboxWithImages;
import FUCTIONS.UITable.Color.Color_tbs_VLcc_custom;

import GUI.ICON.Iconos;

import IFZ.HM.AgrP;

import com.sun.rowset.CachedRowSetImpl;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class Ifz_VLcc_PI extends JPanel implements ItemListener, ActionListener {

	private static final long serialVersionUID = -3258722511174184839L;
	private AgrP p[];
	private Conexion_derby conn = new Conexion_derby();
	private Consultar cs = new Consultar();
	private Cursores cursor = new Cursores();
	private Iconos icon = new Iconos();
	private JComboBox<String> cmb[];
	private ComboxWithImages exp;
	private DefaultTableModel md;
	private JTable tb;
	/**
	 * When true, the labels and the export placeholder are shown in English; false keeps them in
	 * Spanish.
	 */
	private boolean idm = false;// Español
	
	public Ifz_VLcc_PI(boolean idm) {
		this.setLayout(null);
		this.setName("Precariedad institucional");
		this.idm = idm;
		Functions();
	}
	
	private void Functions() {
		
		BuilPanels();
		pIndices();
		pDatos();
		pCalcular();
		pExportar();
	}
	
	private void BuilPanels() {
		// One titled group is made per label, so indices 0 to 3 are the table, data, calculate and
		// export groups that the builders below fill.
		String lbs[] = {"Precariedad institucional", "Datos", "Calcular", "Exportar"};
		p = new AgrP[lbs.length];
		for (int i = 0; i < lbs.length; i++) {
			p[i] = new AgrP();
			p[i].agregar(lbs[i], Color.BLUE);
		}
	}
	
	private void pIndices() {
		
		this.p[0].getPanel().setLayout(null);
		this.p[0].getPanel().setBounds(5, 5, 770, 555);
		this.add(this.p[0].getPanel());
		this.md = new DefaultTableModel();
		String[] t = {"#", "Clave", "Estación", "Latitud", "Longitud", "Altitud"};
		for(String s : t) {
			md.addColumn(s);
		}
		tb = new JTable(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),30));
		tb.setRowHeight(25);
		tb.getColumnModel().getColumn(0).setMaxWidth(35);
		tb.getColumnModel().getColumn(1).setMinWidth(50);
		tb.getColumnModel().getColumn(2).setMinWidth(150);
		tb.getColumnModel().getColumn(3).setMinWidth(80);
		tb.getColumnModel().getColumn(4).setMinWidth(80);
		// Five colors, running from green through yellow and orange to red, go to the custom
		// renderer that draws every cell of the table.
		Color[] color = { new Color(0,205,0), 
						  new Color(102, 205, 0), 
						  new Color(255, 255, 0),
						  new Color(255, 165, 0),
						  new Color(255, 0, 0) };
		tb.setDefaultRenderer(Object.class, new Color_tbs_VLcc_custom(color, 11));
		JScrollPane scroll = new JScrollPane(tb);
		scroll.setBounds(0, 0, 745, 520);
		// Each viewport change, such as scrolling the table, repaints the scroll pane and
		// refreshes the table so the colored cells are redrawn.
		scroll.getViewport().addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				scroll.repaint();
				tb.revalidate();
				tb.repaint();
				tb.updateUI();
			}
		});
		// The table's scroll pane sits inside a fixed-size panel, which is wrapped in a second
		// scroll pane to give an outer horizontal bar.
		JPanel ptb = new JPanel();
		ptb.setLayout(null);
		ptb.setPreferredSize(new Dimension(745, 500));
		ptb.add(scroll);
		JScrollPane scrollptb = new JScrollPane(ptb);
		scrollptb.setBounds(10, 20, 750, 530);
		scrollptb.getHorizontalScrollBar().setMaximum(100);
		// Compares the outer bar's value with half of its range beyond the visible width. For
		// example, a maximum of 1000 and a view width of 750 give medio 125, so values from 125 up
		// set the inner pane left-to-right and lower values set it right-to-left, which in Swing
		// moves its vertical scroll bar to the opposite side.
		scrollptb.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				Rectangle bounds = scrollptb.getViewport().getViewRect();
				int medio = (scrollptb.getHorizontalScrollBar().getMaximum() - bounds.width) / 2;
				if (e.getValue() >= medio) {
					scroll.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
					scrollptb.updateUI();
				}
				else {
					scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
					scrollptb.updateUI();
				}
			}
			});
		this.p[0].getPanel().add(scrollptb);
	}
	
	/**
	 * Selección de datos
	 */
	private void pDatos() {
		
		this.p[1].getPanel().setLayout(null);
		this.p[1].getPanel().setBounds(780, 5, 230, 90);
		this.add(this.p[1].getPanel());
		JLabel lbs[] = new JLabel[2];
		// Index 0 holds countries and index 1 holds states, and both are filled from the database
		// before any listener is attached.
		cmb = new JComboBox[2];
		String lb[] = {(!idm) ? "País" : "Country",
					   (!idm) ? "Estado" : "State"};
		for (int i = 0; i < lbs.length; i++) {
			lbs[i] = new JLabel();
			lbs[i].setText(lb[i]);
			cmb[i] = new JComboBox<>();
			cmb[i].setCursor(cursor.mano());
		}
		lbs[0].setBounds(20, 20, 60, 25);
		this.p[1].getPanel().add(lbs[0]);
		cmb[0].setBounds(70, 20, 150, 25);
		this.p[1].getPanel().add(cmb[0]);
		lbs[1].setBounds(20, 50, 60, 25);
		this.p[1].getPanel().add(lbs[1]);
		cmb[1].setBounds(70, 50, 150, 25);
		this.p[1].getPanel().add(cmb[1]);
		// Filling happens before addItemListener so that the first added item, which Swing
		// auto-selects in an empty combo, reaches no listener.
		getPais();
		getEstado();
		
		for (int i = 0; i < lb.length; i++) {
			cmb[i].addItemListener(this);
		}
		// Selects this state only when the loaded list contains it. Because the listeners are
		// already attached, this selection change is delivered to itemStateChanged.
		cmb[1].setSelectedItem("MICHOACAN");
	}
	
	/**
	 * Calcular
	 */
	private void pCalcular() {
		this.p[2].getPanel().setLayout(null);
		this.p[2].getPanel().setBounds(780, 100, 230, 55);
		this.add(this.p[2].getPanel());
		JButton calc = new JButton();
		calc.setText("Calcular");
		calc.setIcon(icon.redim(icon.iconcalculadora, 25, 25));
		calc.setBounds(50, 20, 120, 25);
		calc.addActionListener(this);
		// The action command identifies this button in actionPerformed, since the panel itself is
		// the listener.
		calc.setActionCommand("Calcular");
		calc.setCursor(cursor.mano());
		this.p[2].getPanel().add(calc);
	}
	/**
	 * Exportar
	 */
	private void pExportar() {
		this.p[3].getPanel().setLayout(null);
		this.p[3].getPanel().setBounds(780, 160, 230, 55);
		this.add(this.p[3].getPanel());
		this.exp = new ComboxWithImages(3);
		String[] items = {(!idm) ? "Seleccione una opción" : "Select an option", "Excel", "Txt"};
		ImageIcon[] icons = new ImageIcon[items.length];
		// Index 0 stays null, so the placeholder entry is drawn without an icon.
		icons[1] = icon.redim(icon.iconexcel, 25, 25);
		icons[2] = icon.redim(icon.iconinterpretar, 25, 25);
		exp.setRenderer(new RendererComboxWithImages(icons, items));
		exp.setCursor(cursor.mano());
		exp.setBounds(15, 20, 210, 25);
		exp.addItemListener(this);
		this.p[3].getPanel().add(exp);
	}
	
	/**
	 * Funcion que recupera la informacion del pais
	 * */
	private void getPais() {
		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String instru = "Select nombre from pais order by nombre";// Instruccion
		// Conexion
		try {
			// Each call asks Conexion_derby for a connection, copies the rows into a
			// CachedRowSetImpl and adds them in name order. An SQLException only prints its trace,
			// leaving the combo with whatever was added before it.
			stmt = conn.conectar().prepareStatement(instru);
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			while (crs.next()) {
				cmb[0].addItem(crs.getString(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	private void getEstado() {
		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String instru = "Select nombre from estado order by nombre"; // Instruccion
		// Conexion
		try {
			stmt = conn.conectar().prepareStatement(instru);
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			while (crs.next()) {
				cmb[1].addItem(crs.getString(1));
			}
			// TODAS is appended after the database rows, so when the query succeeds it is the last
			// state option.
			cmb[1].addItem("TODAS");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

}
