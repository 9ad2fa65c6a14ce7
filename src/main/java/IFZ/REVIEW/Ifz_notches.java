package IFZ.REVIEW;

import DB.FUNCTIONS.Consultar_db_pz_arry;

import EXPORT.Export_jpg;
import EXPORT.Export_pdf;
import EXPORT.Export_svg;
import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.AgrP;
import FUCTIONS.ComboxWithImages;
import FUCTIONS.RendererComboxWithImages;
import FUCTIONS.UIDialog.AgrD;

import GRAPHICS.Graph_Bases;
import GRAPHICS.Graph_Color;
import GRAPHICS.Graph_Muescas;
import GRAPHICS.Graph_Text;

import GUI.ICON.Iconos;

import IFZ.HM.Cursores;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.math3.stat.StatUtils;

/**
 * Componente diseñado para la visualización de las muescas en forma gráfica y contiene opciones que permiten
 * en cierta forma tener un formato o esquema de visualización con base en las características que sean requeridas.
 */
public class Ifz_notches extends JPanel implements ItemListener, ActionListener {

	/**
	 * Serialization id; changing it makes previously serialized instances of this panel
	 * unreadable.
	 */
	private static final long serialVersionUID = 4743000138225819709L;

	/**
	 * Panel wrappers indexed by their titles in BuilPanels: 0 graph, 1 station, 2 temporality, 3
	 * months, 4 variables, 5 export, 6 edition. Every method addresses them by these positions.
	 */
	private AgrP[] p;

	/* Atributos para Objetos de la clase */
	private Iconos icon = new Iconos();
	private Cursores cursor = new Cursores();

	/* Atributos de Clases */
	private Graph_Bases Graph_bases = new Graph_Bases();
	private Graph_Color Graph_color = new Graph_Color();
	private Graph_Text Graph_text = new Graph_Text();

	/* Gráfica */
	private Graph_Muescas graph;

	/* Atributos control de GUI */
	private boolean idm;

	/* Atributos base de datos */
	private JTextField ref;
	private String sref, ai, af;
	private JLabel lbrf, lbanic, lbanf;
	private JComboBox<String> ainc, anf, var, temp;
	private JComboBox<Object> export, opciones;

	/**
	 * idm true selects the English texts. ai and af are the years preselected in the year combos
	 * when the station has them.
	 */
	public Ifz_notches(boolean idm, String ref, String ai, String af) {
		super();

		this.idm = idm;
		this.sref = ref;
		this.ai = ai;
		this.af = af;

		// Absolute layout: every panel is placed with setBounds. The graph takes x 5 to 775 and
		// the controls use a 230 wide column starting at x 780.
		setLayout(null);
		setName("Gráficas de muescas");
		Functions();
	}

	/* Llamado funciones de la GUI */
	private void Functions() {
		// Order matters. BuilPanels must create the wrappers first. pEstacion, pTemporalidad and
		// pVariables create ainc, anf, temp and var, which pGrafica reads, so pGrafica must run
		// last.
		BuilPanels();
		pEstacion();
		pTemporalidad();
		pVariables();
		pExportar();
		pOpciones();
		pGrafica();
	}

	/* Construcción paneles cuadro de dialogo */
	private void BuilPanels() {
		String[] est = { "Gráfica", "Estacion", "Temporalidad", "Meses", "Variables", "Exportar", "Edición" };
		p = new AgrP[est.length];
		for (int i = 0; i < est.length; i++) {
			p[i] = new AgrP();
			p[i].agregar(est[i], Color.BLUE);
			p[i].getPanel().setLayout(null);
		}
	}

	/* Núcleo de la clases y de la gráfica */
	private void pGrafica() {
		/* Posición panel gráfica */
		p[0].getPanel().setLayout(new BorderLayout());
		p[0].getPanel().setBounds(5, 5, 770, 555);
		add(p[0].getPanel());

		/* Sección atributos clase Graph_Bases */
		Graph_bases.setBase(p[0].getPanel());
		// The graph takes its settings as strings: combo indexes are passed through
		// String.valueOf, for example the index 4 of Precipitación becomes "4".
		Graph_bases.setRef(sref);
		Graph_bases.setAi(String.valueOf(ainc.getSelectedItem()));
		Graph_bases.setAf(String.valueOf(anf.getSelectedItem()));
		Graph_bases.setIndex(String.valueOf(var.getSelectedIndex()));
		Graph_bases.setNb(String.valueOf(var.getSelectedItem()));
		Graph_bases.setTempo(String.valueOf(temp.getSelectedIndex()));

		/* Sección atributo clase Graph_Color */
		Graph_color.setTitulo(Color.BLACK);
		Graph_color.setX(Color.BLACK);
		Graph_color.setY(Color.BLACK);
		Graph_color.setFondo(Color.LIGHT_GRAY);
		Graph_color.setRegilla(Color.WHITE);
		Graph_color.setSerie(Color.WHITE);

		/* Sección atributo clase Graph_Text */
		Graph_text.setTitulo("Análisis de varianza de Kruskal-Wallis");
		// Subtitle reads like "Precipitación período 1990 - 2000". It is rebuilt the same way
		// whenever the variable or a year changes.
		Graph_text.setSubtitulo(var.getSelectedItem() + " período " + ainc.getSelectedItem() + " - "
				+ anf.getSelectedItem());

		/* Implementación gráfica diagrama de caja */
		graph = new Graph_Muescas(Graph_bases, Graph_color, Graph_text);
		graph.Repintar();
	}

	/* Parte superior */
	private void pEstacion() {
		/* Posición panel estación */
		p[1].getPanel().setLayout(null);
		p[1].getPanel().setBounds(780, 5, 230, 130);
		add(p[1].getPanel());

		/* Capturar la referencia estación */
		lbrf = new JLabel();
		lbrf.setText("Ref");
		lbrf.setBounds(10, 30, 30, 25);
		p[1].getPanel().add(lbrf);

		ref = new JTextField();
		ref.setText(sref);
		ref.setEditable(false);
		ref.setToolTipText(!isIdioma() ? "Muestra el código de referencia" : "Shows the reference code");
		ref.setCursor(
				Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(), new Point(2, 2), "Cursor"));
		ref.setBounds(40, 30, 150, 25);
		p[1].getPanel().add(ref);

		/* Año inicial */
		lbanic = new JLabel();
		lbanic.setText(!isIdioma() ? "Año inicial" : "First year");
		lbanic.setBounds(10, 65, 60, 25);
		p[1].getPanel().add(lbanic);

		ainc = new JComboBox<>();
		ainc.setBounds(75, 65, 120, 25);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setToolTipText(
				!isIdioma() ? "Año inicial del período seleccionado" : "Start year of selected perid");
		p[1].getPanel().add(ainc);

		/* Año final */
		lbanf = new JLabel();
		lbanf.setText(!isIdioma() ? "Año final" : "End year");
		lbanf.setBounds(10, 95, 60, 25);
		p[1].getPanel().add(lbanf);

		anf = new JComboBox<>();
		anf.setBounds(75, 95, 120, 25);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf.setToolTipText(!isIdioma() ? "Año final del período seleccionado" : "End year of selected perid");
		p[1].getPanel().add(anf);

		// Runs after ref is created, because the query parameter is taken from its text.
		getData();
	}

	/* Seleccionar el tipo de temporalidad */
	private void pTemporalidad() {
		/* Posición panel temporalidad */
		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(780, 140, 230, 60);
		add(p[2].getPanel());

		/* Temporalidad */
		temp = new JComboBox<>();
		temp.addItem("Anual");
		temp.addItem("Mensual");
		temp.addItemListener(this);
		temp.setCursor(cursor.mano());
		temp.setBounds(10, 20, 200, 25);
		p[2].getPanel().add(temp);
	}

	/* Editar los meses (IMPORTANTE) */
	private void pMeses() {
		/* Posición panel meses */
		p[3].getPanel().setLayout(null);
		p[3].getPanel().setBounds(780, 200, 230, 100);
		add(p[3].getPanel());

		/* Quitar los botones de meses anteriores */
		for (Component c : p[3].getPanel().getComponents())
			if (c instanceof JRadioButton)
				p[3].getPanel().remove(c);

		/* Botones meses */
		JRadioButton[] ms = new JRadioButton[12];
		ButtonGroup gp = new ButtonGroup();
		String[] lbs = { "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic" };

		/* Instanciar botones */
		for (int i = 0; i < ms.length; i++) {
			ms[i] = new JRadioButton();
			ms[i].setText(lbs[i]);
			// The action command is the month index 0 to 11, which actionPerformed compares
			// against.
			ms[i].setActionCommand(String.valueOf(i));
			ms[i].addActionListener(this);
			ms[i].setCursor(cursor.mano());
			gp.add(ms[i]);
		}

		/* Posición primera columna */
		for (int i = 0; i < 4; i++) {
			ms[i].setBounds(10, 20 * i + 15, 60, 20);
			p[3].getPanel().add(ms[i]);
		}

		/* Posición segunda columna */
		for (int i = 0; i < 7; i++) {
			ms[i + 4].setBounds(80, 20 * i + 15, 60, 20);
			p[3].getPanel().add(ms[i + 4]);
		}

		/* Posición tercera columna */
		for (int i = 0; i < 4; i++) {
			ms[i + 8].setBounds(150, 20 * i + 15, 60, 20);
			p[3].getPanel().add(ms[i + 8]);
		}

		/* Mes por default */
		ms[0].setSelected(true);
		// Keeps the graph's month in step with the default radio button, January as "0".
		Graph_bases.setMs("0");
	}

	/* Seleccionar el tipo de variable a graficar */
	private void pVariables() {
		/* Posición panel variables */
		p[4].getPanel().setLayout(null);
		p[4].getPanel().setBounds(780, 205, 230, 60);
		add(p[4].getPanel());

		/* Variables */
		var = new JComboBox<>();
		var.addItem("Temperaturas");
		var.addItem("Temperatura máxima");
		var.addItem("Temperatura media");
		var.addItem("Temperatura mínima");
		var.addItem("Precipitación");
		var.addItemListener(this);
		var.setCursor(cursor.mano());
		var.setBounds(10, 20, 200, 25);
		p[4].getPanel().add(var);
	}

	/* Exportar la imagen a diferentes formatos */
	private void pExportar() {
		/* Posisicón panel exportar */
		p[5].getPanel().setLayout(null);
		p[5].getPanel().setBounds(780, 265, 230, 60);
		add(p[5].getPanel());

		/* Seleccionar tipo de expor */
		ImageIcon[] icons = { null, icon.redim(icon.pdf, 25, 25), icon.redim(icon.svg, 25, 25),
				icon.redim(icon.jpg, 25, 25) };
		ImageIcon[] images = icons;
		export = new ComboxWithImages(images.length);

		String[] ops = { "Seleccione una opción", "PDF", "SVG", "JPG" };
		export.setRenderer(new RendererComboxWithImages(images, ops));
		export.setCursor(cursor.mano());
		export.addItemListener(this);
		export.setBounds(10, 20, 200, 25);
		p[5].getPanel().add(export);
	}

	/* Extraer la data de la imagen */
	private void pOpciones() {
		/* Posición panel opciones */
		p[6].getPanel().setLayout(null);
		p[6].getPanel().setBounds(780, 325, 230, 60);
		add(p[6].getPanel());

		/* Seleccionar opción */
		ImageIcon[] icons = { null, icon.redim(icon.icondatos, 25, 25) };
		ImageIcon[] images = icons;
		opciones = new ComboxWithImages(images.length);

		String[] ops = { "Seleccione una opción", "Datos" };
		opciones.setRenderer(new RendererComboxWithImages(images, ops));
		opciones.setCursor(cursor.mano());
		opciones.addItemListener(this);
		opciones.setBounds(10, 20, 200, 25);
		p[6].getPanel().add(opciones);
	}

	/* Llenar los combobox con los rangos | Consultado data base */
	public void getData() {
		ainc.removeAllItems();
		anf.removeAllItems();

		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		String[] pra1 = { ref.getText() };

		// One entry per distinct year of the station, in the order the query returns them. With no
		// rows both combos stay empty.
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", pra1);
		for (int i = 0; i < c.getdatos().length; i++) {
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}

		/* Selección de los años por default */
		ainc.setSelectedItem(ai);
		anf.setSelectedItem(af);

		// Listeners are added only after filling and preselecting. Otherwise addItem and
		// setSelectedItem would fire itemStateChanged before graph exists.
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}

	/* Saber la selección del idioma para cada uno de los textos */
	public boolean isIdioma() {
		return idm ? true : false;
	}

	/**
	 * Gráfica original
	 * 
	 * @see #itemStateChanged(ItemEvent)
	 */
	private void Original() {
		/* Actualizar la temporalidad */
		Graph_bases.setTempo(String.valueOf(temp.getSelectedIndex()));
		// Monthly mode inserts the months panel at y 200 to 300. Annual mode removes it and moves
		// the lower panels back up by 95.
		remove(p[3].getPanel());

		p[4].getPanel().setBounds(780, 205, 230, 60);
		p[5].getPanel().setBounds(780, 265, 230, 60);
		p[6].getPanel().setBounds(780, 325, 230, 60);

		updateUI();
		repaint();
		graph.Repintar();
	}

	/**
	 * Ajustar los meses y días
	 * 
	 * @see #itemStateChanged(ItemEvent)
	 */
	private void Adjustar() {
		/* Actualizar la temporalidad */
		Graph_bases.setTempo(String.valueOf(temp.getSelectedIndex()));

		/* Mostrar el panel de meses */
		pMeses();

		// Shifted 95 down, from 205, 265 and 325, to sit below the months panel, which ends at y
		// 300.
		p[4].getPanel().setBounds(780, 300, 230, 60);
		p[5].getPanel().setBounds(780, 360, 230, 60);
		p[6].getPanel().setBounds(780, 420, 230, 60);

		updateUI();
		repaint();
		graph.Repintar();
	}

	/**
	 * Seleccionar la resolución de las imágenes
	 * 
	 * @return Las divisiones {X,Y}
	 */
	private int[] getResolution() {
		// Each entry must be width, an uppercase X, then height. The split turns "1920X1080" into
		// {1920, 1080}.
		String[] res = { "1024X768", "1280X720", "1600X900", "1920X1080" };

		String resolution = (String) JOptionPane.showInputDialog(Graph_bases.getBase(),
				"Seleccione la resolución de exportación", "Resolución", JOptionPane.QUESTION_MESSAGE, null, res,
				res[0]);

		// A cancelled dialog returns null, leaving {0, 0}. Callers treat a zero dimension as no
		// export.
		int X = 0, Y = 0;
		if (resolution != null) {
			String[] mtz = resolution.split("X");

			X = Integer.parseInt(mtz[0]);
			Y = Integer.parseInt(mtz[1]);
		}

		return new int[] { X, Y };
	}

	/**
	 * Mostrar data de la imagen
	 * 
	 * @see #itemStateChanged(ItemEvent)
	 */
	private void ShowData() {
		/* Instanciar clase */
		AgrD d = new AgrD();
		d.Crear(null, "Datos", 300, 400);

		/* Tabla data base */
		DefaultTableModel md = new DefaultTableModel();
		JTable tb = new JTable(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 35));
		tb.setRowHeight(25);

		String[] temps = { "#", "Temp max", "Temp med", "Temp min" };
		String[] tmax = { "#", "Temp max" }, tmed = { "#", "Temp med" }, tmin = { "#", "Temp min" };
		String[] prec = { "#", "Prec" };

		/* Seleccionar columnas */
		int index = var.getSelectedIndex();
		// Follows the order of the items in var: 0 all temperatures, 1 maximum, 2 mean, 3 minimum,
		// 4 precipitation.
		String[] cols = index == 0 ? temps : index == 1 ? tmax : index == 2 ? tmed : index == 3 ? tmin : prec;

		for (String column : cols)
			md.addColumn(column);

		/*
		 * Seleccionar data n°2 (Sin exceder el número de datos) (No mezclar la
		 * data)
		 */
		List<?>[] data = graph.getData();
		// The lists are read as 0 maximum, 1 mean, 2 minimum, 3 precipitation, matching the column
		// headers.
		int cTmax = data[0].size(), cTmed = data[1].size(), cTmin = data[2].size(), cPrec = data[3].size();

		double arry[] = { cTmax, cTmed, cTmin };
		// Despite its name this is the smallest of the three temperature sizes, so the
		// three-column view never reads past a shorter list. For sizes 31, 30 and 31 it shows 30
		// rows. The precipitation size (cPrec) does not limit the temperature rows.
		double max = StatUtils.min(arry);

		switch (index) {
		case 0:
			for (int j = 0; j < max; j++)
				md.addRow(new Object[] { j + 1, data[0].get(j), data[1].get(j), data[2].get(j) });
			break;
		case 1:
			for (int j = 0; j < data[0].size(); j++)
				md.addRow(new Object[] { j + 1, data[0].get(j) });
			break;
		case 2:
			for (int j = 0; j < data[1].size(); j++)
				md.addRow(new Object[] { j + 1, data[1].get(j) });
			break;
		case 3:
			for (int j = 0; j < data[2].size(); j++)
				md.addRow(new Object[] { j + 1, data[2].get(j) });
			break;
		case 4:
			for (int j = 0; j < data[3].size(); j++)
				md.addRow(new Object[] { j + 1, data[3].get(j) });
			break;
		}

		/* Ancho número de contador */
		tb.getColumnModel().getColumn(0).setMaxWidth(30);

		JScrollPane scroll = new JScrollPane(tb);
		scroll.setBounds(5, 5, 285, 340);
		d.getDgm().add(scroll);

		/* Exportar tabla a Excel o Txt */
		ImageIcon[] icons = { null, icon.redim(icon.iconexcel, 25, 25), icon.redim(icon.txt, 25, 25) };
		ImageIcon[] images = icons;

		/* Seleccionar tipo de exportación */
		ComboxWithImages exp = new ComboxWithImages(images.length);
		String[] ops = { "Seleccione una opción", "Excel", "Txt" };
		exp.setRenderer(new RendererComboxWithImages(images, ops));
		exp.setCursor(cursor.mano());
		exp.setActionCommand("ExportarData");
		exp.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Changing a selection fires DESELECTED and SELECTED events. Only SELECTED is
				// handled, so each change acts once.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					switch (exp.getSelectedIndex()) {
					/* Exportar a Excel */
					case 1:
						Run_Export run = new Run_Export("Notches", "Notches", tb);
						run.Run(null);
						// Resetting to the placeholder fires another SELECTED event with index 0,
						// which matches no case.
						exp.setSelectedIndex(0);
						break;
					/* Exportar a Txt */
					case 2:
						Export_txt txt = new Export_txt();
						txt.datos("Notches", tb);
						txt.Run();
						exp.setSelectedIndex(0);
						break;
					}
				}
			}
		});
		exp.setBounds(5, 345, 285, 25);
		d.getDgm().add(exp);
		d.Show();
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Ignoring DESELECTED keeps every action below from running twice per change.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			/* Button export */
			if (e.getSource() == export && export.getSelectedIndex() > 0) {
				int mtz[] = getResolution();

				/* Verificar que se haya seleccionado la resolución */
				if (mtz[0] != 0 && mtz[1] != 0) {
					switch (export.getSelectedIndex()) {
					case 1:
						Export_pdf pdf = new Export_pdf();
						pdf.setNameFile("Notches");
						pdf.Run(graph.getChart(), mtz[0], mtz[1]);
						export.setSelectedIndex(0);
						break;
					case 2:
						Export_svg svg = new Export_svg("Notches", null);
						svg.Run(graph.getChart(), mtz[0], mtz[1]);
						export.setSelectedIndex(0);
						break;
					case 3:
						Export_jpg jpg = new Export_jpg("Notches", null);
						jpg.Run(graph.getChart(), mtz[0], mtz[1]);
						export.setSelectedIndex(0);
						break;
					}
				}
			}

			/* Opciones */
			if (e.getSource() == opciones) {
				switch (opciones.getSelectedIndex()) {
				/* Mostrar data */
				case 1:
					ShowData();
					// Returning to the placeholder lets the same option be chosen again, because a
					// combo fires no event when the selected item stays the same.
					opciones.setSelectedIndex(0);
					break;
				case 2:
					opciones.setSelectedIndex(0);
					break;
				}
			}

			/* Button variables */
			if (e.getSource() == var) {
				Graph_text.setSubtitulo(
						var.getSelectedItem() + " período " + ainc.getSelectedItem() + " - " + anf.getSelectedItem());
				// Both the index and the displayed name go to the graph, which receives them as
				// strings.
				Graph_bases.setIndex(String.valueOf(var.getSelectedIndex()));
				Graph_bases.setNb(String.valueOf(var.getSelectedItem()));

				graph.Repintar();
			}

			/* Button seleccionar el rango */
			if (e.getSource() == ainc || e.getSource() == anf) {
				Graph_text.setSubtitulo(
						var.getSelectedItem() + " período " + ainc.getSelectedItem() + " - " + anf.getSelectedItem());
				Graph_bases.setAi(String.valueOf(ainc.getSelectedItem()));
				Graph_bases.setAf(String.valueOf(anf.getSelectedItem()));

				graph.Repintar();
			}

			/* Button export: repintar según la opción seleccionada */
			if (e.getSource() == export) {
				switch (opciones.getSelectedIndex()) {
				case 1:
					graph.Repintar();
					opciones.setSelectedIndex(0);
					break;
				case 2:
					graph.Repintar();
					opciones.setSelectedIndex(0);
					break;
				}
			}

			/* Temporalidad */
			if (e.getSource() == temp) {
				// 0 is Anual, 1 is Mensual, as added in pTemporalidad.
				switch (temp.getSelectedIndex()) {
				/* Gráfica original */
				case 0:
					Original();
					break;
				/* Ajustar días y meses */
				case 1:
					Adjustar();
					break;
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only month buttons use the commands "0" to "11", so no other action triggers a repaint
		// here.
		for (int i = 0; i < 12; i++) {
			if (e.getActionCommand().equals(String.valueOf(i))) {
				/* Actualizar la temporalidad */
				Graph_bases.setTempo(String.valueOf(temp.getSelectedIndex()));
				Graph_bases.setMs(String.valueOf(i));

				graph.Repintar();
			}
		}
	}

}
