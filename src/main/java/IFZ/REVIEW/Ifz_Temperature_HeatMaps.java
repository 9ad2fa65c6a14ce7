/*
 * Builds a Swing panel with a heat-map chart of temperature for one station and year range, plus
 * side groups for the station ref, initial and final year, temperature variable, options and
 * export. Each group is an AgrP wrapper indexed by the P enum. The constructor builds the data
 * combos first, fills them from database queries, applies the values from the supplied Grap_Bases
 * and attaches listeners. Only then does it build the chart from the current selections. Later
 * selections are written into the chart's own Grap_Bases, followed by crear_ventana to redraw.
 */
package IFZ.REVIEW;

import DB.FUNCTIONS.Consultar;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.AgrP;
import FUCTIONS.ComboxWithImages;
import FUCTIONS.Cursores;
import FUCTIONS.JLabelToolTip;
import FUCTIONS.RendererComboxWithImages;

import GRAPHICS.Grap_Bases;
import GRAPHICS.Grapfs_HeatMap;

import GUI.ICON.Iconos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Ifz_Temperature_HeatMaps extends JPanel implements
		ActionListener, ItemListener {

	/**
	 * Ordinals index the p array, so the constant order must match the label order in Constantes
	 * (Grafica 0 through Exportar 4).
	 */
	public static enum P {
		Grafica, Datos, Meses, Opciones, Exportar
	};

	private static final long serialVersionUID = -4427719041387855076L;
	private Cursores cursor = new Cursores();
	private Iconos icon = new Iconos();
	/**
	 * cs lists the stations, while c runs the parameterized year query for the selected ref.
	 */
	private Consultar cs = new Consultar();
	private Consultar_db_pz_arry c = new Consultar_db_pz_arry();
	private Alertas msjs = new Alertas();
	private JComboBox<String> ref;
	private JComboBox<String> ai;
	private JComboBox<String> af;
	private Grapfs_HeatMap grap;
	private AgrP[] p;
	/**
	 * Supplies only the initial ref and years; the chart gets its own separate Grap_Bases in
	 * pGrafica.
	 */
	private Grap_Bases bases;

	/**
	 * Constructor del NHM
	 * */

	public Ifz_Temperature_HeatMaps(Grap_Bases bases) {
		this.bases = bases;
		setLayout(null);
		setName("Mapas de calor");
		// Constantes must run first because every panel builder indexes p.
		Constantes();
		Functions();
	}

	private void Constantes() {
		String[] lb = { "Gráfica", "Datos", "Meses", "Opciones", "Exportar" };
		p = new AgrP[lb.length];
		for (int i = 0; i < lb.length; i++) {
			p[i] = new AgrP();
			p[i].agregar(lb[i], Color.BLUE);
		}
	}

	private void Functions() {
		// Combos must exist before they are filled. Listeners are attached only after filling and
		// selecting, so no item event reaches itemStateChanged while grap is still null before
		// pGrafica.
		pDatos();
		FillCombox();
		setValues();
		Events();
		pGrafica();
		pParametros();
		pOpciones();
		pExportar();
	}

	private void pGrafica() {
		p[P.Grafica.ordinal()].agregar("Grafica", Color.BLUE);
		JPanel tmp = p[P.Grafica.ordinal()].getPanel();
		tmp.setLayout(new BorderLayout());
		// Absolute layout places the chart on the left, x 5 to 775, and stacks the 220-wide groups
		// at x 780: y 10, 120, 240 and 300.
		tmp.setBounds(5, 10, 770, 550);
		add(tmp);
		// This local shadows the field, so later updates must go through grap.getBases() rather
		// than this.bases.
		Grap_Bases bases = new Grap_Bases();
		bases.setRef(ref.getSelectedItem().toString());
		bases.setAi(ai.getSelectedItem().toString());
		bases.setAf(af.getSelectedItem().toString());
		// Parameter "0" matches the first radio button, which pParametros selects by default.
		bases.setParametro("0");
		bases.setBase(tmp);
		grap = new Grapfs_HeatMap(bases);
		grap.crear_ventana();
	}

	private void pDatos() {
		p[P.Datos.ordinal()].agregar("Datos", Color.BLUE);
		JPanel tmp = p[P.Datos.ordinal()].getPanel();
		tmp.setLayout(null);
		tmp.setBounds(780, 10, 220, 110);
		add(tmp);
		String[] lbs = { "Ref:", "Año inicial:", "Año final:" };
		JLabelToolTip[] lb = new JLabelToolTip[lbs.length];
		for (int i = 0; i < lb.length; i++) {
			lb[i] = new JLabelToolTip();
			lb[i].setText(lbs[i]);
		}
		lb[0].setBounds(20, 20, 30, 25);
		tmp.add(lb[0]);
		ref = new JComboBox<String>();
		ref.setCursor(cursor.mano());
		ref.setBounds(90, 20, 125, 25);
		ref.setName("Ref");
		tmp.add(ref);
		lb[1].setBounds(20, 50, 70, 25);
		tmp.add(lb[1]);
		ai = new JComboBox<String>();
		ai.setCursor(cursor.mano());
		ai.setBounds(90, 50, 125, 25);
		ai.setName("Ai");
		tmp.add(ai);
		lb[2].setBounds(20, 80, 70, 25);
		tmp.add(lb[2]);
		af = new JComboBox<String>();
		af.setCursor(cursor.mano());
		af.setBounds(90, 80, 125, 25);
		af.setName("Af");
		tmp.add(af);
	}

	private void pParametros() {
		p[P.Meses.ordinal()].agregar("Meses", Color.BLUE);
		JPanel tmp = p[P.Meses.ordinal()].getPanel();
		tmp.setLayout(null);
		tmp.setBounds(780, 120, 220, 120);
		add(tmp);

		String[] lb_ms = { "Temperatura máxima", "Temperatura media",
				"Temperatura mínima" };
		JRadioButton[] ms = new JRadioButton[lb_ms.length];
		ButtonGroup gp = new ButtonGroup();
		for (int i = 0; i < ms.length; i++) {
			ms[i] = new JRadioButton();
			ms[i].setText(lb_ms[i]);
			ms[i].setCursor(cursor.mano());
			// The command is the button index "0" to "2", which actionPerformed maps directly to
			// the chart parameter.
			ms[i].setActionCommand(String.valueOf(i));
			ms[i].addActionListener(this);
			gp.add(ms[i]);
		}
		ms[0].setSelected(true);
		for (int i = 0; i < ms.length; i++) {
			// Rows fall at y = 20*i + 35, i.e. 35, 55 and 75.
			ms[i].setBounds(20, (20 * i) + 35, 150, 25);
			tmp.add(ms[i]);
		}
	}

	private void pOpciones() {
		p[P.Opciones.ordinal()].agregar("Opciones", Color.BLUE);
		JPanel tmp = p[P.Opciones.ordinal()].getPanel();
		tmp.setLayout(null);
		tmp.setBounds(780, 240, 220, 60);
		add(tmp);

		ComboxWithImages opciones = new ComboxWithImages(3);
		String[] items = { "Seleccione una opción", "Datos", "Editar" };
		// Slot 0 stays null, so the placeholder item is drawn without an image.
		ImageIcon[] icons = new ImageIcon[3];
		icons[1] = icon.redim(icon.icondatos, 25, 25);
		icons[2] = icon.redim(icon.iconedi, 25, 25);
		ImageIcon[] icons1 = icons;
		opciones.setRenderer(new RendererComboxWithImages(icons1, items));
		opciones.setCursor(cursor.mano());
		opciones.setBounds(15, 20, 200, 25);
		// Its events reach itemStateChanged but match none of its source checks there.
		opciones.addItemListener(this);
		tmp.add(opciones);
	}

	private void pExportar() {
		p[P.Exportar.ordinal()].agregar("Exportar", Color.BLUE);
		JPanel tmp = p[P.Exportar.ordinal()].getPanel();
		tmp.setLayout(null);
		tmp.setBounds(780, 300, 220, 60);
		add(tmp);
		ComboxWithImages exp = new ComboxWithImages(3);
		String[] items = { "Seleccione una opción", "Excel", "Txt" };
		ImageIcon[] icons = new ImageIcon[3];
		icons[1] = icon.redim(icon.iconexcel, 25, 25);
		icons[2] = icon.redim(icon.iconinterpretar, 25, 25);
		ImageIcon[] icons1 = icons;
		exp.setRenderer(new RendererComboxWithImages(icons1, items));
		exp.setCursor(cursor.mano());
		exp.setBounds(15, 20, 200, 25);
		exp.addItemListener(this);
		tmp.add(exp);
	}

	/**
	 * Llamado de todos los datos de las estaciones
	 * */

	private void FillCombox() {
		ref.removeAllItems();
		// At least one station row is needed; with none, ref has no selection and the toString
		// call below fails.
		cs.Consultar_G_E("Select ref from estaciones order by ref");
		String[] data = cs.getArrayS();
		for (int i = 0; i < data.length; i++) {
			ref.addItem(data[i]);
		}
		// A non-editable JComboBox ignores a value not in its list, so an unknown ref leaves the
		// first station selected and its years are loaded instead.
		ref.setSelectedItem(bases.getRef());
		ai.removeAllItems();
		af.removeAllItems();
		String[] pra1 = { ref.getSelectedItem().toString() };
		c.consultar(
				"Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an",
				pra1);
		// Both year combos get the same ascending list, so index 0 is the earliest year and the
		// last index the latest.
		for (int i = 0; i < c.getdatos().length; i++) {
			ai.addItem(c.getdatos()[i].toString());
			af.addItem(c.getdatos()[i].toString());
		}
	}

	/**
	 * Selecciona la estación y los años recibidos en las bases
	 * */

	public void setValues() {
		// Years missing from the lists are ignored, leaving the first year that was auto-selected
		// when items were added.
		ref.setSelectedItem(bases.getRef());
		ai.setSelectedItem(bases.getAi());
		af.setSelectedItem(bases.getAf());
	}

	/**
	 * Eventos del nhm
	 * */

	public void Events() {
		ref.addItemListener(this);
		ai.addItemListener(this);
		af.addItemListener(this);
	}

	public void alerta() {
		msjs.setV(null);
		msjs.error("El año final es inferior al año inicial", "Error");
		// Resets to the full range: earliest initial year, latest final year.
		ai.setSelectedIndex(0);
		af.setSelectedIndex(af.getItemCount() - 1);
	}

	/**
	 * Eventos
	 * */

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
		case "0":
			grap.getBases().setParametro("0");
			grap.crear_ventana();
			break;
		case "1":
			grap.getBases().setParametro("1");
			grap.crear_ventana();
			break;
		case "2":
			grap.getBases().setParametro("2");
			grap.crear_ventana();
			break;
		case "3":
			// Command "3" falls back to parameter "0"; unknown commands are ignored.
			grap.getBases().setParametro("0");
			grap.crear_ventana();
			break;
		default:
			break;
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Deselection events are skipped, so each change is handled once.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == ai || e.getSource() == af) {
				// During a ref change the lists are emptied and refilled one item at a time, which
				// fires selections while one list is still empty; this check skips those.
				if (ai.getItemCount() > 0 && af.getItemCount() > 0) {
					int ai = Integer.parseInt(this.ai.getSelectedItem()
							.toString());
					int af = Integer.parseInt(this.af.getSelectedItem()
							.toString());
					// Strictly later only: 2005 to 2005 or 2005 to 2003 leaves the chart unchanged
					// and shows no message.
					if (af > ai) {
						grap.getBases().setAi(String.valueOf(ai));
						grap.getBases().setAf(String.valueOf(af));
						grap.crear_ventana();
					}
				}
			}
			// A new station reloads its years, selects the full range, and pushes ref and both
			// years into the chart bases before redrawing.
			if (e.getSource() == ref) {
				ai.removeAllItems();
				af.removeAllItems();
				String[] pra1 = { ref.getSelectedItem().toString() };
				c.consultar(
						"Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an",
						pra1);
				for (int i = 0; i < c.getdatos().length; i++) {
					ai.addItem(c.getdatos()[i].toString());
					af.addItem(c.getdatos()[i].toString());
				}
				ai.setSelectedIndex(0);
				af.setSelectedIndex(af.getItemCount() - 1);
				grap.getBases().setRef(ref.getSelectedItem().toString());
				grap.getBases().setAi(ai.getSelectedItem().toString());
				grap.getBases().setAf(af.getSelectedItem().toString());
				grap.crear_ventana();
			}
		}
	}
}
