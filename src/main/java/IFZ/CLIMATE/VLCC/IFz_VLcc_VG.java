/*
 * A Swing panel that loads a census-style .xls sheet, shows the localities of one municipality in
 * a wide table, and fills in computed columns for each locality. The Buscar button or a file
 * dropped on the table panel sets file_iter. Leer then reads the named columns into the shared
 * matrix varb and fills the municipality combo from it. Calcular copies the matching varb rows
 * into md, then classifies each row's locality type and computes TC and TC_N. The export combo
 * hands the finished table to the Excel or text exporter. The reading, filling and calculating
 * steps each run on a new thread while a Barra_bpD progress dialog is shown.
 */
package IFZ.CLIMATE.VLCC;

import DB.FUNCTIONS.Consultar;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ComboxWithImages;
import FUCTIONS.Cursores;
import FUCTIONS.Redondeo;
import FUCTIONS.RendererComboxWithImages;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.UIProgressBar.Barra_bpD;

import GUI.ICON.Iconos;

import IFZ.HM.AgrP;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

/**
 * Buttons are routed through actionPerformed by their action command, and the export combo through
 * itemStateChanged.
 */
public class IFz_VLcc_VG extends JPanel implements ActionListener, ItemListener {

	private static final long serialVersionUID = 1984416140201144982L;
	private Iconos icon = new Iconos();
	private Cursores cursor = new Cursores();
	private Consultar cs = new Consultar();
	private Redondeo r = new Redondeo();
	/**
	 * There are five titled panels, indexed in the order of the names in BuilPaneles: 0 table, 1
	 * ITER file, 2 municipality, 3 calculate, 4 export.
	 */
	private AgrP p[];
	private DefaultTableModel md;
	private JTable tb;
	private ComboxWithImages exp;
	private JTextField iter;
	/**
	 * This is the spreadsheet chosen through the file dialog or by drag and drop; ReadXlsIter
	 * reads only this file.
	 */
	private File file_iter;
	private JComboBox<String> munc;
	/**
	 * Row 0 holds the header names and each later row holds one sheet row; column k holds the
	 * values of the k-th name in ReadXlsIter's var list. It is set to null when reading fails.
	 */
	private String[][] varb;
	/**
	 * When true, the labels are in English; when false, they are in Spanish.
	 */
	private boolean idm;

	/**
	 * idm must be assigned before Functions runs, because the panel titles and combo texts read it
	 * while they are built.
	 */
	public IFz_VLcc_VG(boolean idm) {
		setLayout(null);
		setName("Vulnerabildiad geográfica de la localidad");
		this.idm = idm;
		Functions();
	}

	/**
	 * BuilPaneles has to run first, since every other builder indexes into p. pIndices creates tb,
	 * which later serves as the parent for the dialogs.
	 */
	private void Functions() {
		BuilPaneles();
		pITER();
		pIndices();
		pLocalidad();
		pCalcular();
		pExportar();
	}

	private void BuilPaneles() {
		String[] nm = {
				(!isIdioma()) ? "Vulnerabildiad geográfica de la localidad" : "Geographical vulnerability of the locality",
				(!isIdioma()) ? "ITER" : "ITER", (!isIdioma()) ? "Datos" : "Data", (!isIdioma()) ? "Calcular" : "Calculate", (!isIdioma()) ? "Exportar" : "Export" };
		p = new AgrP[nm.length];
		for (int i = 0; i < p.length; i++) {
			p[i] = new AgrP();
			p[i].agregar(nm[i], Color.BLUE);
		}
	}

	/**
	 * @Este metodo hace referencia al panel de tabla indicatoria.
	 */
	private void pIndices() {
		// The table panel takes the left side of the null layout; the control panels are stacked
		// at x=780 to its right.
		p[0].getPanel().setLayout(null);
		p[0].getPanel().setBounds(5, 5, 770, 555);
		add(p[0].getPanel());

		md = new DefaultTableModel();
		String cols[] = { "#", "Clave", "Entidad", "Municipio", "Localidad", "Longitud", "Latitud", "Altitud", "Tipo",
				"Clave tipo", "POBTOT", "TVIVPARHAB", "PSINDER", "P5_HLI", "GRAPROES", "P_15YMAS", "VPH_AGUAFV", "VPH_NODREN",
				"VPH_S_ELEC", "VPH_PISOTI", "POB0_14", "POB65_MAS", "POB15_64", "P_5YMAS", "HOGJEF_F", "TOTHOG", "P15YM_AN",
				"PCON_LIM", "VPH_TELEF", "VPH_CEL", "VPH_INTER", "VIVTOT", "TC", "TC_N", "VG" };
		for (String col : cols) {
			md.addColumn(col);
		}
		// Tooltips line up with the column headers by index, and a null entry gives a column no
		// tooltip.
		String tooltips[] = { null, null, null, null, null, null, null, null, "Tipo de ciudad",
				"Clave de tipo de ciudad", "Población total", "Total de viviendas particulares habitadas",
				"Población sin derechohabiencia a servicios de salud", "Población de 5 años y más que habla alguna lengua indígena",
				"Grado promedio de escolaridad", "Población de 15 años y más", "Viviendas particulares habitadas que no disponen de agua entubada en el ámbito de la vivienda",
				"Viviendas particulares habitadas que no disponen de drenaje", "Viviendas particulares habitadas que no disponen de luz eléctrica",
				"Viviendas particulares habitadas con piso de tierra", "Población de cero a 14 años", "Población de 65 años y más", "Población de 15 a 64 años",
				"Población de 5 años y más", "Hogares censales con jefatura femenina", "Total de hogares censales", "Población de 15 años y más analfabeta",
				"Población con limitación en la actividad", "Viviendas particulares habitadas que disponen de línea telefónica fija", "Viviendas particulares habitadas que disponen de teléfono celular",
				"Viviendas particulares habitadas que disponen de internet", "Total de viviendas", "Población no derechohabiente", "Población no derechohabiente normalizada" };
		tb = new JTooltips(tooltips);
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30));
		tb.setRowHeight(25);
		tb.getColumnModel().getColumn(0).setMinWidth(30);
		tb.getColumnModel().getColumn(0).setMaxWidth(45);
		tb.getColumnModel().getColumn(1).setMinWidth(80);
		tb.getColumnModel().getColumn(1).setMaxWidth(100);
		tb.getColumnModel().getColumn(2).setMinWidth(200);
		tb.getColumnModel().getColumn(2).setMaxWidth(200);
		tb.getColumnModel().getColumn(3).setMinWidth(120);
		tb.getColumnModel().getColumn(3).setMaxWidth(150);
		tb.getColumnModel().getColumn(4).setMinWidth(350);
		tb.getColumnModel().getColumn(4).setMaxWidth(350);
		tb.getColumnModel().getColumn(5).setMinWidth(80);
		tb.getColumnModel().getColumn(8).setMinWidth(150);
		tb.getColumnModel().getColumn(8).setMaxWidth(170);

		JScrollPane scroll = new JScrollPane(tb);
		// The table's scroll pane is 4500 pixels wide inside a panel of the same fixed size, and
		// an outer scroll pane shows a 750-pixel window onto it, so all 35 columns can be reached
		// horizontally.
		scroll.setBounds(0, 0, 4500, 500);

		// Any scroll of the inner viewport forces a repaint and revalidation of the table.
		scroll.getViewport().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				scroll.repaint();
				tb.revalidate();
				tb.repaint();
				tb.updateUI();
			}
		});

		JPanel ptb = new JPanel();
		ptb.setLayout(null);
		ptb.setPreferredSize(new Dimension(4500, 500));
		ptb.add(scroll);

		JScrollPane scrollptb = new JScrollPane(ptb);
		scrollptb.setBounds(10, 20, 750, 530);
		scrollptb.getHorizontalScrollBar().setMaximum(100);
		scrollptb.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {

			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// medio is half of what is left of the scrollbar's maximum after the visible
				// width. Past that point the inner pane is laid out left-to-right, and before it
				// right-to-left.
				Rectangle bounds = scrollptb.getViewport().getViewRect();
				int medio = (scrollptb.getHorizontalScrollBar().getMaximum() - bounds.width) / 2;
				if (e.getValue() >= medio) {
					scroll.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
					scrollptb.updateUI();
				} else {
					scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
					scrollptb.updateUI();
				}
			}
		});

		// Dropping files on the table panel works like the Buscar button. Only the first file of a
		// Java file-list transfer is used, and only when the first offered flavor is a file list.
		this.p[0].getPanel().setDropTarget(new DropTarget() {

			private static final long serialVersionUID = 2654781164712384663L;

			@SuppressWarnings("unchecked")
			public synchronized void drop(DropTargetDropEvent e) {
				Transferable memoria = e.getTransferable();
				DataFlavor[] datos = memoria.getTransferDataFlavors();
				if (datos.length > 0) {
					if (datos[0].isFlavorJavaFileListType()) {
						e.acceptDrop(DnDConstants.ACTION_COPY);
						if (memoria.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
							try {
								List<Object> lista = (List<Object>) memoria.getTransferData(datos[0]);
								if (!lista.isEmpty()) {
									File file = new File(lista.get(0).toString());
									// The file must exist and its name must end with "xls". The
									// check is case-sensitive and does not require a dot before
									// the extension. Anything else shows the incompatible-file
									// error and leaves file_iter unchanged.
									if (file.exists() && file.getName().endsWith("xls")) {
										file_iter = file;
										// Showing the name in iter is what makes the Leer button
										// act, since actionPerformed checks that this text is not
										// empty.
										iter.setText(file_iter.getName());
										JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(tb),
												"ITER seleccionado correctamente", "Cargado..", JOptionPane.INFORMATION_MESSAGE);
									} else {
										JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(tb),
												"Error archivo incompatible", "Error", JOptionPane.ERROR_MESSAGE);
									}
								}
							} catch (UnsupportedFlavorException e1) {
								e1.printStackTrace();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}
		});
		this.p[0].getPanel().add(scrollptb);
	}

	/**
	 * @Este metodo hace referencia al panel ITER
	 */
	private void pITER() {
		// This panel holds the read-only file name field, a Buscar button that opens a file
		// dialog, and a Leer button whose action command is "Cargar".
		p[1].getPanel().setLayout(null);
		p[1].getPanel().setBounds(780, 5, 230, 85);
		add(p[1].getPanel());

		iter = new JTextField();
		iter.setEditable(false);
		iter.setBounds(10, 20, 120, 25);
		p[1].getPanel().add(iter);

		JButton bro = new JButton();
		bro.setText("Buscar");
		bro.setCursor(cursor.mano());
		bro.setBounds(140, 20, 80, 25);
		bro.setActionCommand("Buscar");
		bro.addActionListener(this);
		p[1].getPanel().add(bro);

		JButton leer = new JButton();
		leer.setText("Leer");
		leer.setCursor(cursor.mano());
		leer.setBounds(10, 50, 100, 25);
		leer.setActionCommand("Cargar");
		leer.addActionListener(this);
		p[1].getPanel().add(leer);

	}

	/**
	 * @Este metodo hace referencia al panel de localidad
	 */
	private void pLocalidad() {
		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(780, 90, 230, 55);
		add(p[2].getPanel());

		JLabel lb = new JLabel();
		lb.setText("Municipio: ");
		lb.setBounds(10, 20, 60, 25);
		p[2].getPanel().add(lb);

		// The combo starts empty; Fill_Combox adds the municipality names after a sheet is read.
		// Its selected item is the filter used by FillTb and the calculation steps.
		munc = new JComboBox<String>();
		munc.setCursor(cursor.mano());
		munc.setBounds(70, 20, 150, 25);
		p[2].getPanel().add(munc);

	}

	/**
	 * @Este metodo hace referencia al panel de calcular
	 */
	private void pCalcular() {
		p[3].getPanel().setLayout(null);
		p[3].getPanel().setBounds(780, 145, 230, 55);
		add(p[3].getPanel());

		JButton calc = new JButton();
		calc.setText("Calcular");
		calc.setIcon(icon.redim(icon.iconcalculadora, 25, 25));
		calc.setBounds(50, 20, 120, 25);
		calc.addActionListener(this);
		// The "Calcular" command makes actionPerformed run FillTb and then Calcular.
		calc.setActionCommand("Calcular");
		calc.setCursor(cursor.mano());
		p[3].getPanel().add(calc);

	}

	/**
	 * @Este metodo hace referencia al panel de exportar
	 */
	private void pExportar() {
		p[4].getPanel().setLayout(null);
		add(p[4].getPanel());
		p[4].getPanel().setBounds(780, 200, 230, 55);

		// Index 0 is a prompt, 1 exports to Excel and 2 exports to text. itemStateChanged acts
		// only on indexes 1 and 2.
		exp = new ComboxWithImages(3);
		String items[] = { (!idm) ? "Seleccione una opción" : "Select an option", "Excel", "Txt" };
		ImageIcon[] icons = { null, icon.redim(icon.iconexcel, 25, 25), icon.redim(icon.iconinterpretar, 25, 25) };
		exp.setRenderer(new RendererComboxWithImages(icons, items));
		exp.setCursor(cursor.mano());
		exp.setBounds(15, 20, 210, 25);
		exp.addItemListener(this);
		p[4].getPanel().add(exp);

	}

	public boolean isIdioma() {
		return idm;
	}

	/**
	 * Opens file_iter with the Cp1252 encoding and reads the first sheet. varb is sized and
	 * assigned before the worker thread starts, so it is non-null from here on unless the catch
	 * block resets it.
	 */
	private void ReadXlsIter() {
		Workbook workbook = null;
		try {
			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("Cp1252");
			workbook = Workbook.getWorkbook(file_iter, ws);
			Sheet sheet = workbook.getSheet(0);
			int rows = sheet.getRows();
			int cols = sheet.getColumns();
			// The order of these header names sets the column order of varb. It matches the
			// table's columns up to index 31, while indexes 32 to 34 hold the entity, municipality
			// and locality codes.
			String var[] = { "#", "CLAVE", "NOM_ENT", "NOM_MUN", "NOM_LOC", "LONGITUD", "LATITUD", "ALTITUD", "TIPO", "CLAVE TIPO", "POBTOT",
					"TVIVPARHAB", "PSINDER", "P5_HLI", "GRAPROES", "P_15YMAS", "VPH_AGUAFV", "VPH_NODREN", "VPH_S_ELEC", "VPH_PISOTI",
					"POB0_14", "POB65_MAS", "POB15_64", "P_5YMAS", "HOGJEF_F", "TOTHOG", "P15YM_AN", "PCON_LIM", "VPH_TELEF", "VPH_CEL",
					"VPH_INTER", "VIVTOT", "ENTIDAD", "MUN", "LOC" };
			varb = new String[rows][var.length];

			Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
			bp.barra(rows);
			Runnable task = () -> {
				// For each wanted name, every header cell in row 0 is compared, with apostrophes
				// removed, and a matching column is copied whole, header included, into varb
				// column l. A name with no matching header leaves nulls, and when a header appears
				// twice the later column wins.
				for (int l = 0; l < var.length; l++) {
					for (int i = 0; i < cols; i++) {
						Cell col = sheet.getCell(i, 0);
						String columna = col.getContents();
						columna = columna.replace("'", "");
						for (int j = 0; j < rows; j++) {
							if (columna.equals(var[l])) {
								Cell val = sheet.getCell(i, j);
								String valor = val.getContents();
								valor = valor.replace("'", "");
								varb[j][l] = valor;
							}
						}
					}
					bp.getBp().setValue(l);
				}
				bp.getPbp().dispose();
			};
			new Thread(task).start();
			bp.Show();

		} catch (BiffException | IOException e) {
			e.printStackTrace();
			varb = null;
			JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(tb),
					"Error al leer el ITER", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Adds each distinct municipality name from varb column 3 once, in first-seen order, then
	 * reports success when the loop is done.
	 */
	private void Fill_Combox() {
		Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
		bp.barra(varb.length - 1);
		Runnable task = () -> {
			// Starts at 1 because row 0 of varb holds the header names.
			for (int i = 1; i < varb.length; i++) {
				String toAdd = varb[i][3];
				if (((DefaultComboBoxModel<?>) munc.getModel()).getIndexOf(toAdd) == -1) {
					munc.addItem(toAdd);
				}
				bp.getBp().setValue(i);
			}
			bp.getPbp().dispose();
			JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(tb),
					"Se ha cargado satisfatoriamente el ITER", "Carga exitosa", JOptionPane.DEFAULT_OPTION,
					icon.redim(icon.ok, 25, 25));
		};
		new Thread(task).start();
		bp.Show();

	}

	/**
	 * Rebuilds md from varb, one row per locality of the selected municipality, giving each row a
	 * running number in column 0.
	 */
	private void FillTb() {
		Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
		bp.barra(varb.length);
		Runnable task = () -> {
			// md is handed to CleanModelo before any new rows are added.
			cs.CleanModelo(md);
			int ap = 1;
			for (int i = 1; i < varb.length; i++) {
				// A row is kept only if its municipality matches the combo selection and its
				// locality name is not "Total del Municipio", which leaves out the municipality's
				// summary row.
				if ((varb[i][3].equals(String.valueOf(munc.getSelectedItem()))) && !varb[i][4].equals("Total del Municipio")) {
					Object[] data = new Object[varb[0].length];
					for (int j = 0; j < data.length; j++) {
						if (j > 0) {
							// Columns 32 to 34 first get the entity, municipality and locality
							// codes; getFactores later overwrites them with TC, TC_N and an empty
							// VG.
							data[j] = varb[i][j];
							if (j == 1) {
								// The Clave column joins the three codes, so "07", "001" and
								// "0001" become "070010001".
								data[j] = new StringBuilder(String.valueOf(varb[i][32])).append(varb[i][33]).append(varb[i][34]).toString();
							}
						} else {
							data[j] = ap;
						}
					}
					md.addRow(data);
					ap++;
				}
				bp.getBp().setValue(i);
			}
			bp.getPbp().dispose();
		};
		new Thread(task).start();
		bp.Show();
	}

	/**
	 * Runs the two calculation passes one after the other, with a progress maximum of 2 and one
	 * step for each pass.
	 */
	private void Calcular() {
		Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
		bp.barra(2);
		Runnable task = () -> {
			getTipoLocalidad();
			bp.getBp().setValue(1);
			getFactores();
			bp.getBp().setValue(2);
			bp.getPbp().dispose();
		};
		new Thread(task).start();
		bp.Show();
	}

	/**
	 * Writes the locality type (column 8) and its key (column 9) into md rows by position. Like
	 * FillTb it walks varb in order with the same filter, so the counter ap lands on the row that
	 * FillTb added for the same record.
	 */
	private void getTipoLocalidad() {
		int ap = 0;
		for (int i = 0; i < varb.length; i++) {
			String POBTOT = varb[i][10];
			if ((varb[i][3].equals(String.valueOf(munc.getSelectedItem()))) && !varb[i][4].equals("Total del Municipio")) {
				if (isNumeric(POBTOT)) {
					double value = Double.parseDouble(POBTOT);
					String Clave = "", Tipo = "";
					// The ranges follow total population. For example, POBTOT 320 falls in 250 to
					// 499, giving R2 "Poblado Rural chico". A value below 1, or a fraction between
					// two ranges such as 41.5, matches no branch and writes empty strings.
					if ((value >= 1) && value <= 41) {
						Clave = "C1";
						Tipo = "Caserio chico";
					} else if ((value >= 42) && (value <= 99)) {
						Clave = "C2";
						Tipo = "Caserio medio";
					} else if ((value >= 100) && (value <= 249)) {
						Clave = "R1";
						Tipo = "Poblado Rural muy chico";
					} else if ((value >= 250) && (value <= 499)) {
						Clave = "R2";
						Tipo = "Poblado Rural chico";
					} else if ((value >= 500) && (value <= 999)) {
						Clave = "R3";
						Tipo = "Poblado Rural medio";
					} else if ((value >= 1000) && (value <= 2499)) {
						Clave = "R4";
						Tipo = "Poblado Rural grande";
					} else if ((value >= 2500) && (value <= 4999)) {
						Clave = "R5";
						Tipo = "Poblado Rural muy grande";
					} else if ((value >= 5000) && (value <= 9999)) {
						Clave = "MR";
						Tipo = "Mixta-rural";
					} else if ((value >= 10000) && (value <= 14999)) {
						Clave = "MU";
						Tipo = "Mixta-urbana";
					} else if ((value >= 15000) && (value <= 99999)) {
						Clave = "U1";
						Tipo = "Ciudad chica";
					} else if ((value >= 100000) && (value <= 499999)) {
						Clave = "U2";
						Tipo = "Ciudad media";
					} else if ((value >= 500000) && (value <= 999999)) {
						Clave = "U3";
						Tipo = "Ciudad grande";
					} else if ((value >= 1000000) && (value <= 9999999)) {
						Clave = "U4";
						Tipo = "Metrópolis";
					} else if (value >= 10000000) {
						Clave = "U5";
						Tipo = "Megalópolis";
					}
					// The key and type are written only to existing rows, so this depends on
					// FillTb having already added the rows.
					md.setValueAt(Clave, ap, 9);
					md.setValueAt(Tipo, ap, 8);
					ap++;
				} else {
					// When the population is not numeric, inhabited dwellings are classified on a
					// matching scale instead; for example, 300 dwellings falls in 245 to 610,
					// giving R4.
					String TVIVPARHAB = varb[i][11];
					if (isNumeric(TVIVPARHAB)) {
						double value = Double.parseDouble(TVIVPARHAB);
						String Clave = "", Tipo = "";
						if ((value >= 1) && value <= 10) {
							Clave = "C1";
							Tipo = "Caserio chico";
						} else if ((value >= 11) && (value <= 24)) {
							Clave = "C2";
							Tipo = "Caserio medio";
						} else if ((value >= 25) && (value <= 61)) {
							Clave = "R1";
							Tipo = "Poblado Rural muy chico";
						} else if ((value >= 62) && (value <= 122)) {
							Clave = "R2";
							Tipo = "Poblado Rural chico";
						} else if ((value >= 123) && (value <= 244)) {
							Clave = "R3";
							Tipo = "Poblado Rural medio";
						} else if ((value >= 245) && (value <= 610)) {
							Clave = "R4";
							Tipo = "Poblado Rural grande";
						} else if ((value >= 611) && (value <= 1219)) {
							Clave = "R5";
							Tipo = "Poblado Rural muy grande";
						} else if ((value >= 1220) && (value <= 2439)) {
							Clave = "MR";
							Tipo = "Mixta-rural";
						} else if ((value >= 2440) && (value <= 3658)) {
							Clave = "MU";
							Tipo = "Mixta-urbana";
						} else if ((value >= 3659) && (value <= 24390)) {
							Clave = "U1";
							Tipo = "Ciudad chica";
						} else if ((value >= 24391) && (value <= 121951)) {
							Clave = "U2";
							Tipo = "Ciudad media";
						} else if ((value >= 121952) && (value <= 243902)) {
							Clave = "U3";
							Tipo = "Ciudad grande";
						} else if ((value >= 243903) && (value <= 1219512)) {
							Clave = "U4";
							Tipo = "Metrópolis";
						} else if (value >= 1219513) {
							Clave = "U5";
							Tipo = "Megalópolis";
						}
						md.setValueAt(Clave, ap, 9);
						md.setValueAt(Tipo, ap, 8);
						ap++;
					} else {
						// When neither count is numeric, both columns get "*". ap still advances
						// so that later rows stay aligned.
						md.setValueAt("*", ap, 9);
						md.setValueAt("*", ap, 8);
						ap++;
					}
				}
			}
		}
	}

	/**
	 * For each kept row whose 22 count fields all parse as numbers, computes TC from the phone,
	 * mobile and internet dwelling counts over total dwellings, and maps it to the TC_N score.
	 */
	private void getFactores() {
		int ap = 0;
		for (int i = 0; i < varb.length; i++) {
			String POBTOT = varb[i][10];
			String PSINDER = varb[i][12];
			String P15YM_AN = varb[i][26];
			String P_15YMAS = varb[i][15];
			String GRAPROES = varb[i][14];
			String VPH_AGUAFV = varb[i][16];
			String TVIVPARHAB = varb[i][11];
			String VPH_NODREN = varb[i][17];
			String VPH_S_ELEC = varb[i][18];
			String VPH_PISOTI = varb[i][19];
			String POB0_14 = varb[i][20];
			String POB65_MAS = varb[i][21];
			String POB15_64 = varb[i][22];
			String P5_HLI = varb[i][13];
			String P_5YMAS = varb[i][23];
			String HOGJEF_F = varb[i][24];
			String TOTHOG = varb[i][25];
			String PCON_LIM = varb[i][27];
			String VPH_TELEF = varb[i][28];
			String VPH_CEL = varb[i][29];
			String VPH_INTER = varb[i][30];
			String VIVTOT = varb[i][31];
			if ((varb[i][3].equals(String.valueOf(munc.getSelectedItem()))) && !varb[i][4].equals("Total del Municipio")) {
				if (isNumeric(POBTOT) && isNumeric(PSINDER) && isNumeric(P15YM_AN) && isNumeric(P_15YMAS) && isNumeric(GRAPROES)
						&& isNumeric(VPH_AGUAFV) && isNumeric(TVIVPARHAB) && isNumeric(VPH_NODREN) && isNumeric(VPH_S_ELEC)
						&& isNumeric(VPH_PISOTI) && isNumeric(POB0_14) && isNumeric(POB65_MAS) && isNumeric(POB15_64) && isNumeric(P5_HLI)
						&& isNumeric(P_5YMAS) && isNumeric(HOGJEF_F) && isNumeric(TOTHOG) && isNumeric(PCON_LIM) && isNumeric(VPH_TELEF)
						&& isNumeric(VPH_CEL) && isNumeric(VPH_INTER) && isNumeric(VIVTOT)) {
					double vVPH_TELEF = Double.parseDouble(VPH_TELEF);
					double vVPH_CEL = Double.parseDouble(VPH_CEL);
					double vVPH_INTER = Double.parseDouble(VPH_INTER);
					double vVIVTOT = Double.parseDouble(VIVTOT);
					// The ratio (VPH_TELEF + VPH_CEL + VPH_INTER) / VIVTOT is passed to Redondear
					// with 3. For example, (20 + 50 + 10) / 100 gives 0.8. With VIVTOT 0 the
					// double division gives Infinity or NaN, not an exception.
					double TC = r.Redondear((vVPH_TELEF + vVPH_CEL + vVPH_INTER) / vVIVTOT, 3);
					double TC_N = 0.0;
					// TC of 0.9 or more scores 0, above 0.6 scores 0.25, above 0.3 scores 0.5,
					// above 0.1 scores 0.75, and 0.1 or less scores 1.0. So 0.8 scores 0.25. A NaN
					// TC matches no branch and keeps 0.0.
					if (TC >= 0.9) {
						TC_N = 0.0;
					} else if (TC > 0.6) {
						TC_N = 0.25;
					} else if (TC > 0.3) {
						TC_N = 0.50;
					} else if (TC > 0.1) {
						TC_N = 0.75;
					} else if (TC <= 0.1) {
						TC_N = 1.0;
					}
					md.setValueAt(TC, ap, 32);
					md.setValueAt(TC_N, ap, 33);
					md.setValueAt("", ap, 34);
				}
				// ap advances for every kept row, even when a field fails to parse, so that rows
				// skipped here keep the values FillTb copied while later rows stay aligned.
				ap++;
			}
		}
	}

	/**
	 * Any string that Double.parseDouble accepts counts as numeric, including forms such as "1e3",
	 * "NaN" or "Infinity"; only NumberFormatException is caught.
	 */
	private static boolean isNumeric(String cadena) {
		try {
			Double.parseDouble(cadena);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Calcular")) {
			// FillTb must come first, because both calculation passes write into the rows it adds.
			FillTb();
			Calcular();
		} else if (e.getActionCommand().equals("Buscar")) {
			JFileChooser ruta = new JFileChooser();
			ruta.setSelectedFile(new File("VS.xls"));
			ruta.setFileFilter(new FileNameExtensionFilter("Hoja de datos (.xls)", "xls"));
			int r = ruta.showOpenDialog(null);
			if (r == JFileChooser.APPROVE_OPTION) {
				file_iter = ruta.getSelectedFile();
				iter.setText(file_iter.getName());
			}
		} else if (e.getActionCommand().equals("Cargar")) {
			if (!iter.getText().isEmpty()) {
				ReadXlsIter();
				// A null varb means ReadXlsIter failed in its catch block, so the combo is left as
				// it is.
				if (varb != null) {
					Fill_Combox();
				}
			}
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == exp) {
				switch (exp.getSelectedIndex()) {
				case 1: {
					Run_Export run = new Run_Export("VS", "VS", tb);
					run.Run(null);
					// Resetting to the prompt lets the same export be chosen again. The SELECTED
					// event from this reset reaches index 0, which no case handles.
					exp.setSelectedIndex(0);
					break;
				}
				case 2: {
					Export_txt txt = new Export_txt();
					txt.datos("VS", tb);
					txt.Run();
					exp.setSelectedIndex(0);
					break;
				}
				}
			}
		}
	}
}
