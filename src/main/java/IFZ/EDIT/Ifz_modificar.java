/*
 * Lists stations that have monthly temperature and precipitation records and lets the user edit
 * those records. The left side pages through the stations 25 at a time or filters them by prefix;
 * the right side loads one station's monthly maximum, mean and minimum temperature and
 * precipitation for a chosen year range. A single click on a station fills the year combos, a
 * double click or Consultar loads the rows, and Modificar, Eliminar and Recalcular write the rows
 * back, delete whole years, or open a dialog that marks missing values as 999.99 and fills them
 * from neighbouring years. Handlers share the paging counters, the cached station rows, the loaded
 * station reference and the recalculation matrix; setIdioma and setM must run before Init, because
 * every label reads the language flag and the update and dialog code need the parent window from
 * Menus.
 */
package IFZ.EDIT;

import DB.Conexion_derby;
import DB.FUNCTIONS.Cmin_max_an;
import DB.FUNCTIONS.Consulta_db_pz_vsp;
import DB.FUNCTIONS.Consultar;
import DB.FUNCTIONS.Consultar_db_pz;
import DB.FUNCTIONS.Consultar_db_pz_arry;
import DB.FUNCTIONS.Consultar_valor_db;
import DB.FUNCTIONS.Update_db;

import FUCTIONS.AgrP;
import FUCTIONS.Clean_tb;
import FUCTIONS.Cursores;
import FUCTIONS.Redondeo;
import FUCTIONS.Select_columnas;
import FUCTIONS.Select_filas;
import FUCTIONS.TABLE.JTable_Render_Col_Numbers;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.UIProgressBar.Barra_bpD;
import FUCTIONS.UIProgressBar.Barra_prog_df;
import FUCTIONS.UITable.Color.Color_tbs_identify;
import FUCTIONS.UITable.Color.Color_tbs_nulos;
import FUCTIONS.UITable.Color.Color_tbs_temporal;
import FUCTIONS.Vdar_sl_double;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_mdf;
import GUI.Menus;

import com.sun.rowset.CachedRowSetImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * Acts as the ActionListener for its own buttons: the paging buttons are told apart by action
 * command, all other buttons by event source.
 */
public class Ifz_modificar extends JPanel implements ActionListener{
	
	private static final long serialVersionUID = 7981985128639264374L;

	private TitledBorder tit1,tit2;
	
	private JPanel p1, p2;
	
	private JComboBox<String> ainc,afn;
	
	private JTextField bc;
	
	private JButton buscar,modificar,eliminar,recal,consultar,limpiar;	
	
	/**
	 * Matrix returned by FillData, indexed by result column then result row: row 0 holds years,
	 * rows 1 to 4 hold the four measures and row 5 holds the id_dm keys, one entry per month in
	 * year then month order; the dialog's Actualizar button uses row 5 to find the record behind
	 * each cell.
	 */
	private double[][] data = null;
	
	/**
	 * Supplies the parent window through getV(); it must be set through setM before QueryUpdate or
	 * the recalculation dialog run.
	 */
	private Menus m;
	
	private Iconos icon = new Iconos();
	private Cmin_max_an cminmax= new Cmin_max_an();
	
	private idm_ifz_mdf idm = new idm_ifz_mdf();
	private Barra_prog_df bp = new Barra_prog_df();
	private Barra_prog_df bp1 = new Barra_prog_df();

	private Conexion_derby conn = new Conexion_derby();
	
	private idm_ifz_cmp idcm = new idm_ifz_cmp();
	
	private Redondeo r = new Redondeo();
	
	/**
	 * Shared query helper, used by QueryPage to clear the station model and by the dialog's
	 * Actualizar thread for single-field updates.
	 */
	private Consultar cs = new Consultar();
	
	private Cursores cursores = new Cursores();	
	/**
	 * Disconnected copy of the last full station query; paging reads the page it needs from this
	 * copy rather than from an open connection.
	 */
	private CachedRowSetImpl crs = null;	
	private int total=1;// total de paginas
	/**
	 * One-based; the back and next buttons keep it between 1 and total, and QueryPage uses it to
	 * choose which 25 rows to show.
	 */
	private int paginado=1;// posicion actual	
	private int rows=0;
	/**
	 * Set by QuerySelect and used by QueryUpdate as the ref in its WHERE clause, so updates go to
	 * the station whose rows were loaded even if another station row is selected later.
	 */
	private String ref_datos;// estación de los datos consultados

	
	private JLabel  num;

	private JComboBox<String> camp;
	private JComboBox<String> meses;
	
	/**
	 * Station list, read-only; column 0 holds a running number, column 1 the station ref read by
	 * every later query, and columns 5 and 6 the start and end years used as the default range.
	 */
	private DefaultTableModel md_est = new DefaultTableModel() {
		private static final long serialVersionUID = 5782245716846421449L;

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
		    return false;
		}
	};
	
	private DefaultTableModel md_datos;
	
	private JTable tb_est;
	private JTable tb_datos;
	
	private JScrollPane scroll_est;
	private JScrollPane scroll_datos;
	
	/**
	 * false selects the Spanish texts and true the English ones, as the inline ternaries
	 * throughout the class show.
	 */
	private boolean idioma;
	
	/**
	 * Builds the screen with absolute positioning: two 500 by 560 panels side by side, search on
	 * the left and edit on the right. Call it only after setIdioma, because the idm texts are
	 * chosen from isIdioma().
	 */
	public void Init()
	{	
		idm.setIdioma(isIdioma());
		setLayout(null);
			
			p1 = new JPanel();
			tit1 = new TitledBorder(idm.busqueda()[0]);
			tit1.setTitleColor(Color.BLUE);
			tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
			p1.setBorder(tit1);
			p1.setLayout(null);
			p1.setBounds(5, 5, 500, 560);
			add(p1);
			
			p2 = new JPanel();
			tit2 = new TitledBorder(idm.modificar()[0]);
			tit2.setTitleColor(Color.BLUE);
			tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
			p2.setBorder(tit2);
			p2.setLayout(null);
			p2.setBounds(510, 5, 500, 560);
			add(p2);			
			
			pBusquedad();
			pModificar();		
	}
	
	/**
	 * The order of steps matters: Query() at the end writes to the num label, which exists only
	 * after pPaginacion has run, so the initial load has to come last.
	 */
	public void pBusquedad()
	{
		idm.setIdioma(isIdioma());
		JLabel lb = new JLabel();
		lb.setText(idm.busqueda()[1]);
		lb.setToolTipText(idm.ttips_busqueda()[0]);
		lb.setBounds(20, 20, 130, 25);
		p1.add(lb);
		
		bc = new JTextField();//BUSQUEDA DE INFORMACIÓN
		bc.setToolTipText(idm.ttips_busqueda()[1]);
		bc.setBounds(160, 20, 150, 25);
		bc.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyTyped(KeyEvent e) 
			{
				// Rewrites the typed letter to upper case before the field inserts it, so search
				// text is always upper case.
				Character c = e.getKeyChar();
				if(Character.isLetter(c)){e.setKeyChar(Character.toUpperCase(c));}
			}
			@Override
			public void keyPressed(KeyEvent e)
			{
				// Clearing the text fires removeUpdate, which brings back the paged full list.
				if(e.getKeyChar() == KeyEvent.VK_ESCAPE){bc.setText("");}
			}
		});
		bc.getDocument().addDocumentListener(Search());
		p1.add(bc);
		
		camp = new JComboBox<String>();
		camp.addItem(idm.parametros()[0]);
		camp.addItem(idm.parametros()[1]);
		camp.addItem(idm.parametros()[2]);
		camp.addItem(idm.parametros()[3]);
		camp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		camp.setToolTipText(idm.ttips_busqueda()[2]);
		camp.setBounds(320, 20, 70, 25);
		p1.add(camp);
		
		buscar = new JButton();
		buscar.setText(idm.busqueda()[2]);
		buscar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		buscar.setBounds(395, 20, 100, 25);
		buscar.setIcon(icon.iconbuscar);
		buscar.addActionListener(this);
		p1.add(buscar);
				
		pTableEstaciones();
		scroll_est = new JScrollPane(tb_est);
		scroll_est.setBounds(2, 70, 496, 410);
		p1.add(scroll_est);
		
		pPaginacion();
		
		// Loads the first page only when the station model is still empty, so rebuilding the panel
		// does not reload it.
		if(md_est.getRowCount()==0){Query();}
		
	}	
	/**
	 * Each of the five buttons gets the command pp_0 to pp_4, which actionPerformed maps to first,
	 * back, refresh, next and last. The label shows "page de total".
	 */
	private void pPaginacion()
	{	//PANEL QUE ENGLOBA LA PAGINACION		
		AgrP p = new AgrP(); p.agregar();
		p.getPanel().setLayout(null);		
		p.getPanel().setBounds(150, 485, 200, 70);
		p1.add(p.getPanel());
						
		ImageIcon[] iconos = {icon.primero,icon.anterior,icon.actualizar,icon.siguiente,icon.ultimo};		
		String[] tooltips = {!isIdioma()?"Primera":"First",!isIdioma()?"Atrás":"Back",!isIdioma()?"Actualizar":"Update",!isIdioma()?"Siguiente":"Next",!isIdioma()?"Último":"Last"};		
		JButton[] pp = new JButton[5];		
		for(int i=0;i<pp.length;i++){
			pp[i] = new JButton();
			pp[i].setToolTipText(tooltips[i]);
			pp[i].setIcon(icon.redim(iconos[i], 26, 26));
			pp[i].setRolloverIcon(icon.redim(iconos[i], 23, 23));
			pp[i].setContentAreaFilled(false);pp[i].setBorderPainted(false);
			pp[i].setCursor(cursores.mano());
			pp[i].setActionCommand("pp_"+String.valueOf(i));
			pp[i].addActionListener(this);
		}	
		
		pp[0].setBounds(10, 20, 26, 26);
		p.getPanel().add(pp[0]);
		pp[1].setBounds(50, 20, 26, 26);
		p.getPanel().add(pp[1]);
		
		pp[2].setBounds(90, 20, 26, 26);
		p.getPanel().add(pp[2]);
		
		pp[3].setBounds(130, 20, 26, 26);
		p.getPanel().add(pp[3]);
		pp[4].setBounds(170, 20, 26, 26);
		p.getPanel().add(pp[4]);
	
		num = new JLabel("0 de 0");
		num.setBounds(90,50,100,20);
		p.getPanel().add(num);
		
	}
	
	/**
	 * Every insert, removal or attribute change reruns a query: with text present it runs the
	 * prefix search, and with the field empty it runs the paged full query. Search results are not
	 * paged.
	 */
	public DocumentListener Search()
	{
		DocumentListener e = new DocumentListener() {		
			@Override
			public void removeUpdate(DocumentEvent e) {
				if(!bc.getText().isEmpty()){QuerySearch();}else{Query();}
			}			
			@Override
			public void insertUpdate(DocumentEvent e) {
				if(!bc.getText().isEmpty()){QuerySearch();}else{Query();}
			}			
			@Override
			public void changedUpdate(DocumentEvent e) {
				if(!bc.getText().isEmpty()){QuerySearch();}else{Query();}
			}			
		};
		return e;
	}	
	
	public void QuerySearch()
	{
		Clean(md_est);
		String pr = "estaciones.";
		// Only the column name is concatenated, and it comes from four fixed choices: index 0 is
		// estaciones.ref, 1 is estaciones.nombre, 2 is pais.nombre and 3 is estado.nombre. The
		// typed text is bound as a parameter with a trailing %, so typing "AB" with index 0
		// matches every ref starting with AB.
		String vcap = camp.getSelectedIndex()==0?"ref":camp.getSelectedIndex()==1?"nombre":"";		
		if(camp.getSelectedIndex()==2){pr = "pais.";vcap = "nombre";}
		if(camp.getSelectedIndex()==3){pr = "estado.";vcap = "nombre";}		
		
		new Consultar_db_pz(md_est,"Select distinct estaciones.ref,estaciones.nombre,pais.nombre,estado.nombre from estaciones,estado,pais,datos_m where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and estaciones.ref=datos_m.ref and "+pr+vcap+" like ? order by estaciones.ref",5,bc.getText()+"%");
		// Fills columns 5 and 6, which the click handler then reads as the default start and end
		// year for the station.
		cminmax.min_año(md_est, 5);cminmax.max_año(md_est, 6);	
		
	}	
	/**
	 * Builds the station table on md_est; two mouse listeners are added, and evento_tabla's
	 * listener is the one that acts on clicks.
	 */
	public void pTableEstaciones()
	{
		idm.setIdioma(isIdioma());
		tb_est = new JTooltips(idm.ttips_tb_busqueda());
		tb_est.setModel(md_est);
		tb_est.getTableHeader().setReorderingAllowed(false);
		tb_est.getTableHeader().setPreferredSize(new Dimension(tb_est.getTableHeader().getWidth(), 30));
		tb_est.setRowHeight(25);
		tb_est.addMouseListener(evento_tabla());
		tb_est.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {	
			}
		});
		String[] cols = idm.tb_busqueda();
		// Headers are added only while the model has no rows, so a second call does not duplicate
		// the columns.
		if(md_est.getRowCount()==0){for(int i=0;i<cols.length;i++){md_est.addColumn(cols[i]);}}
		tb_est.getColumnModel().getColumn(0).setMaxWidth(40);
	}
	
	/**
	 * Builds the edit side. The year combos start empty and are filled when a station is clicked;
	 * the buttons register this panel as their listener.
	 */
	public void pModificar()
	{
		idm.setIdioma(isIdioma());
		JLabel lb1 = new JLabel();
		lb1.setText(idm.modificar()[1]);
		lb1.setBounds(20, 20, 80, 25);
		p2.add(lb1);
		
		ainc = new JComboBox<String>();
		ainc.setToolTipText(idm.ttips_modificar()[0]);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setBounds(90, 20, 80, 25);
		p2.add(ainc);
		
		JLabel lb2 = new JLabel();
		lb2.setText(idm.modificar()[2]);
		lb2.setBounds(180, 20, 80, 25);
		p2.add(lb2);
		
		afn = new JComboBox<String>();
		afn.setToolTipText(idm.ttips_modificar()[1]);
		afn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		afn.setBounds(245, 20, 80, 25);
		p2.add(afn);
		
		consultar = new JButton();
		consultar.setText(idm.modificar()[3]);
		Image icn = icon.iconcap_d.getImage();
		consultar.setIcon(new ImageIcon(icon.iconcap_d.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		consultar.setToolTipText(null);
		consultar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		consultar.setBounds(375, 20, 120, 25);
		consultar.addActionListener(this);
		p2.add(consultar);
		
		modificar = new JButton();
		modificar.setText(idm.modificar()[4]);
		icn = icon.iconmodificar.getImage();
		modificar.setIcon(new ImageIcon(icon.iconmodificar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		modificar.setToolTipText(null);
		modificar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		modificar.setBounds(380, 530, 120, 25);
		modificar.addActionListener(this);
		p2.add(modificar);

		eliminar = new JButton();
		eliminar.setText(idm.modificar()[6]);
		eliminar.setIcon(icon.redim(icon.iconeliminar, 20, 20));
		eliminar.setToolTipText(null);
		eliminar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		eliminar.setBounds(130, 530, 120, 25);
		eliminar.addActionListener(this);
		p2.add(eliminar);
		
		recal = new JButton();
		recal.setText(!idm.isIdioma()?"Recalcular":"Recalculate");
		recal.setToolTipText(!idm.isIdioma()?"Recalcular":"Recalculate");
		recal.setIcon(icon.redim(icon.iconcalcular, 20, 20));
		recal.setToolTipText(null);
		recal.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		recal.setBounds(255, 530, 120, 25);
		recal.addActionListener(this);
		p2.add(recal);
		
		limpiar = new JButton();
		limpiar.setText(idm.modificar()[5]);
		icn = icon.iconlimpiar.getImage();
		limpiar.setIcon(new ImageIcon(icon.iconlimpiar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		limpiar.setToolTipText(null);
		limpiar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		limpiar.setBounds(5, 530, 120, 25);
		limpiar.addActionListener(this);
		p2.add(limpiar);		
		
		pTableModificar();
		scroll_datos = new JScrollPane(tb_datos);
		scroll_datos.setBounds(2, 60, 497, 465);
		p2.add(scroll_datos);
				
	}	
	/**
	 * Builds the monthly data table with columns number, year, month, maximum, mean and minimum
	 * temperature, and precipitation; QueryUpdate reads the year from column 1, the month name
	 * from column 2 and the values from columns 3 to 6.
	 */
	public void pTableModificar()
	{
		idm.setIdioma(isIdioma());
		//bloqueo de las columnas Num, año y mes
		 md_datos = new DefaultTableModel() {
			private static final long serialVersionUID = 6346291482970273262L;

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
			    
			    if(columnIndex > 2)
			        return true;            
			    return false;
			}       
		};
		
		tb_datos = new JTooltips(idm.ttips_tb_modf());
		tb_datos.setModel(md_datos);
		tb_datos.getTableHeader().setReorderingAllowed(false);
		tb_datos.getTableHeader().setPreferredSize(new Dimension(tb_datos.getTableHeader().getWidth(), 30));
		tb_datos.setRowHeight(25);
		tb_datos.setDefaultRenderer(Object.class, new Color_tbs_nulos());
		
		String[] cols = idm.tb_modf();
		for(int i=0;i<cols.length;i++){md_datos.addColumn(cols[i]);}		
		tb_datos.getColumnModel().getColumn(0).setMaxWidth(35);
		tb_datos.getColumnModel().getColumn(1).setMaxWidth(50);
		tb_datos.getColumnModel().getColumn(2).setMaxWidth(60);
		
		meses = new JComboBox<String>();
		meses.setBorder(new LineBorder(Color.RED));
		meses.addItem("ENE");meses.addItem("FEB");
		meses.addItem("MAR");meses.addItem("ABR");
		meses.addItem("MAY");meses.addItem("JUN");
		meses.addItem("JUY");meses.addItem("AGO");
		meses.addItem("SEP");meses.addItem("OCT");
		meses.addItem("NOV");meses.addItem("DIC");
		
		// Only the four measurement columns get the Vdar_sl_double editor; the first three columns
		// cannot be edited.
		tb_datos.getColumnModel().getColumn(3).setCellEditor(new Vdar_sl_double());
		tb_datos.getColumnModel().getColumn(4).setCellEditor(new Vdar_sl_double());
		tb_datos.getColumnModel().getColumn(5).setCellEditor(new Vdar_sl_double());
		tb_datos.getColumnModel().getColumn(6).setCellEditor(new Vdar_sl_double());
		
	}

	/**
	 * Swing delivers a double click as a click-count-1 event followed by a click-count-2 event.
	 * The first event refreshes the year combos for the clicked row, and the second loads the data
	 * through QuerySelect, provided the combos have been filled.
	 */
	public MouseAdapter evento_tabla(){
		MouseAdapter evt = new MouseAdapter() {	
			@Override
			public void mouseClicked(MouseEvent e) {
				if(e.getClickCount()==1){
				
					int fila = tb_est.rowAtPoint(e.getPoint());
					
					if(fila>-1){  
					ainc.removeAllItems();afn.removeAllItems();
					if(md_datos.getRowCount() > 0)
					{
						Clean(md_datos);	
					}
					Consultar_db_pz_arry cparry = new Consultar_db_pz_arry();
					String[] pra = {md_est.getValueAt(fila, 1).toString()};
					// Both combos receive the same distinct years for the station, and then the
					// start combo is preset to column 5 and the end combo to column 6 of the
					// clicked row.
					cparry.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", pra);
					Object[] datos = cparry.getdatos();
					for(int i=0;i<datos.length;i++){ainc.addItem(datos[i].toString());afn.addItem(datos[i].toString());}
					ainc.setSelectedItem(md_est.getValueAt(fila, 5).toString());afn.setSelectedItem(md_est.getValueAt(fila, 6).toString());
				}
				}
				else{
					if(ainc.getItemCount() > 0 && afn.getItemCount() > 0){
						QuerySelect();
					}
				}
			}
		};
		return evt;
	}	
	
	public void Clean(DefaultTableModel md) {new Clean_tb().limpiar(md);}
		
	/**
	 * Loads the selected station's months for the inclusive year range given by the two combos,
	 * ordered by year and month; when the start year is later than the end year, BETWEEN matches
	 * nothing and the table stays empty.
	 */
	public void QuerySelect()
	{		
		if(tb_est.getSelectedRow()>-1){
			
			if(md_datos.getRowCount() > 0)
			{
				Clean(md_datos);	
			}	
		String[] pra = {tb_est.getModel().getValueAt(tb_est.getSelectedRow(), 1).toString(),ainc.getSelectedItem().toString(),afn.getSelectedItem().toString()};		
		// Remembers the station so that QueryUpdate writes to the same ref later.
		ref_datos=pra[0];
		new Consulta_db_pz_vsp(md_datos,"Select num_an,meses.nombre,temp_max,temp_med,temp_min,prec from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref = ? and num_an between ? and ? order by num_an,meses.id_ms",7,pra);
		tb_datos.setDefaultRenderer(Object.class, new Color_tbs_nulos());
		}
		
	}
	
	/**
	 * Writes columns 3-6 of every row back to datos_m in a background thread. Year and month names
	 * are turned into ids with one lookup each. The rows are written for the station QuerySelect
	 * loaded them from.
	 */
	public void QueryUpdate()
	{
		if(md_datos.getRowCount() > 0)
		{
			// Sets the progress range to the row count, owned by the Menus window; the bar is then
			// advanced to the current row index inside the thread.
			bp.datos(0,md_datos.getRowCount(),m.getV());bp.ventana();
			Runnable mi = new Runnable() {				
				@Override
				public void run() {					
					// Runs off the event thread so the progress dialog can repaint. Each row's
					// year and month name are resolved to id_an and id_ms by lookups before the
					// update is issued.
					for(int i=0;i<md_datos.getRowCount();i++)
					{						
						for(int j=0;j<md_datos.getColumnCount();j++)
						{
							String[] pram = {md_datos.getValueAt(i, 3).toString(),md_datos.getValueAt(i, 4).toString(),md_datos.getValueAt(i, 5).toString(),md_datos.getValueAt(i, 6).toString(),new Consultar_valor_db("Select id_an from años where num_an=?",md_datos.getValueAt(i, 1).toString()).dato(),new Consultar_valor_db("Select id_ms from meses where nombre=?",md_datos.getValueAt(i, 2).toString()).dato(),ref_datos};							
							new Update_db("Update datos_m set temp_max=?,temp_med=?,temp_min=?,prec=? where id_an=? and id_ms=? and ref=?",pram);
							bp.getB().setValue(i);
						}
					}
					bp.getPb().dispose();JOptionPane.showMessageDialog(p2, !isIdioma()?"Se ha modificado con exito la información":"Information has been successfully edit", !isIdioma()?"Modificación":"Edit", JOptionPane.INFORMATION_MESSAGE, icon.iconbien);
					
				}
			};new Thread(mi).start();
			// Shown after the thread starts; the thread itself disposes the dialog once every row
			// has been written.
			bp.getPb().setVisible(true);					
		}
		else{
			JOptionPane.showMessageDialog(p2, !isIdioma()?"No existe datos que modificar en tabla":"No data to modify in table", "Error", JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
	/**
	 * Deletes by year: the WHERE clause has only id_an and ref, so each year present in the table
	 * loses all of its months, not only the loaded rows. Because each month row repeats its year,
	 * later rows of the same year find nothing left to delete.
	 */
	public void QueryDelete()
	{
		Conexion_derby conn = new Conexion_derby();
		PreparedStatement stmt=null;
		try {
			Connection con = conn.conectar();
			stmt = con.prepareStatement("Delete from datos_m where id_an=? and ref=?");
			for(int i=0;i<tb_datos.getRowCount();i++){
				stmt.setInt(1, Integer.parseInt(new Consultar_valor_db("Select id_an from años where num_an=?",tb_datos.getValueAt(i, 1).toString()).dato()));
				// The station ref is taken from column 1 of the currently selected station row.
				stmt.setString(2, String.valueOf(tb_est.getModel().getValueAt(tb_est.getSelectedRow(), 1)));
				stmt.executeUpdate();
			}
			con.close();idcm.optionp();
			JOptionPane.showMessageDialog(null, !isIdioma()?"Eliminación exitosa":"Successful elimination.", !isIdioma()?"Eliminación":"Elimination", JOptionPane.PLAIN_MESSAGE,icon.iconbien);	
			// Reloads the station list as well, because that list joins datos_m, and a station
			// whose data is all deleted drops out of it.
			ainc.removeAllItems();afn.removeAllItems();Clean(md_datos);Query();
		} catch (SQLException e) {e.printStackTrace();}
		
	}
	
	// Query por paginación
	private void Query() {
		
		// Runs the full station query each time it is called; the connection is closed after
		// populate, and the disconnected CachedRowSet keeps the rows for QueryPage.
		Clean(md_est);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		crs = null;
		try {
			Connection con = conn.conectar();
			stmt = con.prepareStatement("Select distinct estaciones.ref,estaciones.nombre,pais.nombre,estado.nombre from estaciones,estado,pais,datos_m where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and estaciones.ref=datos_m.ref order by estaciones.ref");
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			total = QueryPage(crs);
			con.close();
		}catch(SQLException e){e.printStackTrace();}		
	}	
		
	/**
	 * Counts the cached rows and derives total as ceil(reg/25) with a minimum of 1. For example,
	 * 60 rows give 60/25=2 and, since 50<60, total becomes 3; 50 rows give exactly 2; 0 rows give
	 * 1. It then adds only the rows of the current page to md_est.
	 */
	private int QueryPage(CachedRowSetImpl crs) {
		try
		{
		
			cs.CleanModelo(md_est);		
			int rows=1;
			total = 0;
			int n = 25; int reg = 0;
			crs.beforeFirst();
			while(crs.next()){reg++;}			
			if(n>reg){total=1;}else{total=reg/n;}
			if((n*total)<reg){total++;}
			crs.beforeFirst();
			while (crs.next()) {			
					Object[] datos = new Object[5];
					datos[0] = rows;
					for (int i = 1; i < datos.length; i++) {datos[i] = crs.getString(i);}
					// The page window is one-based: with paginado 3 it spans rows 51 to 75, so 60
					// rows show rows 51 to 60 numbered by their position in the whole list.
					double finalp = paginado * n; // posición final de registro en la página
					double inicialp = (paginado * n - (n - 1));// posición inicial de registro en la página
					if (rows >= inicialp && rows <= finalp) {md_est.addRow(datos);}
					rows++;			
			}
			cminmax.min_año(md_est, 5);cminmax.max_año(md_est, 6);
			num.setText(paginado + " de " + total);
		} 
		catch (SQLException e) {e.printStackTrace();}		
		return total;		
	}
	
	/**
	 * Each paging branch changes paginado and then re-reads the whole station list through Query.
	 * The remaining branches compare the event source and do not overlap with the paging commands.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		if(e.getActionCommand().equals("pp_0"))
		{
			paginado = 1;
			Query();
		}
		else if(e.getActionCommand().equals("pp_1"))
		{
			if (paginado > 1) // si número de página es mayor que 1, entonces puede retroceder
			{	
				paginado--; // retrocede 1 página
			}
			Query();
		}
		else if(e.getActionCommand().equals("pp_2"))
		{
			Query();
		}
		else if(e.getActionCommand().equals("pp_3"))
		{
			if (paginado < total) { // si número de página es menor que el total, entonces puede avanzar
				paginado++; // avanza 1 página
			}
			Query();
		}
		else if(e.getActionCommand().equals("pp_4"))
		{
			paginado = total; // va hasta la última página
			Query();
		}
		
		
		if(e.getSource()==consultar){QuerySelect();tb_datos.setDefaultRenderer(Object.class, new Color_tbs_nulos());}
		
		if(e.getSource()==modificar){QueryUpdate();tb_datos.setDefaultRenderer(Object.class, new Color_tbs_nulos());}
		
		if(e.getSource()==eliminar)
		{	
			idcm.optionp();
			int r = JOptionPane.showConfirmDialog(null, "<html>"+(!isIdioma()?"¿Desea eliminar el conjunto de datos del intervalo ":"Do you want to permanently delete the dataset from the ")+ainc.getSelectedItem()+"-"+afn.getSelectedItem()+"<p> "+(!isIdioma()?"de forma permanente?":"range?")+"</html>", !isIdioma()?"Confirmación":"Confirmation",JOptionPane.YES_NO_OPTION);
			// showConfirmDialog returns 0 for YES_OPTION, so deletion runs only on yes.
			if(r==0){QueryDelete();}
		}
				
		if(e.getSource()==recal)//opción para recalcular datos de los años de un rango
		{
			// Modal dialog with one tab per measure. Each tab holds a non-editable table with
			// columns #, year and the twelve months, where the user marks cells as missing and has
			// them recalculated before Actualizar writes them to the database.
			JDialog rc = new JDialog(m.getV());
			rc.setIconImage(icon.iconlogo.getImage());
			rc.setTitle("Recalcular");
			rc.setLayout(null);
			rc.setSize(new Dimension(630,400));
			rc.setResizable(false);
			rc.setLocationRelativeTo(m.getV());
			rc.setModal(true);
			rc.setModalityType(Dialog.DEFAULT_MODALITY_TYPE);
			
			JTabbedPane p = new JTabbedPane();
			
			DefaultTableModel[] md = new DefaultTableModel[4];
			JTableCustom[] tb = new JTableCustom[4];
			JScrollPane[] sc = new JScrollPane[4];
			AgrP[] pn = new AgrP[4];
			
			String[] columns;
			String[] ps = { "Temp max", "Temp med", "Temp min", "Prec" };			
			for (int i = 0; i < ps.length; i++) {
				pn[i] = new AgrP();
				pn[i].agregar(null, Color.BLUE);
				pn[i].getPanel().setLayout(new BorderLayout());
				md[i] = new DefaultTableModel();
				tb[i] = new JTableCustom(md[i]);
				tb[i].getTableHeader().setReorderingAllowed(false);
				tb[i].getTableHeader().setPreferredSize(new Dimension(tb_datos.getTableHeader().getWidth(), 30));
				tb[i].setDefaultRenderer(Object.class, new Color_tbs_nulos());
				tb[i].setRowHeight(25);				
				tb[i].setCellSelectionEnabled(true);
				tb[i].setColumnSelectionAllowed(true);
				tb[i].setRowSelectionAllowed(true);
				sc[i] = new JScrollPane(tb[i]);			
				int u = i;
				// Forces a full repaint on every scroll so the custom selection set stays drawn
				// correctly.
				sc[i].getViewport().addChangeListener(new ChangeListener() {								
					@Override
					public void stateChanged(ChangeEvent e) {									
						sc[u].repaint();
						tb[u].revalidate();
						tb[u].repaint();
						tb[u].updateUI();					
					}
				});
			}
			columns = new String[] { "#", "Año", "Ene", "Feb", "Mar", "Arb", "May", "Jun", "Jul", "Ago", "Sep", "Oct","Nov", "Dic" };
			for (int i = 0; i < ps.length; i++) {
				for (int j = 0; j < columns.length; j++) {	md[i].addColumn(columns[j]);}
				pn[i].getPanel().add(sc[i], BorderLayout.CENTER);
			}  // los encabezados de columnas
			
			for(int i=0;i<tb.length;i++){					
				tb[i].getTableHeader().setCursor(m.getV().getToolkit().createCustomCursor(icon.icontempbaja.getImage(),new Point(2, 2), "Cursor 01"));
				tb[i].getColumnModel().getColumn(0).setCellRenderer(new JTable_Render_Col_Numbers());
				tb[i].getTableHeader().addMouseListener(new Select_columnas());
				tb[i].addMouseListener(new Select_filas());					
				
				// u captures the loop index so that each listener below works on its own tab's
				// table.
				int u = i;
				//Evento teclado
				tb[i].getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Fuction");
				// The Delete key writes "999.99", the missing-value marker, into every selected
				// month cell; columns 0 and 1, the number and the year, are never changed.
				tb[i].getActionMap().put("Fuction", new AbstractAction() {
					private static final long serialVersionUID = 3354672689390807056L;
					@Override
					public void actionPerformed(ActionEvent e) {			                
					
						JTableCustom table = tb[u];
						
						int rows = table.getRowCount();
						int cols = table.getColumnCount();
						
						for(int i=0; i < rows; i++){
							for(int j=0; j < cols; j++)				
							{
								int row = table.convertRowIndexToModel(i);
								int col = table.convertColumnIndexToModel(j);
								
								//Se marcan como faltantes los seleccionados
								if(col > 1){
								  // View indices are converted to model indices, and they match
								  // here because column reordering is turned off and no sorter is
								  // set.
								  if(table.getCellSelectionSet().contains(row, col))
								  {								  
									  table.getModel().setValueAt("999.99", row, col);
								  }                                               
								}
							}
						}
					}
				});					
				
				// A new popup is built on each mouse release, and it is shown only when the
				// platform treats the release as the popup trigger.
				tb[i].addMouseListener(new MouseAdapter(){
					@Override
					public void mouseReleased(MouseEvent e){
						
						JPopupMenu menu = new JPopupMenu();
						JMenuItem rec = new JMenuItem("Manual");
						
						rec.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								
								JTableCustom table = tb[u];
								
								int rows = table.getRowCount();
								int cols = table.getColumnCount();
								
								double SM = 0.000;
								int aux = 0;
								
								// First pass: sums the selected cells that are not 999.99. For
								// example, selected values 20.5, 21.5 and 999.99 give SM=42 and
								// aux=2, so the second pass writes 21.0 into the missing cell.
								for(int j=0;j < rows;j++)
								{
									for(int k=0; k < cols; k++)
									{
										int row = table.convertRowIndexToModel(j);
										int col = table.convertColumnIndexToModel(k);
										
										if(col > 1)
										{											
											if(table.getCellSelectionSet().contains(row, col))
											{
												double value = Double.parseDouble(String.valueOf(table.getValueAt(row, col)));
												if(value!=999.99){
													SM = SM + value;
													aux++;
												}												
											}
										}
									}									
								}

								
								for(int j=0;j < rows;j++)
								{
									for(int k=0; k < cols; k++)
									{
										int row = table.convertRowIndexToModel(j);
										int col = table.convertColumnIndexToModel(k);
										
										if(col > 1)
										{											
											if(table.getCellSelectionSet().contains(row, col))
											{
												double value = Double.parseDouble(String.valueOf(table.getValueAt(row, col)));
												if(value==999.99){
													// When no selected cell is valid, aux stays 0 and
													// SM/aux is 0.0/0, which is NaN in Java before it
													// reaches Redondear. Values are rounded to 2
													// decimals here, while Compute rounds to 3.
													double SMF = r.Redondear((SM/aux),2);
													table.setValueAt(SMF, row, col);
												}
											}
										}
									}									
								}									
								
							}
						});
						menu.add(rec);
						
						if(e.isPopupTrigger())
							menu.show(e.getComponent(), e.getX(),e.getY());
					}
				});				
				
				tb[i].getColumnModel().getColumn(1).setCellRenderer(new Color_tbs_temporal());
			}
						
			// data is filled only when a station is selected; the Actualizar button depends on it
			// for the id_dm mapping.
			if(tb_est.getSelectedRow()>-1){data = FillData(md);}

			p.addTab("Temp max", icon.redim(icon.icontempalta,25,25), pn[0].getPanel());
			p.addTab("Temp med", icon.redim(icon.icontempmedia,20,20), pn[1].getPanel());
			p.addTab("Temp min", icon.redim(icon.icontempbaja,25,25), pn[2].getPanel());
			p.addTab("Prec", icon.redim(icon.iconprec,25,25), pn[3].getPanel());
			p.setBounds(10, 5, 600, 320);
			rc.add(p);	
			
			Cursores cursor = new Cursores();
			
			JButton iden = new JButton(); //botón para identificar datos erroneos
			iden.setText("Identificar");
			iden.setCursor(cursor.mano());
			iden.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// For each tab, the handler first counts the 999.99 cells, then records their
					// coordinates in arrx and arry, then fills each one through Compute. Check
					// works against these original positions, so a cell already filled earlier in
					// the scan still counts as missing when its neighbours are computed.
					for(int k=0;k< tb.length;k++)
					{
						int ctd = 0; int ctd1 = 0;
						for(int i=0;i<tb[k].getRowCount();i++)
						{
							for(int j=1;j<tb[k].getColumnCount();j++)
							{
								if(tb[k].getValueAt(i, j).toString().equals("999.99"))	ctd++;
							}
						}
						
						int[] arrx = new int[ctd];
						int[] arry = new int[ctd];
						
						for(int i=0;i<tb[k].getRowCount();i++)
						{
							for(int j=1;j<tb[k].getColumnCount();j++)
							{
								if(tb[k].getValueAt(i, j).toString().equals("999.99"))
								{									
									arrx[ctd1] = i;
									arry[ctd1] = j;
									ctd1++;
								}
							}
						}
						
						for(int i=0;i<tb[k].getRowCount();i++)
						{
							for(int j=1;j<tb[k].getColumnCount();j++)
							{
								if(tb[k].getValueAt(i, j).toString().equals("999.99"))
								{
									Compute(tb[k],i,j,arrx,arry);
								}
							}
						}						
						
						// Highlights the originally marked cells, whether or not Compute managed
						// to fill them.
						Color_tbs_identify cc = new Color_tbs_identify();
						cc.setAc(true);
						cc.setCelda(arrx, arry);
						tb[k].setDefaultRenderer(Object.class, cc);	
					}					
				}
			});
			iden.setBounds(10, 340, 120, 25);
			rc.add(iden);				
			
			JButton rs = new JButton(); //botón para recargar los datos
			rs.setText("Consultar");
			rs.setCursor(cursor.mano());
			rs.setBounds(250, 340, 120, 25);
			rs.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					
					if(tb_est.getSelectedRow()>-1){
				
					// Reloads all four tabs from the database and resets the selections and
					// renderers; the selected station and year combos decide which rows are
					// loaded.
					FillData(md);
				
					for(int i=0;i<tb.length;i++){
						tb[i].getCellSelectionSet().clear();			
						tb[i].setDefaultRenderer(Object.class, new Color_tbs_nulos());
					}
					
					}
					else{
						JOptionPane.showMessageDialog(m.getV(), "Selecciona una estación", "Error", JOptionPane.ERROR_MESSAGE);
					}
					
				}				
			});
			rc.add(rs);			

			JButton update = new JButton(); //botón para actualiza los datos
			update.setText("Actualizar");
			update.setCursor(cursor.mano());
			update.setBounds(490, 340, 120, 25);
			update.addActionListener(new ActionListener(){				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					Barra_bpD bp = new Barra_bpD(rc);
					// Each table row has twelve month cells, and cont rises once per cell.
					bp.barra(tb[0].getRowCount()*4);
					
					// Writes every month cell of every tab to its own field, one id_dm at a time,
					// and afterwards reloads both the dialog and the main table.
					Thread bat = new Thread(()->{
					int cont=0;
					String[] campos = {"temp_max","temp_med","temp_min","prec"};
					for(int k=0;k<campos.length;k++)							
					{					
						JTableCustom table = tb[k];						
						int aux = 0;
						
						for(int row=0; row < table.getRowCount(); row++){
							for(int column=2; column < table.getColumnCount(); column++){							
								double value = Double.parseDouble(String.valueOf(table.getValueAt(row, column))); 
								// Maps a table cell to its database record, assuming every year
								// has exactly twelve records in month order. For example, row 1
								// column 4 (March of the second year) with aux=12 gives index
								// 12+4-2=14, the fifteenth record.
								int id = (int)data[5][column + aux - 2];								
								cs.Update("datos_m", campos[k], String.valueOf(value), "id_dm", String.valueOf(id));								
								bp.getBp().setValue(cont);
								cont++;
							}
							aux = aux + 12;
						}
								
					}
					bp.getPbp().dispose();
					JOptionPane.showMessageDialog(rc, !isIdioma()?"Actualización de datos correcta":"Updating correct data", !isIdioma()?"Actualización":"Upgrade", JOptionPane.INFORMATION_MESSAGE,icon.iconbien);
					if(tb_est.getSelectedRow()>-1){
								
						FillData(md);					
						for(int i=0;i< tb.length;i++){tb[i].getCellSelectionSet().clear();}
						
						QuerySelect();
					
					}
					});bat.start();
					bp.Show();
				}	
			});
			rc.add(update);			

			rc.setVisible(true);
			
		}// opción para recalcular datos
				
			
		// Clears only the data table; the station list and year combos are left as they are.
		if (e.getSource() == limpiar) 
		{
			if(md_datos.getRowCount() > 0)
			{
				Clean(md_datos);
				tb_datos.setDefaultRenderer(Object.class, new Color_tbs_nulos());
			}
			
		}

	}
	
	/**
	 * Loads the station and year range chosen on the main screen and splits each measure into one
	 * table row per year. The inner loop steps through the results twelve at a time, so the record
	 * count must be a multiple of twelve: 24 records for two years give two rows, and the second
	 * row takes indices 12 to 23.
	 */
	private double[][] FillData(DefaultTableModel[] md) {
		
		for(int i=0;i<4;i++){Clean(md[i]);}
		
		Consultar cs = new Consultar();			
		cs.Consultar_G_P("Select num_an, temp_max, temp_med, temp_min, prec, id_dm from datos_m, años where datos_m.id_an=años.id_an and ref = ? and num_an between ? and ? order by num_an, id_ms",new Object[] { tb_est.getValueAt(tb_est.getSelectedRow(), 1).toString(),ainc.getSelectedItem().toString(), afn.getSelectedItem().toString() });
		double[][] data = cs.getMatriz(6);
		int i = 0,aux=0;

		for(i=1;i<5;i++){
			aux=1;
			for(int j=0;j<data[0].length;j+=12){
				Object[] values = new Object[14];
				values[0]= aux;
				// The year is taken from the first record of each twelve-record block.
				values[1]= (int)data[0][j];
				for(int k=2;k<values.length;k++){values[k] = data[i][j + (k - 2)];}
				md[i - 1].addRow(values);
				aux++;
			}			
		}
		
		return data;
		
	}
	
	/**
	 * Table that keeps its own set of selected cells, so selections need not be rectangular, such
	 * as cells picked one by one with Ctrl-click.
	 */
	class JTableCustom extends JTable {
		private static final long serialVersionUID = -2376372803810630743L;
		
	    CellSelectionSet cellSelectionSet;

	    public JTableCustom(DefaultTableModel md) {
	        super(md);
	        cellSelectionSet = new CellSelectionSet();
	    }

	    @Override
	    public boolean isCellEditable(int row, int column) {
	        return false;
	    }

	    /**
	     * A plain click resets the set to the clicked cell. Ctrl-click and Shift or drag add the
	     * cell, and dragging calls this method for every cell it passes over. Ctrl-clicking a cell
	     * that is already in the set does not remove it, because add ignores duplicates.
	     */
	    @Override
	    public void changeSelection(int rowIndex, int columnIndex, boolean toggle,
	            boolean extend) {
	        super.changeSelection(rowIndex, columnIndex, toggle, extend);

	        if (toggle) {
	            cellSelectionSet.add(rowIndex, columnIndex);
	        } else {
	            if (extend) {
	                cellSelectionSet.add(rowIndex, columnIndex);
	            } else {
	                cellSelectionSet.clear();
	                cellSelectionSet.add(rowIndex, columnIndex);
	            }
	        }
	    }

	    /**
	     * With zero or one recorded cell, the table's normal selection applies; with more than
	     * one, only the recorded cells are drawn as selected.
	     */
	    @Override
	    public boolean isCellSelected(int row, int column) {
	        if (cellSelectionSet.containsOneOrLess()) {
	            return super.isCellSelected(row, column);
	        } else {
	            return cellSelectionSet.contains(row, column);
	        }
	    }

	    public CellSelectionSet getCellSelectionSet() {
	        return cellSelectionSet;
	    }
	}

	/**
	 * Row and column pair held by CellSelectionSet; is() checks both coordinates.
	 */
	class Cell {

	    private int row;
	    private int column;

	    public Cell(int row, int column) {
	        this.row = row;
	        this.column = column;
	    }

	    public boolean is(int r, int c) {
	        if (row == r && column == c) {
	            return true;
	        }
	        return false;
	    }
	}

	/**
	 * List of unique cells in view coordinates, searched linearly by contains; getArry returns the
	 * live list rather than a copy.
	 */
	class CellSelectionSet {

	    private ArrayList<Cell> cells;

	    public CellSelectionSet() {
	        cells = new ArrayList<Cell>();
	    }

	    public void add(int r, int c) {
	        if (!contains(r, c)) {
	            cells.add(new Cell(r, c));
	        }
	    }

	    public boolean containsOneOrLess() {
	        if (cells.size() <= 1) {
	            return true;
	        }
	        return false;
	    }

	    public boolean contains(int r, int c) {
	        Iterator<Cell> iterator = cells.iterator();
	        while (iterator.hasNext()) {
	            Cell cell = iterator.next();
	            if (cell.is(r, c)) {
	                return true;
	            }
	        }
	        return false;
	    }

	    public void clear() {
	        cells.clear();
	    }

	    public ArrayList<Cell> getArry() {
	        return cells;
	    }
	}	
	
	/**
	 * Returns true when the position is one of the cells that were 999.99 when Identificar
	 * started; arrx holds their rows and arry their columns, paired by index.
	 */
	private boolean Check(int row, int column, int[] arrx, int[] arry)
	{
		boolean valid = false;
		
		for(int i=0;i<arry.length;i++)
		{
			if(arrx[i]==row && arry[i]==column){valid = true;break;}
			else{valid = false;}
		}
		
		return valid;		
	}	
	
	/**
	 * Counts valid neighbours in the same column, stopping at the first originally marked cell. It
	 * looks at up to 5 rows each way first; when one side falls short, it widens the other side by
	 * the shortfall. It fills the cell only when exactly 10 neighbours with consecutive years are
	 * found, and it prints a trace to standard output.
	 */
	private void Compute(JTableCustom tb, int row, int column, int[] arrx, int[] arry)
	{ //rellena un 999.99 con el promedio de 10 años continuos válidos arriba y/o abajo de la fila
			
			int rows = tb.getRowCount();int cols = tb.getColumnCount();
			
			//verificar que hay intervalos continuos, contando los valores hacia arriba y abajo
			
			int up = 0, down = 0;
			
			//años abajo de la posicion
			for(int i=row+1;i<=(row+5);i++)
			{
				if(i < rows)
				{					
					if(!Check(i, column, arrx, arry)){
						double value = Double.parseDouble(String.valueOf(tb.getValueAt(i, column)));								
						if(value!=999.99){down++;}
					}else{break;}
				}			
			}
			
			//años arriba de la posicion
			for(int i=row-1;i>=(row-5);i--)
			{
				if(i >= 0)
				{					
					if(!Check(i, column, arrx, arry)){
						double value = Double.parseDouble(String.valueOf(tb.getValueAt(i, column)));
						if(value!=999.99){up++;}
					}else{break;}
				}			
			}
			
			System.out.println("Year: "+tb.getValueAt(row, 1)+"\tRow:"+(row+1)+"\t Colum:"+column+"\t Up:"+up+"\t Dow:"+down+"\t=>"+(up+down)+"\t(1)");
			
			// Example: a missing value in row 1 of rows 0 to 15 has up=1, so aux=4 and the count
			// below covers rows 2 to 10, giving down=9 and a total of 10.
			if(up < 5){
				int aux = 5 - up;
				down = 0;
				for(int i=row+1;i<=((row+5) + aux);i++)
				{	
					if(i < rows)
					{						
						if(!Check(i, column, arrx, arry)){
							double value = Double.parseDouble(String.valueOf(tb.getValueAt(i, column)));								
							if(value!=999.99){down++;}
						}else{break;}
					}
				}				
			}
			
			// Example: a missing value in the last row has down=0, so aux=5 and up is recounted
			// over up to 10 rows above, which allows a ten-year average taken from one side only.
			if(down < 5){
				int aux = 5 - down;
				up = 0;
				for(int i=row-1;i>=((row-5) - aux);i--)
				{	
					if(i >= 0)
					{						
						if(!Check(i, column, arrx, arry)){
							double value = Double.parseDouble(String.valueOf(tb.getValueAt(i, column)));								
							if(value!=999.99){up++;}
						}else{break;}
					}				
				}				
			}
			
			System.out.println("Year: "+tb.getValueAt(row, 1)+"\tRow:"+(row+1)+"\t Colum:"+column+"\t Up:"+up+"\t Dow:"+down+"\t=>"+(up+down)+"\t(2)");
			
			if((up+down)==10)
			{
				
				double Sum_up = 0.000;
				double Sum_down	= 0.000;
				
				boolean continuo_up = false;
				boolean continuo_down = false;
				
				System.out.println("--Si forman intervalo de valores diferentes de 999.99 arriba y abajo--");
				
				//para validad Años abajo
				if(down > 0)
				{
					// Counts consecutive year steps going down from the target row, comparing each
					// year in column 1 with the year after it; the values below are summed only if
					// every step is exactly one year.
					int cont = 0;
					for(int i=row;i< (row+down);i++)
					{ 
						if(!Check(i+1, column, arrx, arry)){
							if(i < rows)
							{
								double aux = Double.parseDouble(String.valueOf(tb.getValueAt(i, 1)));
								double value = Double.parseDouble(String.valueOf(tb.getValueAt(i+1, 1)));		
								System.out.println("Continuidad abajo: "+(int)aux+"+"+1+"="+((int)aux +1)+"\t=>"+(int)value+"\t i: "+i+"\t"+(i+1));
								if((aux + 1) == value){cont++;}
							}	
						}else{break;}
													
					}
					
					System.out.println("Verificar continuidad años abajo: "+cont+" =\t"+down);
					if(cont==down){
						continuo_down = true;
						
						for(int i = row + 1;i <= (row + down);i++)
						{
							if(i < rows)
							{
								double value = Double.parseDouble(String.valueOf(tb.getValueAt(i, column)));
								Sum_down = Sum_down + value;
							}						
							
						}
						System.out.println("Sumatoria abajo: "+Sum_down);
						
					}
					down = cont;
				}
				
				
				if(up > 0)
				{	
					// Same check upward: compares the year at i-1 with the year at i, and sums the
					// rows above only if all up steps are consecutive.
					int cont = 0;				
					for(int i = row; i >= (row + 1) - up;i--)
					{					
						if(!Check(i-1, column, arrx, arry)){
							if(i >= 0)
							{
								double aux = Double.parseDouble(String.valueOf(tb.getValueAt(i-1, 1)));
								double value = Double.parseDouble(String.valueOf(tb.getValueAt(i, 1)));		
								System.out.println("Continuidad arriba: "+(int)aux+"+"+1+"="+((int)aux +1)+"\t"+(int)value+"\t i: "+i+"\t"+(i+1));
								if((aux + 1) == value){cont++;}
							}
						}else{break;}					
					}
					
					System.out.println("Verificar continuidad años arriba: "+cont+" =\t"+up);
					if(cont==up){
						continuo_up = true;
						
						for(int i = row - 1; i >= (row - up);i--)
						{
							if(i >= 0)
							{
								double value = Double.parseDouble(String.valueOf(tb.getValueAt(i, column)));	
								Sum_up = Sum_up + value;
							}							
						}
						System.out.println("Sumatoria arriba: "+Sum_up);
							
					}
					up = cont;	
				}
				
			
				// The one-sided cases are tried first, then the two-sided case. Each average
				// divides by 10 and rounds to 3 decimals, so a cell with a broken year sequence is
				// left as 999.99.
				if(continuo_up == true && up == 10)
				{
					double Pm = r.Redondear((Sum_up / 10),3);
					System.out.println("Promedio arriba: "+Pm);
					tb.setValueAt(Pm, row, column);
				}
				else if(continuo_down == true && down == 10)
				{
					double Pm = r.Redondear((Sum_down / 10),3);
					System.out.println("Promedio abajo: "+Pm);
					tb.setValueAt(Pm, row, column);
				}
				else if(continuo_up == true && continuo_down == true && (up + down) == 10)
				{
					double Pm = r.Redondear(((Sum_up + Sum_down) / 10),3);
					System.out.println("Promedio total: "+Pm);
					tb.setValueAt(Pm, row, column);
				}				
			} 
			
		 }
	
	// Rellena un 999.99 con el promedio de los 5 valores de arriba y/o abajo
	private void determinar(JTable tb, int x, int y) {
		// ct_abj and ct_arb start at 5 and drop by one for each neighbour that is not the string
		// "999.99"; a counter that reaches 0 means all five rows on that side are present. The
		// result is stored as a string rounded to 2 decimals.
		DefaultTableModel md = (DefaultTableModel) tb.getModel();
		int ct_arb = 5;
		int ct_abj = 5;
		double aux_ab = 0;
		double aux_ar = 0;
		double vf = 0;
		// Recorrido hacia abajo ver si ct varible es igual a 5
		for (int f = x + 1; f <= x + 5; f++) {
			if (f < md.getRowCount()) {
				if (!md.getValueAt(f, y).equals("999.99")) {
					ct_abj--;
				}
			}

		}
		// Recorrido hacia arriba
		for (int f = x - 1; f >= x - 5; f--) {
			if (f > 0) {
				if (!md.getValueAt(f, y).equals("999.99")) {
					ct_arb--;
				}
			}

		}

		// Averages ten values, five below and five above the cell.
		if (ct_abj == 0 && ct_arb == 0) {
			for (int f = x + 1; f <= x + 5; f++)
				aux_ab += Double.parseDouble(md.getValueAt(f, y).toString()); // Se suman todos los valores de hacia abajo

			for (int f = x - 1; f >= x - 5; f--)
				aux_ar += Double.parseDouble(md.getValueAt(f, y).toString()); // Se suman todos los valores de hacia arriba

			vf = (aux_ab + aux_ar) / 10;
			md.setValueAt(String.valueOf(r.Redondear(vf, 2)), x, y); // se promedia hacia arriba y hacia abajo
			aux_ab = 0;
			aux_ar = 0;
			vf = 0;
		}

		if (ct_abj == 0) {
			for (int f = x + 1; f <= x + 5; f++)
				aux_ab += Double.parseDouble(md.getValueAt(f, y).toString()); // Se suman todos los valores de hacia abajo

			vf = aux_ab / 5;
			md.setValueAt(String.valueOf(r.Redondear(vf, 2)), x, y); // se promedia hacia abajo
			aux_ab = 0;
			aux_ar = 0;
			vf = 0;
		}

		if (ct_arb == 0) {
			for (int f = x - 1; f >= x - 5; f--)
				aux_ar += Double.parseDouble(md.getValueAt(f, y).toString()); // Se suman todos los valores de hacia arriba
			vf = aux_ar / 5;
			md.setValueAt(String.valueOf(r.Redondear(vf, 2)), x, y); // se promedia hacia arriba
			aux_ab = 0;
			aux_ar = 0;
			vf = 0;
		}

	}

	public boolean isIdioma() {
		return idioma;
	}

	/**
	 * Also passes the flag to idcm so its confirmation dialogs use the same language; call it
	 * before Init.
	 */
	public void setIdioma(boolean idioma) {this.idioma = idioma;idcm.setIdioma(isIdioma()); }

	/**
	 * Exposes the station table, whose selected row decides which station every data query uses.
	 */
	public JTable getTb_est() {
		return tb_est;
	}

	public void setM(Menus m) {
		this.m = m;
	}

}
