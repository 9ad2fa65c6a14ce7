/*
 * Shows one station's monthly data as a year-by-month table for one chosen variable and year
 * range. Each year row gets maximum, minimum, average and sum columns, and three summary rows give
 * the per-month maximum, minimum and average. Callers set M, Sref, Sainc, Sanf and Idioma before
 * ini(). Consultar fills the shared parallel arrays that Calcular reads. Changing a radio button
 * or a year combo clears the model with limp_tb and runs Calcular again, and the export button
 * hands the table to the Excel or text exporter.
 */
package IFZ.TREND;

import CALC.Calc_Mx_Mn_P;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.Clean_tb;
import FUCTIONS.TABLE.JTooltips;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_dtan;
import GUI.Menus;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class Ifz_datos_an extends JPanel implements ActionListener, ItemListener {
	private static final long serialVersionUID = 5081939024750855599L;
	private String sref,sainc,sanf;
	private JLabel lbrf,lbanic,lbanf;
	private JTextField ref;
	private JComboBox<String> ainc,anf;
	/**
	 * Spanish and English labels share an index with dts, and idioma false picks the Spanish list.
	 */
	private String[] sdts={"Temperatura máxima","Tempertatura media","Temperatura mínima","Precipitación"};
	private String[] sdts_i={"Maximum temperature","Average temperature","Minimum temperature","Precipitation"};
	private JRadioButton[] dts=new JRadioButton[sdts.length];
	private ButtonGroup grupo;
	private Iconos icon=new Iconos();
	private Alertas msjs=new Alertas();
	private Conexion_derby conn=new Conexion_derby();
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Calc_Mx_Mn_P calc=new Calc_Mx_Mn_P();
	private idm_ifz_dtan idm=new idm_ifz_dtan();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	private DefaultTableModel md;
	private JTable tb;
	private JScrollPane scroll;
	/**
	 * Filled by Consultar with one entry per stored month, so index i refers to the same month in
	 * all five arrays.
	 */
	private double[] tempmax,tempmed,tempmin,prec;
	private int[] años;
	private JButton exportar;
	private JRadioButton excel,txt;
	private ButtonGroup grupo1;
	private boolean idioma;
	private Menus m;
	public Ifz_datos_an() {
		
	}
	/**
	 * The order matters. setRef needs the field built by pDatos, and FillCombos needs sref and
	 * both combos. setValues can only select years that FillCombos already added. The table build
	 * runs Calcular, which reads the combos and dts. Evts comes last so that filling and selecting
	 * years fires no recalculation.
	 */
	public void ini() {
		setLayout(null);
		
		pDatos();
		pParametros();
		pExportar();
		
		setRef();
		FillCombos();
		setValues();
		
		pTablaDatosAnuales();
		
		Evts();
	}
	public void pDatos() {
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 10, 220, 160);
		add(pint1);
		lbrf=new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10, 30, 30, 25);
		pint1.add(lbrf);
		
		ref=new JTextField();
		ref.setEditable(false);
		ref.setToolTipText(idm.datos()[1]);
		// A cursor made from the lock icon appears over this non-editable field, with its hotspot
		// at (2,2).
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(), new Point(2,2), "Cursor"));
		ref.setBounds(40, 30, 150, 25);
		pint1.add(ref);
		lbanic=new JLabel();
		lbanic.setText(idm.datos()[2]);
		lbanic.setBounds(10, 70, 60, 25);
		pint1.add(lbanic);
		
		ainc=new JComboBox<String>();
		ainc.setBounds(75, 70, 120, 25);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setToolTipText(idm.datos()[3]);
		pint1.add(ainc);
		lbanf=new JLabel();
		lbanf.setText(idm.datos()[4]);
		lbanf.setBounds(10, 110, 60, 25);
		pint1.add(lbanf);
		
		anf=new JComboBox<String>();
		anf.setBounds(75, 110, 120, 25);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf.setToolTipText(idm.datos()[5]);
		pint1.add(anf);
	}
	public void pParametros() {
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[2]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 180, 220, 160);
		add(pint1);
		grupo=new ButtonGroup();
		// Button i sits at y = 30 + 30·i, so the precipitation button (i = 3) is at y = 120.
		for(int i=0;i<dts.length;i++) {
			dts[i]=new JRadioButton();
			dts[i].setText(isIdioma()==false?sdts[i]:sdts_i[i]);
			dts[i].setToolTipText(idm.parametros()[i]);
			dts[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			dts[i].addActionListener(this);
			dts[i].setBounds(30, 30+(30*i), 170, 25);
			pint1.add(dts[i]);

			grupo.add(dts[i]);
		}
		// Calcular writes month cells only for a selected button, so one must be selected before
		// the first table build.
		dts[0].setSelected(true);
	}
	public void pExportar() {
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[3]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 340, 220, 60);
		add(pint1);
		exportar=new JButton();
		exportar.setText(idm.exportar()[0]);
		exportar.setToolTipText(idm.exportar()[1]);
		icon.iconexcel.getImage();
		 // Actualizando el icono
		exportar.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(28, 28,Image.SCALE_DEFAULT)));
		
		exportar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		exportar.setBounds(40, 20, 120, 25);
		exportar.addActionListener(this);
		pint1.add(exportar);
		excel=new JRadioButton();
		excel.setSelected(true);
		excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		excel.setText("Excel");
		excel.setToolTipText(idm.exportar()[2]);
		
		txt=new JRadioButton();
		txt.setSelected(true);
		txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		txt.setText("TxT");
		txt.setToolTipText(idm.exportar()[3]);
		
		// ButtonGroup.add clears a newly added button when the group already has a selection, so
		// excel stays selected and txt ends up unselected.
		grupo1=new ButtonGroup();
		grupo1.add(excel);
		grupo1.add(txt);
	}	
	/**
	 * Both combos get the same distinct years stored for sref. They are cleared first so a repeat
	 * call does not duplicate the years.
	 */
	public void FillCombos() {
		ainc.removeAllItems();
		anf.removeAllItems();
		String[] pra1= {sref};
		String query="Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?";
	
		c.consultar(query,pra1);
		
		for(int i=0;i<c.getdatos().length;i++) {
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
	}	
	public void setValues() {
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}
	public void Evts() {
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}
	public void pTablaDatosAnuales() {
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(10, 10, 765, 545);
		add(pint1);
		md=new DefaultTableModel() {
			private static final long serialVersionUID = -2365782092368174328L;

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
			
		};
		tb=new JTooltips(idm.ttips_datos());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30));
		tb.setRowHeight(25);
		
		// The code relies on at least 18 columns: 0 is the row number, 1 the year, 2–13 the
		// months, and 14–17 the per-year max, min, average and sum.
		String[] cols=idm.tb_datos();
		for(int i=0;i<cols.length;i++)
			md.addColumn(cols[i]);
		
		tb.getColumnModel().getColumn(0).setMaxWidth(35);	
		
		// The sum column is collapsed to zero width. actionPerformed widens it only while
		// precipitation is selected.
		tb.getColumnModel().getColumn(17).setMaxWidth(0);	
		tb.getColumnModel().getColumn(17).setMinWidth(0);	
		tb.getColumnModel().getColumn(17).setPreferredWidth(0);	
		
		Calcular();
		
		
		tb.setDefaultRenderer(Object.class,new DefaultTableCellRenderer() {
			private static final long serialVersionUID = -6295505265614993759L;
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column){
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					if(column>1)
						setHorizontalAlignment(SwingConstants.CENTER);
					if(value.toString().equals("999.99")) {
						setOpaque(true);   
						setBackground(Color.RED);
						setForeground(Color.YELLOW);
					}else if(column==14) {
						setOpaque(true);   
						setBackground(Color.YELLOW);
						setForeground(Color.BLACK);
					}else if(column==15) {
						setOpaque(true);   
						setBackground(Color.ORANGE);
						setForeground(Color.BLACK);
					}else if(column==16) {
						setOpaque(true);   
						setBackground(new Color(255,130,71));
						setForeground(Color.BLACK);
					}else if(column==17) {
						setOpaque(true);   
						setBackground(new Color(36,113,163));
						setForeground(Color.BLACK);
					}else if(String.valueOf(tb.getValueAt(row, column)).equals("MAX")){
						setOpaque(true);   
						setBackground(Color.YELLOW);
						setForeground(Color.BLACK);
					}else if(tb.getValueAt(row, column).equals("MIN")) {
						setOpaque(true);   
						setBackground(Color.ORANGE);
						setForeground(Color.BLACK);
					}else if(tb.getValueAt(row, column).equals("PROM")) {
						setOpaque(true);   
						setBackground(new Color(255,130,71));
						setForeground(Color.BLACK);
					}else {
						setOpaque(false);
						setBackground(Color.WHITE);
						setForeground(Color.BLACK);
					}
					if (isSelected) {
						setOpaque(true);   
						setBackground(new Color(185,211,238));
						setForeground(Color.BLACK);
					}
					table.validate();
					table.repaint();
				return this;
			}
		});
		// The first status value is the 1-based clicked row. The total counts the three summary
		// rows too. rowAtPoint gives -1 for clicks below the last row.
		tb.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				int fila=tb.rowAtPoint(e.getPoint());
				if(fila>-1) {
					m.getToolest().registro_actual(String.valueOf(fila+1));
					m.getToolest().registro_totales(String.valueOf(md.getRowCount()));
					m.getToolest().validate();
					m.getToolest().repaint();
				}
			}
		});
		scroll=new JScrollPane(tb);
		scroll.setBounds(5, 20, 755, 520);
		pint1.add(scroll);
	}
	/**
	 * A count query sizes the five arrays first. A second query then fills them ordered by year
	 * and month id, so each run of 12 entries belongs to one year.
	 */
	public void Consultar() {
		int rows=0;
		// Both combos need a selection here, otherwise toString throws.
		String[] pram=new String[]{sref,ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};
		Object[] dat=consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ? ",pram);
		rows=Integer.parseInt(dat[0].toString());
		años=null;
		tempmax=null;
		tempmed=null;
		tempmin=null;
		prec=null;
		años=new int[rows];
		tempmax=new double[rows];
		tempmed=new double[rows];
		tempmin=new double[rows];
		prec=new double[rows];
		String query="Select temp_max,temp_med,temp_min,prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms";
		PreparedStatement stmt=null;
		ResultSet rs=null;
		Connection cn=null;
		
		try {
			cn=conn.conectar();
			stmt=cn.prepareStatement(query);
			stmt.setString(1, sref);
			stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
			stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));
			rs=stmt.executeQuery();
			
			int i=0;
			while(rs.next()) {
				tempmax[i]=rs.getDouble(1);
				tempmed[i]=rs.getDouble(2);
				tempmin[i]=rs.getDouble(3);					
				prec[i]=rs.getDouble(4);	
				años[i]=rs.getInt(5);
				i++;
			}
		}catch(SQLException e) {
			e.printStackTrace();
		}finally {
			try {
				if(rs!=null)
					rs.close();
			}catch(SQLException e) {
				e.printStackTrace();
			}
			try {
				if(stmt!=null)
					stmt.close();
			}catch(SQLException e) {
				e.printStackTrace();
			}
			try {
				if(cn!=null)
					cn.close();
			}catch(SQLException e) {
				e.printStackTrace();
			}
		}

	}
	public void Calcular() {
		Consultar();
		// Sixteen slots are filled per year row. addRow pads the row to the column count with
		// nulls, and columns 14–17 are set further down. addRow copies the values, so reusing this
		// array is fine.
		Object[] datos= new Object[16];
	
		int k=0;
		
		// Each year must have exactly 12 months, or months shift into the next year; rows past the
		// last full group of 12 are left out. Example: 2000–2002 gives 36 rows and 3 table rows.
		for(int i=0;i+12<=años.length;i+=12) {
			datos[0]=k+1;
			for(int m=0;m<12;m++) {
				datos[1]=años[i];
				// The button group allows one selection, so only one of these assignments takes
				// effect for each month.
				if(dts[0].isSelected())
					datos[m+2]=tempmax[i+m];
				if(dts[1].isSelected())
					datos[m+2]=tempmed[i+m];
				if(dts[2].isSelected())
					datos[m+2]=tempmin[i+m];
				if(dts[3].isSelected())
					datos[m+2]=prec[i+m];
			}
			md.addRow(datos);
			k++;
		}
		
		// Only year rows exist at this point, because the summary rows are added later.
		int tm=md.getRowCount();
		double[][] arreglo=new double[tm][12];
		for(int i=0;i<arreglo.length;i++)
			for(int m=0;m<12;m++)
				arreglo[i][m]=Double.parseDouble(md.getValueAt(i, m+2).toString());
		
		// Transpuesta: 12 filas (meses) por una columna por año
		double[][] arreglo1=new double[12][tm];
		// In arreglo1, column i holds year i's 12 values, and it is passed to calc with that year
		// index.
		for(int i=0;i<arreglo1[0].length;i++)
			for(int m=0;m<12;m++)
				arreglo1[m][i]=Double.parseDouble(md.getValueAt(i, m+2).toString());
		
		// The loop visits every column but writes only columns 14–17 of each year row.
		for(int m=0;m<md.getColumnCount();m++)
			for(int m2=0;m2<md.getRowCount();m2++) {
				if(m==14)
					md.setValueAt(calc.max(arreglo1, m2), m2, m);
				else if(m==15)
					md.setValueAt(calc.min(arreglo1, m2), m2, m);
				else if(m==16)
					md.setValueAt(calc.prom(arreglo1, m2), m2, m);
				else if(m==17)
					md.setValueAt(calc.sum(arreglo1,m2), m2, m);
			}
		
		// In arreglo, column j holds month j across all years. The row number grows as rows are
		// added, so with 3 year rows MAX, MIN and PROM are numbered 4, 5 and 6. Their last four
		// cells are 0.0.
		Object[] max=new Object[]{md.getRowCount()+1,"MAX",calc.max(arreglo, 0),calc.max(arreglo, 1),calc.max(arreglo, 2),calc.max(arreglo, 3),calc.max(arreglo, 4),calc.max(arreglo, 5),calc.max(arreglo, 6),calc.max(arreglo, 7),calc.max(arreglo, 8),calc.max(arreglo, 9),calc.max(arreglo, 10),calc.max(arreglo, 11),0.0,0.0,0.0,0.0};
		md.addRow(max);
		
		Object[] min=new Object[]{md.getRowCount()+1,"MIN",calc.min(arreglo, 0),calc.min(arreglo, 1),calc.min(arreglo, 2),calc.min(arreglo, 3),calc.min(arreglo, 4),calc.min(arreglo, 5),calc.min(arreglo, 6),calc.min(arreglo, 7),calc.min(arreglo, 8),calc.min(arreglo, 9),calc.min(arreglo, 10),calc.min(arreglo, 11),0.0,0.0,0.0,0.0};
		
		md.addRow(min);
		
		Object[] prom=new Object[]{md.getRowCount()+1,"PROM",calc.prom(arreglo, 0),calc.prom(arreglo, 1),calc.prom(arreglo, 2),calc.prom(arreglo, 3),calc.prom(arreglo, 4),calc.prom(arreglo, 5),calc.prom(arreglo, 6),calc.prom(arreglo, 7),calc.prom(arreglo, 8),calc.prom(arreglo, 9),calc.prom(arreglo, 10),calc.prom(arreglo, 11),0.0,0.0,0.0,0.0};
		md.addRow(prom);
	}


	/**
	 * The model is emptied before each recalculation, otherwise Calcular would append a second set
	 * of rows.
	 */
	public void limp_tb() {
		Clean_tb limp=new Clean_tb();
		limp.limpiar(md);
	}
	/**
	 * A fresh helper is used per call, and its result array is returned as is. Consultar reads the
	 * count from element 0.
	 */
	public Object[] consultar(String consulta,String[] pra) {
		Consultar_db_pz_arry c =new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();
	}
	/**
	 * This restores the initial years. Each restore that changes a selection fires
	 * itemStateChanged again, which rebuilds the table for the restored range.
	 */
	public void alerta() {
		msjs.setV(m.getV());
		String msg="El año final es inferior al año inicial";
	 	msjs.error(msg,"Error");
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		for(int i=0;i<dts.length;i++) {
			if(e.getSource()==dts[i]) {
				limp_tb();
				Calcular();
				if(!dts[3].isSelected()) {
					tb.getColumnModel().getColumn(17).setMaxWidth(0);	
					tb.getColumnModel().getColumn(17).setMinWidth(0);	
					tb.getColumnModel().getColumn(17).setPreferredWidth(0);
				}
			}
		}
		// This runs on every action while precipitation is selected, export clicks included. It
		// gives column 17 the widths of column 16 and rebuilds the table.
		if(dts[3].isSelected()) {
			tb.getColumnModel().getColumn(17).setMaxWidth(tb.getColumnModel().getColumn(16).getMaxWidth());	
			tb.getColumnModel().getColumn(17).setMinWidth(tb.getColumnModel().getColumn(16).getMinWidth());	
			tb.getColumnModel().getColumn(17).setPreferredWidth(tb.getColumnModel().getColumn(16).getPreferredWidth());
			
			limp_tb();
			Calcular();
		}
		if(e.getSource()==exportar) {
			Object[] pram=new Object[] {"<html><center>"+(isIdioma()==false?"Seleccione excel o txt":"Select excel or txt")+
					(isIdioma()==false?" para realizar la exportación":" to export")+"</center></html>",excel,txt};
			// The dialog shows the message and both radio buttons. With DEFAULT_OPTION the only
			// button is OK, which returns 0.
			int n= JOptionPane.showConfirmDialog(m.getV(), pram,"Alerta",JOptionPane.DEFAULT_OPTION);
			if(n==0) {
				idmc.setIdioma(isIdioma());
				idmc.filechooser();
				if(excel.isSelected()) {
					String etq="";
					// The selected variable's label becomes part of the export titles.
					for(int i=0;i<dts.length;i++)
						if(dts[i].isSelected())
							etq=dts[i].getText();
						
					Run_Export r=new Run_Export("Datos Anuales de "+etq,"Datos de "+etq,tb);
					r.setIdioma(isIdioma());
					r.Run(m.getV());
				}
				if(txt.isSelected()) {
					// This local txt hides the radio-button field of the same name inside this
					// block.
					Export_txt txt=new Export_txt();
					txt.setIdioma(isIdioma());
					txt.setV(m.getV());
					txt.datos("Datos anuales", tb);
					txt.Run();
				}
			}
		}
			
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Changing a combo also fires a DESELECTED event for the old item. Only SELECTED events
		// are handled, so each change recomputes once.
		if(e.getStateChange()==ItemEvent.SELECTED)
			if(e.getSource()==ainc||e.getSource()==anf) {
				// Years are compared as numbers and equal years are allowed, so 2001–2001 gives a
				// single year row.
				if(Integer.parseInt(anf.getSelectedItem().toString())>=Integer.parseInt(ainc.getSelectedItem().toString())) {
					limp_tb();
					Calcular();
				}else
					alerta();	
			}
	}
	public void setM(Menus m) {
		this.m = m;
	}
	public void setSref(String sref) {
		this.sref = sref;
	}
	public void setSainc(String sainc) {
		this.sainc = sainc;
	}
	public void setSanf(String sanf) {
		this.sanf = sanf;
	}
	/**
	 * Needs the field that pDatos creates.
	 */
	public void setRef() {
		this.ref.setText(sref);
	}
	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
}
