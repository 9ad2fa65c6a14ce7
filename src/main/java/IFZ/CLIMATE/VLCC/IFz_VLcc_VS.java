/*
 * Builds a Swing panel that reads a census locality spreadsheet, filters it by municipality, and
 * scores the social vulnerability of each locality. Data moves in one direction: a chosen or
 * dropped file goes into file_iter, then ReadXlsIter copies the needed columns into varb, and
 * Fill_Combox lists the municipalities in munc. When the user presses Calcular, FillTb puts the
 * matching localities into md, and getTipoLocalidad and getFactores fill the computed columns of
 * those same rows. The Leer button must be used before Calcular, because every later step reads
 * varb. The finished table can be exported as Excel or text from the export combo box.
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
import FUCTIONS.UITable.Color.Color_tbs_VLcc_custom;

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
 * Buttons are told apart by their action command in actionPerformed, and the export combo box is
 * handled in itemStateChanged.
 */
public class IFz_VLcc_VS extends JPanel implements ActionListener,ItemListener{

    private static final long serialVersionUID = 1984416140201144982L;
    private Iconos icon = new Iconos();
    private Cursores cursor = new Cursores();
    private Consultar cs = new Consultar();
    private Redondeo r = new Redondeo();

    /**
     * Holds five titled panels, by index: 0 table, 1 ITER file, 2 municipality, 3 calculate, 4
     * export. BuilPaneles creates them, and each p* method lays out one of them.
     */
    private AgrP[] p;
    private DefaultTableModel md;
    private JTable tb;

    private ComboxWithImages exp;

    private JTextField iter;
    private File file_iter;
    private JComboBox<String> munc;

    /**
     * Holds one row per sheet row (row 0 keeps the header names) and one column per name in
     * ReadXlsIter's var list. The value stays null where the sheet has no matching column.
     */
    private String[][] varb;

    /**
     * When true, the panel and export titles are shown in English instead of Spanish.
     */
    private boolean idm;
	
	/**
	 * The layout is null, so every child is placed with explicit setBounds coordinates.
	 */
	public IFz_VLcc_VS(boolean idm) {
		setLayout(null);
		setName("Vulnerabilidad social de la población de la localidad");
		this.idm=idm;
		Functions();
	}

	/**
	 * BuilPaneles has to run first, because every other p* method indexes into the p array it
	 * creates.
	 */
	private void Functions() {
		BuilPaneles();
		pITER();
		pIndices();
		pLocalidad();
		pCalcular();
		pExportar();
	}

	private void BuilPaneles(){
		// The order of these titles sets which p[i] each later p* method uses.
		String[] nm = {(!isIdioma()) ? "Vulnerabilidad Social de la población de la localidad" : "Social Vulnerability of the population of the locality",
							   (!isIdioma()) ? "ITER" : "ITER",
							   (!isIdioma()) ? "Datos" : "Data",
							   (!isIdioma()) ? "Calcular" : "Calculate",
							   (!isIdioma()) ? "Exportar" : "Export"};
		
		p = new AgrP[nm.length];
		for (int i = 0; i < p.length; i++) {
			p[i] = new AgrP();
			p[i].agregar(nm[i], Color.BLUE);
		}
	}
	
	private void pIndices(){
		p[0].getPanel().setLayout(null);
		p[0].getPanel().setBounds(5, 5, 770, 555);
		add(p[0].getPanel());	
		
		md = new DefaultTableModel();
		// Indices 0–31 match ReadXlsIter's var list one for one, which lets FillTb copy varb cells
		// by index. PND (32) through VS (54) hold the computed values, giving 55 columns in all.
		String[] cols = new String[]{"#","Clave","Entidad","Municipio","Localidad","Longitud","Latitud","Altitud","Tipo"
				,"Clave tipo","POBTOT","TVIVPARHAB","PSINDER","P5_HLI","GRAPROES","P_15YMAS","VPH_AGUAFV","VPH_NODREN"
				,"VPH_S_ELEC","VPH_PISOTI","POB0_14","POB65_MAS","POB15_64","P_5YMAS","HOGJEF_F","TOTHOG","P15YM_AN"
				,"PCON_LIM","VPH_TELEF","VPH_CEL","VPH_INTER","VIVTOT","PND","PND_N","PAN","PAN_N","GPE","GPE_N","VSAE"
				,"VSAE_N","VSD","VSD_N","VSE","VSE_N","VPT","VPT_N","RD","RD_N","PI","PI_N","HJF","HJF_N","PD"
				,"PD_N","VS"};
		
		for (String col : cols)md.addColumn(col);
		// The first eight columns have no tooltip
		final String[] tooltips = new String[]{null,null,null,null,null,null,null
				,null,"Tipo de ciudad","Clave de tipo de ciudad","Población total","Total de viviendas particulares habitadas","Población sin derechohabiencia a servicios de salud"
				,"Población de 5 años y más que habla alguna lengua indígena","Grado promedio de escolaridad"
				,"Población de 15 años y más","Viviendas particulares habitadas que no disponen de agua entubada en el ámbito de la vivienda"
				,"Viviendas particulares habitadas que no disponen de drenaje","Viviendas particulares habitadas que no disponen de luz eléctrica"
				,"Viviendas particulares habitadas con piso de tierra","Población de cero a 14 años","Población de 65 años y más"
				,"Población de 15 a 64 años","Población de 5 años y más","Hogares censales con jefatura femenina","Total de hogares censales"
				,"Población de 15 años y más analfabeta","Población con limitación en la actividad","Viviendas particulares habitadas que disponen de línea telefónica fija","Viviendas particulares habitadas que disponen de teléfono celular"
				,"Viviendas particulares habitadas que disponen de internet","Total de viviendas","Población no derechohabiente","Población no derechohabiente normalizada"
				,"Población analfabeta","Población analfabeta normalizada","Grado promedio de escolaridad","Grado promedio de escolaridad normalizado"
				,"Viviendas sin agua entubada","Viviendas sin agua entubada normalizada","Viviendas sin drenaje","Viviendas sin drenaje normalizado"
				,"Viviendas sin electricidad","Viviendas sin electricidad normalizada","Viviendas con piso de tierra","Viviendas con piso de tierra normalizada"
				,"Razón de dependencia","Razón de dependencia normalizada","Población de habla indígena","Población de habla indígena normalizada"
				,"Hogares con jefatura femenina","Hogares con jefatura femenina normalizada","Población con discapacidad","Población con discapacidad normalizado"
				,"Vulnerabilidad social de la población de la localidad",};

		// Entry i of tooltips belongs to header column i, so the array has to stay in step with
		// cols.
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
		// The five colours run from green to red, and 54 is the index of the VS column.
		Color[] color = new Color[]{new Color(0,205,0), new Color(102, 205, 0), new Color(255,255,0), new Color(255,165,0), new Color(255, 0, 0)};
		tb.setDefaultRenderer(Object.class, new Color_tbs_VLcc_custom(color, 54));
		
		JScrollPane scroll=new JScrollPane(tb);
		// The inner pane is 4500 pixels wide so all 55 columns fit at their widths. The 750-pixel
		// outer pane scrollptb scrolls across it.
		scroll.setBounds(0, 0, 4500, 500);
		// Redraws the table each time the inner viewport moves, so the header and cells stay lined
		// up.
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
		// Flips the inner pane's orientation as the outer horizontal bar moves. JScrollPane puts
		// its vertical bar on the left under RIGHT_TO_LEFT and on the right under LEFT_TO_RIGHT,
		// so the bar stays on the side the user is viewing.
		scrollptb.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				Rectangle bounds = scrollptb.getViewport().getViewRect();
				// The midpoint is half of the scrollable range, that is, the bar maximum minus the
				// visible width.
				int medio=(scrollptb.getHorizontalScrollBar().getMaximum()-bounds.width)/2;
				if(e.getValue()>=medio){
					scroll.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
					scrollptb.updateUI();
				}else{
					scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
					scrollptb.updateUI();
				}
			}
		});
		// Lets a file be dropped on the table panel as another way to choose the ITER file. Only
		// the first flavor is checked, and only the first file in the list is used.
		p[0].getPanel().setDropTarget(new DropTarget() {
			
			private static final long serialVersionUID = 2654781164712384663L;

			@Override
			public synchronized void drop(DropTargetDropEvent e) {
				Transferable memoria=e.getTransferable();
				DataFlavor[] datos=memoria.getTransferDataFlavors();
				if(datos.length>0){
					if(datos[0].isFlavorJavaFileListType()){
						e.acceptDrop(DnDConstants.ACTION_COPY);
						if(memoria.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
							try {
								List<?> lista = (List<?>)memoria.getTransferData(datos[0]);
								if(!lista.isEmpty()){
									File file=new File(lista.get(0).toString());
									// The name test is endsWith("xls"), so a dropped .xlsx file is
									// rejected here, even though the Buscar chooser offers it.
									if(file.exists() && file.getName().endsWith("xls")){
										// Dropping a file only selects it. Its contents are read
										// later, when Leer fires the "Cargar" command.
										file_iter=file;
										iter.setText(file_iter.getName());
										JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(tb), "ITER seleccionado correctamente", "Cargado..", JOptionPane.INFORMATION_MESSAGE);
									}else{
										JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(tb), "Error archivo incompatible", "Error", JOptionPane.ERROR_MESSAGE);										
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
		p[0].getPanel().add(scrollptb);
	}
	
	private void pITER(){
		p[1].getPanel().setLayout(null);
		// A fixed 85-pixel-high panel holds a read-only file name field and two buttons.
		p[1].getPanel().setBounds(780, 5, 230, 85);
		add(p[1].getPanel());	
		
		iter = new JTextField();
		// The field is read-only because it only shows the chosen file. The "Cargar" branch also
		// uses it as a guard and does nothing while it is empty.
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
		
		JButton leer=new JButton();
		leer.setText("Leer");
		leer.setCursor(cursor.mano());
		leer.setBounds(10, 50, 100, 25);
		// The button reads "Leer", but its command is "Cargar", and that is the string
		// actionPerformed compares.
		leer.setActionCommand("Cargar");
		leer.addActionListener(this);
		p[1].getPanel().add(leer);
	}
	
	private void pLocalidad(){
		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(780, 90, 230, 55);
		add(p[2].getPanel());
		
		JLabel lb = new JLabel();
		lb.setText("Municipio: ");
		lb.setBounds(10, 20, 60, 25);
		p[2].getPanel().add(lb);
		
		// Empty until Fill_Combox runs. Its selected item is the filter used by FillTb,
		// getTipoLocalidad and getFactores.
		munc = new JComboBox<>();
		munc.setCursor(cursor.mano());
		munc.setBounds(70, 20, 150, 25);
		p[2].getPanel().add(munc);
	}
	
	private void pCalcular(){
		p[3].getPanel().setLayout(null);
		p[3].getPanel().setBounds(780, 145, 230, 55);
		add(p[3].getPanel());	
		
		JButton calc=new JButton();
		calc.setText("Calcular");
		calc.setIcon(icon.redim(icon.iconcalculadora, 25, 25));
		calc.setBounds(50, 20, 120, 25);
		calc.addActionListener(this);
		calc.setActionCommand("Calcular");
		calc.setCursor(cursor.mano());
		p[3].getPanel().add(calc);
	}
	
	private void pExportar(){
		p[4].getPanel().setLayout(null);
		p[4].getPanel().setBounds(780, 200, 230, 55);
		add(p[4].getPanel());
		
		exp=new ComboxWithImages(3);
		// Index 0 is a placeholder. itemStateChanged exports only for index 1 (Excel) or 2 (Txt).
		String[] items = new String[]{(!idm) ? "Seleccione una opción" : "Select an option","Excel","Txt"};
		// icons[0] is left null, so the placeholder entry has no image.
		ImageIcon[] icons = new ImageIcon[3];
		icons[1] = icon.redim(icon.iconexcel, 25, 25);
		icons[2] = icon.redim(icon.iconinterpretar, 25, 25);
		exp.setRenderer(new RendererComboxWithImages(icons, items));
		exp.setCursor(cursor.mano());
		exp.setBounds(15, 20, 210, 25);
		exp.addItemListener(this);
		p[4].getPanel().add(exp);
	}
	
	public boolean isIdioma(){
		return this.idm;
	}
	
	private void ReadXlsIter(){
	    Workbook workbook = null;
	    try {
	        WorkbookSettings ws = new WorkbookSettings();
	        // Sets Cp1252 as the workbook's text encoding, so accented names such as municipality
	        // and locality names are decoded that way.
	        ws.setEncoding("Cp1252");
	        workbook = Workbook.getWorkbook(file_iter, ws);
	        Sheet sheet = workbook.getSheet(0);
	        int rows = sheet.getRows();
	        int cols = sheet.getColumns();
	        String[] var = new String[]{"#","CLAVE","NOM_ENT","NOM_MUN","NOM_LOC","LONGITUD","LATITUD","ALTITUD","TIPO"
					,"CLAVE TIPO","POBTOT","TVIVPARHAB","PSINDER","P5_HLI","GRAPROES","P_15YMAS","VPH_AGUAFV","VPH_NODREN"
					,"VPH_S_ELEC","VPH_PISOTI","POB0_14","POB65_MAS","POB15_64","P_5YMAS","HOGJEF_F","TOTHOG","P15YM_AN"
					,"PCON_LIM","VPH_TELEF","VPH_CEL","VPH_INTER","VIVTOT","ENTIDAD","MUN","LOC"};
	        // Sized from the sheet's row count, so varb[j] matches sheet row j, including header
	        // row 0.
	        varb = new String[rows][var.length];
	        Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
			bp.barra(rows);
	        Runnable task = () -> {
	        	// For each wanted name, every header cell in row 0 is scanned. On a match, that
	        	// sheet column is copied row by row into column l of varb. With 35 names and C
	        	// columns, that is 35×C header checks.
	        	for (int l = 0; l < var.length; l++) {
	        		for (int c = 0; c < cols; c++) {
	        			Cell col = sheet.getCell(c, 0);
	                    String columna = col.getContents();
	                    // Single quotes are removed from both headers and values, so a quoted
	                    // header still matches its name and a quoted code is stored without
	                    // quotes.
	                    columna = columna.replace("\'", "");
	                    for (int j = 0; j < rows; j++) {
	                        if (columna.equals(var[l])) {
	                            Cell val = sheet.getCell(c, j);
	                            String valor = val.getContents();
	                            valor = valor.replace("\'", "");
	                            // Row 0 is copied as well, so varb[0] holds the header names.
	                            // Later loops either start at 1 or rely on the filters to skip it.
	                            varb[j][l] = valor;
	                        }
	                    }
	                }
	        		// The bar advances once per variable name, not per sheet row, even though
	        		// barra was given the row count.
	        		bp.getBp().setValue(l);
	        	}
	        	bp.getPbp().dispose();	        	
	        };
	        Thread hilo = new Thread(task);
			hilo.start();	        
	        bp.Show();
	    } catch (BiffException | IOException e) {
	    	e.printStackTrace();
	    	varb = null;
	    	JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(tb), "Error archivo incompatible", "Error", JOptionPane.ERROR_MESSAGE);
	    }
	}
	
	private void Fill_Combox(){
		Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
		// Fills munc with the distinct municipality names found in column 3 (NOM_MUN), starting
		// after the header row.
		bp.barra(varb.length-1);
		Runnable task = () -> {
			for (int i = 1; i < varb.length; i++) {
	            String toAdd = varb[i][3];
	            // getIndexOf returns -1 only for names not yet in the model, so each municipality
	            // is added once. The combo box is not cleared here, so entries from an earlier
	            // load are kept.
	            if (((DefaultComboBoxModel<?>) munc.getModel()).getIndexOf(toAdd) == -1) {munc.addItem(toAdd);}
				bp.getBp().setValue(i);
			}
			bp.getPbp().dispose();
			JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(tb), "Se ha cargado satisfatoriamente el ITER", "Carga exitosa", JOptionPane.PLAIN_MESSAGE, icon.redim(icon.ok, 25, 25));	        	
		};
		Thread hilo = new Thread(task);
		hilo.start();	        
		bp.Show();		
	}
	
	private void FillTb(){
		Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
		// Adds one table row for each locality of the selected municipality.
		bp.barra(varb.length);
		Runnable task = () -> {
	        	// cs.CleanModelo is given md before any rows are added, so each Calcular run
	        	// starts building the table from this point.
	        	cs.CleanModelo(md);
				// ap numbers the added rows from 1 in column 0. getTipoLocalidad and getFactores
				// use their own 0-based counter for the same rows.
				int ap = 1;
				for (int i = 1; i < varb.length; i++) {
					// Rows whose locality name is "Total del Municipio" hold municipal totals, so
					// they are excluded here and in both computation methods, which keeps all
					// three loops matching the same rows.
					if (varb[i][3].equals(String.valueOf(munc.getSelectedItem())) && !varb[i][4].equals("Total del Municipio")) {
			            // Only the values before the PND column are given for a 55-column model. The
			            // remaining cells stay empty until getTipoLocalidad and getFactores fill them.
			            Object[] data = new Object[md.findColumn("PND")];
			            for (int j = 0; j < data.length; j++) {
			                if (j > 0) {
			                    data[j] = varb[i][j];
			                    if (j == 1)
			                        data[j] = new StringBuilder(String.valueOf(varb[i][32])).append(varb[i][33]).append(varb[i][34]).toString();
			                } else {data[j] = ap;}
			            }
			            md.addRow(data);
			            ap++;
			        }
					bp.getBp().setValue(i);
				}
				bp.getPbp().dispose();		        	
	    };
	    Thread hilo = new Thread(task);
	    hilo.start();	        
	    bp.Show();
	}
	
	/**
	 * Runs the two computation steps in order on a worker thread and moves the two-step bar after
	 * each. Both steps write into the rows that FillTb added.
	 */
	private void Calcular(){
		Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
		bp.barra(2);
		Runnable task = () -> {
				getTipoLocalidad();
				bp.getBp().setValue(1);
				getFactores();
				bp.getBp().setValue(2);
				bp.getPbp().dispose();		        	
	    };
	    Thread hilo = new Thread(task);
	    hilo.start();	        
	    bp.Show();
	}
	
	/**
	 * Writes a size class into columns 8 (Tipo) and 9 (Clave tipo) of each table row. It walks
	 * varb in the same order and with the same filter as FillTb, so the ap-th matching varb row
	 * lands on table row ap.
	 */
	private void getTipoLocalidad(){
		int ap = 0;
		for (int i = 0; i < varb.length; i++) {
            String POBTOT = varb[i][10];
            if (varb[i][3].equals(String.valueOf(munc.getSelectedItem())) && !varb[i][4].equals("Total del Municipio")){
            	if(isNumeric(POBTOT)){
                    double value = Double.parseDouble(POBTOT);
                    String Clave = "", Tipo = "";     
                    // Population bands are inclusive at both ends. For example, POBTOT 350 gives
                    // R2 "Poblado Rural chico". A value outside every band, such as 0 or 41.5,
                    // leaves both strings empty.
                    if (value >= 1.0 && value <= 41.0) {Clave = "C1"; Tipo = "Caserio chico";}
                    else if(value >= 42.0 && value <= 99.0){Clave="C2";Tipo="Caserio medio";}
                    else if(value >= 100.0 && value <= 249.0){Clave="R1";Tipo="Poblado Rural muy chico";}
                    else if(value >= 250.0 && value <= 499.0){Clave="R2";Tipo="Poblado Rural chico";}
                    else if(value >= 500.0 && value <= 999.0){Clave="R3";Tipo="Poblado Rural medio";}
                    else if(value >= 1000.0 && value <= 2499.0){Clave="R4";Tipo="Poblado Rural grande";}
                    else if(value >= 2500.0 && value <= 4999.0){Clave="R5";Tipo="Poblado Rural muy grande";}
                    else if(value >= 5000.0 && value <= 9999.0){Clave="MR";Tipo="Mixta-rural";}
                    else if(value >= 10000.0 && value <= 14999.0){Clave="MU";Tipo="Mixta-urbana";}
                    else if(value >= 15000.0 && value <= 99999.0){Clave="U1";Tipo="Ciudad chica";}
                    else if(value >= 100000.0 && value <= 499999.0){Clave="U2";Tipo="Ciudad media";}
                    else if(value >= 500000.0 && value <= 999999.0){Clave="U3";Tipo="Ciudad grande";}
                    else if(value >= 1000000.0 && value <= 9999999.0){Clave="U4";Tipo="Metrópolis";}
                    else if(value >= 10000000.0){Clave="U5";Tipo="Megalópolis";}
                    // Every matching row advances ap once in each branch, so the rows stay aligned
                    // even when no class can be found.
                    md.setValueAt(Clave, ap, 9);
                    md.setValueAt(Tipo, ap, 8);
                    ap++;
                }else{
                	// Without population total, classify by the number of inhabited dwellings
                	String TVIVPARHAB = varb[i][11];
                	if(isNumeric(TVIVPARHAB)){
                        double value = Double.parseDouble(TVIVPARHAB);
                        String Clave = "", Tipo = "";
                        // Used when POBTOT is not numeric, with dwelling-count bands. For example,
                        // TVIVPARHAB 100 falls in 62–122 and gives R2.
                        if (value >= 1.0 && value <= 10.0) {Clave = "C1"; Tipo = "Caserio chico";}
                        else if(value >= 11.0 && value <= 24.0){Clave="C2";Tipo="Caserio medio";}
                        else if(value >= 25.0 && value <= 61.0){Clave="R1";Tipo="Poblado Rural muy chico";}
                        else if(value >= 62.0 && value <= 122.0){Clave="R2";Tipo="Poblado Rural chico";}
                        else if(value >= 123.0 && value <= 244.0){Clave="R3";Tipo="Poblado Rural medio";}
                        else if(value >= 245.0 && value <= 610.0){Clave="R4";Tipo="Poblado Rural grande";}
                        else if(value >= 611.0 && value <= 1219.0){Clave="R5";Tipo="Poblado Rural muy grande";}
                        else if(value >= 1220.0 && value <= 2439.0){Clave="MR";Tipo="Mixta-rural";}
                        else if(value >= 2440.0 && value <= 3658.0){Clave="MU";Tipo="Mixta-urbana";}
                        else if(value >= 3659.0 && value <= 24390.0){Clave="U1";Tipo="Ciudad chica";}
                        else if(value >= 24391.0 && value <= 121951.0){Clave="U2";Tipo="Ciudad media";}
                        else if(value >= 121952.0 && value <= 243902.0){Clave="U3";Tipo="Ciudad grande";}
                        else if(value >= 243903.0 && value <= 1219512.0){Clave="U4";Tipo="Metrópolis";}
                        else if(value >= 1219513.0){Clave="U5";Tipo="Megalópolis";}
                        md.setValueAt(Clave, ap, 9);
                        md.setValueAt(Tipo, ap, 8);	                	
                		ap++;
                    } else {
                    	// "*" marks a row where neither POBTOT nor TVIVPARHAB can be parsed.
                    	md.setValueAt("*", ap, 9);
                    	md.setValueAt("*", ap, 8);	                	
                		ap++;                    	
                    }
                }
            }
        }
	}
	
	/**
	 * Computes eleven indicators for each table row, each as a percentage or value (even-numbered
	 * columns 32–52) with a band score of 0, 0.25, 0.5, 0.75 or 1 (odd-numbered columns 33–53),
	 * and then the weighted VS in column 54.
	 */
	private void getFactores(){
		int ap = 0;
		for (int i = 0; i < varb.length; i++) {
            String POBTOT   = varb[i][10];
            String PSINDER  = varb[i][12];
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
            if (varb[i][3].equals(String.valueOf(munc.getSelectedItem())) && !varb[i][4].equals("Total del Municipio")){
            	// All eighteen inputs must parse. Otherwise the row's computed cells are left
            	// blank, but ap still advances, so later rows stay aligned.
            	if (isNumeric(POBTOT) && isNumeric(PSINDER) && isNumeric(P15YM_AN) && isNumeric(P_15YMAS) &&
            		isNumeric(GRAPROES) && isNumeric(VPH_AGUAFV) && isNumeric(TVIVPARHAB) && isNumeric(VPH_NODREN) &&
            		isNumeric(VPH_S_ELEC) && isNumeric(VPH_PISOTI) && isNumeric(POB0_14) && isNumeric(POB65_MAS) &&
            		isNumeric(POB15_64) && isNumeric(P5_HLI) && isNumeric(P_5YMAS) && isNumeric(HOGJEF_F) && isNumeric(TOTHOG) &&
            		isNumeric(PCON_LIM)) {
            		double vPOBTOT = Double.parseDouble(POBTOT);
                    double vPSINDER = Double.parseDouble(PSINDER);
                    // The share of the population without health coverage. For example, PSINDER
                    // 120 of POBTOT 1000 gives 12.0, which falls in the 10–25 band, so PND_N =
                    // 0.5. A percentage outside 0–100 matches no band and leaves PND_N at 0.0.
                    double PND = r.Redondear((vPSINDER / vPOBTOT) * 100,2);
                    double PND_N = 0.0;                    
                    // Each band starts just above the previous band's upper limit, so a value such
                    // as 5.05 scores 0.25. The same applies to the other indicators.
                    if (PND >= 0 && PND <= 5.0) { PND_N = 0.0;
                    } else if (PND > 5.0 && PND <= 10.0) { PND_N = 0.25;
                    } else if (PND > 10.0 && PND <= 25.0) { PND_N = 0.5;
                    } else if (PND > 25.0 && PND <= 50.0) { PND_N = 0.75;
                    } else if (PND > 50.0 && PND <= 100.0) { PND_N = 1.00;
                    }
                    md.setValueAt(PND, ap, 32);
                    md.setValueAt(PND_N, ap, 33);
                    double vP15YM_AN = Double.parseDouble(P15YM_AN);
                    // P15YM_AN as a percentage of POBTOT. For example, 50 of 1000 gives 5.0, in
                    // band 1–9, so PAN_N = 0.25.
                    double PAN = r.Redondear((vP15YM_AN / vPOBTOT) * 100,2);
                    double PAN_N = 0.0;                    
                    // The later checks are separate ifs rather than else-ifs, but the bands do not
                    // overlap, so at most one of them assigns PAN_N.
                    if (PAN >= 0.0 && PAN <= 1.0) { PAN_N = 0.0;
                    } else if (PAN > 1.0 && PAN <= 9.0) { PAN_N = 0.25;
                    }if (PAN > 9.0 && PAN <= 14.0) { PAN_N = 0.5;
                    }if (PAN > 14.0 && PAN <= 30.0) { PAN_N = 0.75;
                    }if (PAN > 30.0 && PAN <= 100.0) { PAN_N = 1.0;
                    }
                    md.setValueAt(PAN, ap, 34);
                    md.setValueAt(PAN_N, ap, 35);
                    double vP_15YMAS = Double.parseDouble(P_15YMAS);
                    double vGRAPROES = Double.parseDouble(GRAPROES);                    
                    // The average grade is used directly and is kept to 8 decimals. Its bands run
                    // up to 22.
                    double GPE = r.Redondear(vGRAPROES, 8);
                    double GPE_N = 0.0;
                    if (GPE >= 0.0 && GPE <= 3.0) { GPE_N = 0.0;
                    } else if (GPE > 3.0 && GPE <= 6.0) { GPE_N = 0.25;
                    } else if (GPE > 6.0 && GPE <= 9.0) { GPE_N = 0.5;
                    } else if (GPE > 9.0 && GPE <= 12.0) { GPE_N = 0.75;
                    }if (GPE > 12.0 && GPE <= 22.0) { GPE_N = 1.0;
                    }
                    md.setValueAt(GPE, ap, 36);
                    md.setValueAt(GPE_N, ap, 37);
                    double vVPH_AGUAFV = Double.parseDouble(VPH_AGUAFV);
                    double vTVIVPARHAB = Double.parseDouble(TVIVPARHAB);
                    // The share of inhabited dwellings without piped water, passed to Redondear
                    // with 4 rather than 2. For example, 30 of 200 dwellings gives 15.0, in the
                    // 9–16 band, so VSAE_N = 0.5.
                    double VSAE = r.Redondear((vVPH_AGUAFV / vTVIVPARHAB) * 100, 4);
                    double VSAE_N = 0.0;
                    if (VSAE >= 0 && VSAE <= 4.0) { VSAE_N = 0.0;
                    } else if (VSAE > 4.0 && VSAE <= 9.0) { VSAE_N = 0.25;
                    } else if (VSAE > 9.0 && VSAE <= 16.0) { VSAE_N = 0.5;
                    } else if (VSAE > 16.0 && VSAE <= 25.0) { VSAE_N = 0.75;
                    } else if (VSAE > 25.0 && VSAE <= 100.0) { VSAE_N = 1.0;
                    }   
                    md.setValueAt(VSAE, ap, 38);
                    md.setValueAt(VSAE_N, ap, 39);
                    double vVPH_NODREN = Double.parseDouble(VPH_NODREN);
                    // The share of dwellings without drainage. Its first band ends at 6.8, so 6.8
                    // scores 0 and 6.81 scores 0.25.
                    double VSD = r.Redondear((vVPH_NODREN / vTVIVPARHAB) * 100,2);
                    double VSD_N = 0.0;                    
                    if (VSD >= 0 && VSD <= 6.8) { VSD_N = 0.0;
                    } else if (VSD > 6.8 && VSD <= 13.0) { VSD_N = 0.25;
                    } else if (VSD > 13.0 && VSD <= 18.0) { VSD_N = 0.5;
                    } else if (VSD > 18.0 && VSD <= 32.0) { VSD_N = 0.75;
                    } else if (VSD > 32.0 && VSD <= 100.0) { VSD_N = 1.0;
                    }
                    md.setValueAt(VSD, ap, 40);
                    md.setValueAt(VSD_N, ap, 41);
                    double vVPH_S_ELEC = Double.parseDouble(VPH_S_ELEC);
                    // The share of dwellings without electricity. For example, 8 of 200 gives 4.0,
                    // in the 3.6–7.4 band, so VSE_N = 0.25.
                    double VSE = r.Redondear((vVPH_S_ELEC / vTVIVPARHAB) * 100,2);
                    double VSE_N = 0.0;
                    if (VSE >= 0.0 && VSE <= 3.6) { VSE_N = 0.0;
                    } else if (VSE > 3.6 && VSE <= 7.4) { VSE_N = 0.25;
                    } else if (VSE > 7.4 && VSE <= 15.0) { VSE_N = 0.5;
                    } else if (VSE > 15.0 && VSE <= 30.0) { VSE_N = 0.75;
                    } else if (VSE > 30.0 && VSE <= 100.0) { VSE_N = 1.0;
                    }
                    md.setValueAt(VSE, ap, 42);
                    md.setValueAt(VSE_N, ap, 43);                    
                    double vVPH_PISOTI = Double.parseDouble(VPH_PISOTI);
                    // The share of dwellings with a dirt floor. For example, 100 of 200 gives
                    // 50.0, above 45, so VPT_N = 1.0.
                    double VPT = r.Redondear((vVPH_PISOTI / vTVIVPARHAB) * 100,2);                    
                    double VPT_N = 0.0;        
                    if (VPT >= 0.0 && VPT <= 6.0) { VPT_N = 0.0;
                    } else if (VPT > 6.0 && VPT <= 15.0) { VPT_N = 0.25;
                    } else if (VPT > 15.0 && VPT <= 30.0) { VPT_N = 0.5;
                    } else if (VPT > 30.0 && VPT <= 45.0) { VPT_N = 0.75;
                    } else if (VPT > 45.0 && VPT <= 100.0) { VPT_N = 1.0;
                    }
                    md.setValueAt(VPT, ap, 44);
                    md.setValueAt(VPT_N, ap, 45); 
                    double vPOB0_14 = Double.parseDouble(POB0_14);
                    double vPOB65_MAS = Double.parseDouble(POB65_MAS);
                    double vPOB15_64= Double.parseDouble(POB15_64);
                    // The dependency ratio: dependents (0–14 plus 65 and over) per 100 people aged
                    // 15–64. For example, (300 + 100) / 600 × 100 ≈ 66.667, which falls in the
                    // 50–100 band, so RD_N = 0.75. This ratio can go past 100, so its top band
                    // runs to 500.
                    double RD = r.Redondear(((vPOB0_14 + vPOB65_MAS) / vPOB15_64) * 100, 3);
                    double RD_N = 0.0;                    
                    if (RD >= 0 && RD <= 10.0) { RD_N = 0.0;
                    } else if (RD > 10.0 && RD <= 25.0) { RD_N = 0.25;
                    } else if (RD > 25.0 && RD <= 50.0) { RD_N = 0.5;
                    } else if (RD > 50.0 && RD <= 100.0) { RD_N = 0.75;
                    } else if (RD > 100.0 && RD <= 500.0) { RD_N = 1.00;
                    }
                    md.setValueAt(RD, ap, 46);
                    md.setValueAt(RD_N, ap, 47);
                    double vP5_HLI = Double.parseDouble(P5_HLI);
                    double vP_5YMAS = Double.parseDouble(P_5YMAS);
                    // The share of people 5 and over who speak an Indigenous language. It scores
                    // only 0 or 1: below 40 gives 0, and 40–100 gives 1.
                    double PI = r.Redondear((vP5_HLI / vP_5YMAS) * 100,8);                    
                    double PI_N = 0.0;
                    if (PI >= 0.0 && PI < 40.0) { PI_N = 0.0;
                    } else if (PI >= 40.0 && PI <= 100.0) { PI_N = 1.00;
                    }
                    md.setValueAt(PI, ap, 48);
                    md.setValueAt(PI_N, ap, 49);
                    double vHOGJEF_F = Double.parseDouble(HOGJEF_F);
                    double vTOTHOG = Double.parseDouble(TOTHOG);
                    // The share of households headed by a woman. For example, 60 of 200 gives
                    // 30.0, which is still in the 15–30 band, so HJF_N = 0.5.
                    double HJF = r.Redondear((vHOGJEF_F / vTOTHOG) * 100,4);                    
                    double HJF_N = 0.0;        
                    if (HJF >= 0.0 && HJF <= 10.0) { HJF_N = 0.0;
                    } else if (HJF > 10.0 && HJF <= 15.0) { HJF_N = 0.25;
                    } else if (HJF > 15.0 && HJF <= 30.0) { HJF_N = 0.5;
                    } else if (HJF > 30.0 && HJF <= 50.0) { HJF_N = 0.75;
                    }else if (HJF > 50.0 && HJF <= 100.0) { HJF_N = 1.00;
                    }
                    md.setValueAt(HJF, ap, 50);
                    md.setValueAt(HJF_N, ap, 51);
                    double vPCON_LIM = Double.parseDouble(PCON_LIM);
                    // The share of the population with an activity limitation. For example, 50 of
                    // 1000 gives 5.0, in the 4–10 band, so PD_N = 0.25.
                    double PD = r.Redondear((vPCON_LIM / vPOBTOT) * 100,4);                    
                    double PD_N = 0.0;
                    if (PD >= 0.0 && PD <= 4.0) { PD_N = 0.0;
                    } else if (PD > 4.0 && PD <= 10.0) { PD_N = 0.25;
                    } else if (PD > 10.0 && PD <= 15.0) { PD_N = 0.5;
                    } else if (PD > 15.0 && PD <= 20.0) { PD_N = 0.75;
                    } else if (PD > 20.0 && PD <= 100.0) { PD_N = 1.00;
                    }
                    md.setValueAt(PD, ap, 52);
                    md.setValueAt(PD_N, ap, 53);
                    // Each of the eleven scores has weight 0.091, so VS ranges from 0 to 1.001.
                    // For example, all scores at 0.5 give 0.5005.
                    double VS = (0.091 * PND_N) + (0.091 * PAN_N) + (0.091 * GPE_N) + (0.091 * VSAE_N) + (0.091 * VSD_N)+ (0.091 * VSE_N) + (0.091 * VPT_N) + (0.091 * RD_N) + (0.091 * PI_N) + (0.091 * HJF_N) + (0.091 * PD_N);
                    VS = r.Redondear(VS, 4);
                    md.setValueAt(VS, ap, 54);
                }
            	// The counter advances for every row that passes the filter, even when its inputs
            	// were not all numeric.
            	ap++;
            }
        }
	}
	
	/**
	 * Accepts anything Double.parseDouble accepts, including "NaN" and surrounding whitespace. ""
	 * and "*" return false. A null argument makes parseDouble throw NullPointerException, which
	 * this catch does not handle.
	 */
	private static boolean isNumeric(String cadena){
		try {
			Double.parseDouble(cadena);
			return true;
		} catch (NumberFormatException nfe){return false;}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// FillTb and Calcular each start their own thread and progress bar, one after the other.
		if(e.getActionCommand().equals("Calcular")){
			FillTb();
			Calcular();
		}else if(e.getActionCommand().equals("Buscar")){
			JFileChooser ruta = new JFileChooser();
			// The chooser suggests VS.xls and filters to .xls/.xlsx, with no parent window. It
			// only selects a file, and Leer is still needed to read it.
			ruta.setSelectedFile(new File("VS.xls"));
			ruta.setFileFilter(new FileNameExtensionFilter("Hoja de datos (.xls, .xlsx)","xls","xlsx"));
			int r = ruta.showOpenDialog(null);
			if(r==JFileChooser.APPROVE_OPTION){
				file_iter=ruta.getSelectedFile();
				iter.setText(file_iter.getName());
			}			
		}else if(e.getActionCommand().equals("Cargar") && !iter.getText().isEmpty()){
			// Runs only while the field shows a file name. Fill_Combox is skipped when reading
			// fails and varb is null.
			ReadXlsIter();
			if (varb != null) Fill_Combox();
		}	
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events from exp are handled, and an index of 0 matches no case.
		if(e.getStateChange()==ItemEvent.SELECTED)
			if(e.getSource()==exp)
				switch (exp.getSelectedIndex()){
					case 1:
						Run_Export run = new Run_Export("VS","VS",tb);
						run.Run(null);
						// Resetting to the placeholder lets the user pick the same export option
						// again. The resulting index-0 event does nothing.
						exp.setSelectedIndex(0);			
						break;
					case 2:
						Export_txt txt = new Export_txt();	 					
						txt.datos("VS",tb);
						txt.Run();
						exp.setSelectedIndex(0);				
						break;
		}
	}

}
