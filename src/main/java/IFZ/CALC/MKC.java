/*
 * Builds a Swing panel that lists the stations ticked in the shared station table (mdic) and, for
 * each one, runs mk.tes month by month over that station's year range on one chosen dataset.
 * crear_opciones lays out the dataset radio buttons, the Calcular button, the results table and
 * the export controls, then copies the ticked stations into the table. Calcular reads each row's
 * reference and start and end years. FillArrys loads that station's monthly series from the
 * database and regroups it into year-by-month matrices, and mk.getZ() for each month lands in
 * columns 6–17. Right-clicking two or more rows opens a graph tab, and export writes the table to
 * Excel or text.
 */
package IFZ.CALC;

import CALC.Agrtm_mk;
import CALC.Calc_Mx_Mn_P;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.Clean_tb;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.TABLE.Tb_centr;

import GRAPHICS.Grapfs_MkC;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_mkc;
import GUI.Menus;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Call setIdioma, setMdic and setM before crear_opciones: mdic feeds FillTb and llenar_combox, and
 * m is used by the export dialog and the graph popup.
 */
public class MKC extends JPanel implements ItemListener,ActionListener{
	private static final long serialVersionUID = -4743931336949637650L;
	private JComboBox<String> ainc=new JComboBox<String>(),anf=new JComboBox<String>();
	private Iconos                            icon=new Iconos();
	private Consultar_db_pz_arry              c=new Consultar_db_pz_arry();
	private Conexion_derby                    conn=new Conexion_derby();
	private Agrtm_mk                          mk=new Agrtm_mk();
	private Calc_Mx_Mn_P                      calc=new Calc_Mx_Mn_P();
	private Grapfs_MkC                        gmkc;
	private idm_ifz_mkc                          idm=new idm_ifz_mkc();
	private idm_ifz_cmp                       idmc=new idm_ifz_cmp();
	/**
	 * sdts is used when idioma is false and sdts1 when it is true. The index order (max, mean,
	 * min, precipitation) must match the dts checks in Calcular.
	 */
	private String[]                          sdts={"Temp max","Temp med","Temp min","Prec"};
	private String[]                          sdts1={"Max Temp","Avg Temp","Min Temp","Prec"};
	private JRadioButton[]                    dts=new JRadioButton[sdts.length];
	private JRadioButton                      excel,txt;
	private ButtonGroup                       gpdts,gpexp;
	private Menus                             m;
	private JTable                            tb;
	private DefaultTableModel                 md;
	private JButton                           export,calcular;
	private DefaultTableModel                 mdic;
	/**
	 * Each array holds one value per database row, in year-then-month order. FillArrys sizes them
	 * from a count query.
	 */
	private double[] Prec,TempMax,TempMed,TempMin;
	/**
	 * Holds the same series regrouped as [year][month], so month m of every year sits in column m.
	 */
	private double[][] TempMax_M,TempMed_M,TempMin_M,Prec_M;
	private boolean                           idioma;
	public Menus getM() {
		return m;
	}
	public void  setM(Menus m) {
		this.m = m;
	}
	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma=idioma;
	}
	public void setMdic(DefaultTableModel mdic) {
		this.mdic = mdic;
	}
	/**
	 * Order matters here. Tb creates md before FillTb adds rows to it, and opciones must build dts
	 * before any Calcular call reads it.
	 */
	public void crear_opciones() {
		setLayout(null);
		   opciones();
		   calculos();
		         Tb();
		   avanzadas();
		   FillTb();
	}
	public void opciones(){
			   // The language is set first so that every idm lookup below returns titles and
			   // tooltips in the chosen language.
			   idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[1]);
   		 tit1.setTitleColor(Color.BLUE);
   		 tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint1=new JPanel();
			pint1.setBorder(tit1);
			pint1.setLayout(null);
			pint1.setBounds(780,10,220,160);
			add(pint1);
		gpdts=new ButtonGroup();
		// j follows i and places each button 30 px below the previous one: y = 30, 60, 90, 120.
		for (int i=0, j=0; i < dts.length; i++,j++) {
				dts[i]=new JRadioButton();
				dts[i].setText(!isIdioma()?sdts[i]:sdts1[i]);
				dts[i].setToolTipText(idm.datos()[i]);
				dts[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				dts[i].setBounds(10,30+(30*j),120,25);
				dts[i].addActionListener(this);
			gpdts.add(dts[i]);
			pint1.add(dts[i]);
		}
		// Preselecting the first dataset means Calcular and getDt always find one selected button.
		dts[0].setSelected(true);
	}
	public void calculos(){
			   idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[2]);
   		 tit1.setTitleColor(Color.BLUE);
   		 tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint1=new JPanel();
			pint1.setBorder(tit1);
			pint1.setLayout(null);
			pint1.setBounds(780,170,220,80);
			add(pint1);
		calcular=new JButton();
		calcular.setText(idm.calculos()[0]);
		calcular.setToolTipText(idm.calculos()[1]);
				icon.iconcalcular.getImage();
		calcular.setIcon(new ImageIcon(icon.iconcalcular.getImage().getScaledInstance(25,25,Image.SCALE_DEFAULT)));
		calcular.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		calcular.setBounds(30,30,120,25);
		calcular.addActionListener(this);
		pint1.add(calcular);
	}
	public void avanzadas() {
			   idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[3]);
   		 tit1.setTitleColor(Color.BLUE);
   		 tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint1=new JPanel();
			pint1.setBorder(tit1);
			pint1.setLayout(null);
			pint1.setBounds(780,250,220,60);
			add(pint1);
		export=new JButton();
			export.setText(idm.exportar()[0]);
			export.setToolTipText(idm.exportar()[1]);
			export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(20,20,Image.SCALE_DEFAULT)));
			export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			export.setBounds(20,30,120,25);
			export.addActionListener(this);
			pint1.add(export);

			// excel and txt are not added to any panel here. actionPerformed shows them inside the
			// export dialog instead.
			excel=new JRadioButton();
			excel.setText(idm.exportar()[2]);
			excel.setSelected(true);
			excel.setToolTipText(idm.exportar()[3]);
			excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			
			txt=new JRadioButton();
			txt.setText(idm.exportar()[4]);
			txt.setToolTipText(idm.exportar()[5]);
			txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			
			gpexp=new ButtonGroup();
			gpexp.add(excel);
			gpexp.add(txt);
	}
	public void Tb() {
			   idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[0]);
  		tit1.setTitleColor(Color.BLUE);
 		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint1=new JPanel();
				pint1.setLayout(null);
			// Cells are read-only to the user; only FillTb and Calcular write to the model.
			md=new DefaultTableModel(){
					private static final long serialVersionUID = -5086393798253054075L;
					@Override
					public boolean isCellEditable(int row, int column) {
						return false;
					}
			};
			tb=new JTooltips(idm.ttips_tb_datos());
				tb.setModel(md);
				tb.getTableHeader().setReorderingAllowed(false);
				tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),40));
				tb.setRowHeight(40);
		String[] colums=idm.tb_datos();
				// The widths below address columns up to 19, so idm.tb_datos() must supply at
				// least 20 columns, the same layout FillTb and Calcular rely on.
				for(int i=0;i<colums.length;i++) {md.addColumn(colums[i]);}
				tb.setDefaultRenderer(Object.class, new Tb_centr());
		// pc and tm are parallel arrays: column pc[i] gets minimum width tm[i], for example column
		// 18 gets 35 px.
		int[] pc= {0,1,2,3,4,18,19};
		int[] tm= {35,60,80,60,60,35,35};
				for(int i=0;i<tm.length;i++) {tb.getColumnModel().getColumn(pc[i]).setMinWidth(tm[i]);}
				tb.addMouseListener(EvtTb());
		JScrollPane scroll=new JScrollPane(tb);
			scroll.setBounds(0, 0, 950, 520);
			pint1.add(scroll);
				pint1.setPreferredSize(new Dimension(950,500));
		JScrollPane scrollptb=new JScrollPane(pint1);
			scrollptb.setBorder(tit1);
			scrollptb.setBounds(0, 10, 775, 555);
			add(scrollptb);
	}
	/**
	 * Copies only the rows of mdic whose column 10 is ticked (true), numbered 1..n in order. Columns
	 * 6–17 stay empty until Calcular fills them. Needs mdic set and md created by Tb() first.
	 */
	public void FillTb(){
		Object[] datos=new Object[20];
		for(int i=0,j=0;i<mdic.getRowCount();i++) {
			if(Boolean.TRUE.equals(mdic.getValueAt(i, 10))) {
				datos[0]=j+1;
				datos[1]=mdic.getValueAt(i, 1);
				datos[2]=mdic.getValueAt(i, 2);
				datos[3]=mdic.getValueAt(i, 3);
				datos[4]=mdic.getValueAt(i, 4);
				datos[5]=mdic.getValueAt(i, 5);
				datos[18]=mdic.getValueAt(i, 8);
				datos[19]=mdic.getValueAt(i, 9);
				md.addRow(datos);
				j++;
			}
		}
	}
	public void LimpTb(){
		Clean_tb lip=new Clean_tb();
		      lip.limpiar(md);
	}
	/**
	 * Both combo boxes receive the same list, the distinct years stored for one reference. The
	 * method returns the two boxes, start first and end second, for the caller to place.
	 */
	public Object[] llenar_combox(){
		ainc.removeAllItems();
		anf.removeAllItems();
		String ref="";
		// ref ends up as the reference of the last mdic row whose column 10 is ticked.
		for(int i=0;i<mdic.getRowCount();i++) {
			if(Boolean.TRUE.equals(mdic.getValueAt(i, 10))) {
				ref=mdic.getValueAt(i, 1).toString();
			}
		}
		String[] pra= {ref};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", pra);
		for(int i=0;i<c.getdatos().length;i++) {
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
		Object[] ans=new Object[2];
    		 ans[0]=ainc;
    		 ans[1]=anf;
		return ans;
	}
	public void Evts() {
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}
	/**
	 * Fills Prec, TempMax, TempMed and TempMin index by index, so they must already be sized to
	 * the row count, which FillArrys does just before. The ORDER BY on year then month id gives
	 * index i = yearOffset*12 + month, the layout FillArrys cuts into rows of 12.
	 */
	public void consultar(String sref,String ainc, String anf) {
			PreparedStatement stmt=null;
			ResultSet rs=null;
	         try {
			stmt=conn.conectar().prepareStatement("Select prec,temp_max,temp_med,temp_min from datos_m,años,meses "
						+ "where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and "
						+ "num_an between ? and ? order by num_an,meses.id_ms");
					 stmt.setString(1,sref);
					 // Integer.parseInt throws NumberFormatException for non-numeric year text,
					 // which the SQLException catch below does not handle.
					 stmt.setInt(2,Integer.parseInt(ainc));
					 stmt.setInt(3,Integer.parseInt(anf));
			rs=stmt.executeQuery();
			int i=0;
			// 999.99 marks a missing value; it is kept here and dropped by calc.Valid in Calcular
			while(rs.next()) {
				Prec[i]=rs.getDouble(1);
				TempMax[i]=rs.getDouble(2);
				TempMed[i]=rs.getDouble(3);
				TempMin[i]=rs.getDouble(4);
				i++;
			}
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}
	public void Calcular() {
		// The station list is read from md up front: reference in column 1, start year in column
		// 18, end year in column 19, as placed by FillTb.
		String[] ref=new String[md.getRowCount()];
		String[] ainc=new String[md.getRowCount()];
		String[] anf=new String[md.getRowCount()];
		for(int i=0;i<md.getRowCount();i++) {
			ref[i]=md.getValueAt(i, 1).toString();
			ainc[i]=md.getValueAt(i, 18).toString();
			anf[i]=md.getValueAt(i, 19).toString();
		}
		for(int i=0;i<ref.length;i++) {
			FillArrys(ref[i],ainc[i],anf[i]);
			// tes must run before getZ() is read, or the cell would get the previous month's
			// value. The button group keeps exactly one dataset selected, so one test runs per
			// month.
			for(int m=0;m<12;m++) {
				if(dts[0].isSelected())mk.tes(calc.Valid(TempMax_M, m));
				if(dts[1].isSelected())mk.tes(calc.Valid(TempMed_M, m));
				if(dts[2].isSelected())mk.tes(calc.Valid(TempMin_M, m));
				if(dts[3].isSelected())mk.tes(calc.Valid(Prec_M, m));
				// Month m goes to column m+6, so January (m=0) fills column 6 and December (m=11)
				// fills column 17.
				md.setValueAt(mk.getZ(), i, m+6);
			}
		}
	}
	/**
	 * Only the flat arrays are cleared; FillArrys replaces the matrices with new ones on every
	 * call.
	 */
	public void limpiar_variables() {
		this.Prec=null;
		this.TempMax=null;
		this.TempMed=null;
		this.TempMin=null;
	}
	/**
	 * Loads one station's series for the inclusive year range and rebuilds all four [year][month]
	 * matrices. Calcular reads them right after, once per table row.
	 */
	public void FillArrys(String sref,String ainc,String anf) {
		limpiar_variables();
		int rows=0;
			String[] pram= {sref,ainc,anf};
			// The count uses the same join and filters as the data query, so the arrays get
			// exactly one slot per row that consultar will return.
			rows=Integer.parseInt(consultar("Select count(ref) from "
				+ "datos_m,años "
				+ "where datos_m.id_an=años.id_an and ref=? and "
				+ "num_an between ? and ?",pram)[0].toString());
			Prec=new double[rows];
       TempMax=new double[rows];
       TempMed=new double[rows];
       TempMin=new double[rows];
			consultar(sref,ainc,anf);
		// Integer division drops a partial year. For example, 30 rows give tm=2, the loop stops at
		// i=24 because 24+12>30, and rows 24–29 are left out of the matrices.
		int tm=Prec.length/12;
	    TempMax_M=new double[tm][12];
	    TempMed_M=new double[tm][12];
	    TempMin_M=new double[tm][12];
	     Prec_M=new double[tm][12];
	    int j=0;
		for(int i=0;i+12<=Prec.length;i=i+12){
			for(int m=0;m<12;m++) {
	    		TempMax_M[j][m]=TempMax[i+m];
	    		TempMed_M[j][m]=TempMed[i+m];
	    		TempMin_M[j][m]=TempMin[i+m];
	    		 Prec_M[j][m]=Prec[i+m];
			}
			j++;
		}
	}
	/**
	 * Uses a fresh Consultar_db_pz_arry on each call, so the field c used by llenar_combox is left
	 * as it was. FillArrys reads only element 0 of the returned array.
	 */
	public Object[] consultar(String consulta,String[] pra) {
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		      c.consultar(consulta, pra);
		return c.getdatos();
	}
	/**
	 * Returns the label of the selected dataset, in the current language, for the graph panel. It
	 * returns null only if no button is selected.
	 */
	private String getDt() {  
		for (int i = 0; i < dts.length; i++) {  
		   if (dts[i].isSelected())return dts[i].getText();
		}
		return null;
	}
	/**
	 * The popup appears only on a single-click release of the right button (or the platform popup
	 * trigger) while at least two rows are selected.
	 */
	public MouseAdapter EvtTb() {
		MouseAdapter evt=new MouseAdapter(){
				@Override
				public void mouseReleased(MouseEvent e) {
					if(e.getClickCount()==1) {
						if(tb.getSelectedRowCount()>=2){
							if(e.isPopupTrigger() || javax.swing.SwingUtilities.isRightMouseButton(e)) {
							JPopupMenu popup=new JPopupMenu();
							JMenuItem mkc=new JMenuItem();
									  mkc.setIcon(new ImageIcon(icon.iconmk_ms.getImage().getScaledInstance(25,25,Image.SCALE_DEFAULT)));
									  mkc.setText(!isIdioma()?"Graficar M-MK":"Graphing MK-T");
									  mkc.setToolTipText(!isIdioma()?"Gráfica por el método de Mann Kendall":"Graph by Mann Kendall test");
									  mkc.addActionListener(new ActionListener() {
										
										@Override
										public void actionPerformed(ActionEvent arg0) {
											
											 // Each click creates a new graph panel from the
											 // current tb and the selected dataset label. The
											 // panel is added as a new tab of m.getP(), passed to
											 // m.getIpb().integrar_pes_bot with a title and icon,
											 // and then selected.
											 gmkc=new Grapfs_MkC();
											 gmkc.setIdioma(isIdioma());
											 gmkc.setName("Gmkc");
											 gmkc.setTb(tb,getDt());
											 gmkc.crear_opciones();
											 gmkc.crear_ventana();
											 m.getP().addTab(null, null, gmkc,!isIdioma()?"Gráfica de dos o más estaciones con método de Mann Kendall":
												 "Two or more stations graph by Mann Kendall test");
											 m.getIpb().setIdioma(isIdioma());
											 m.getIpb().integrar_pes_bot(gmkc,!isIdioma()?"Gráfica por el método de Mann Kendall":
												 "Graph by Mann Kendall test",
															 new ImageIcon(icon.iconmk_ms.getImage().getScaledInstance(20,20,Image.SCALE_DEFAULT)),
															 m.getP());
											 m.getP().setSelectedComponent(gmkc);
										}
									});
							popup.add(mkc);
						popup.show(e.getComponent(),e.getX(),e.getY());
								}
							}
					}
				}
		};
		return evt;
	}
	@Override
	public void itemStateChanged(ItemEvent e) {		
		
	}
	@Override
	public void actionPerformed(ActionEvent e) {
				// Clicking Calcular and switching the dataset radio button both recompute every
				// row of the table.
				if(e.getSource()==calcular)Calcular();
				for (int i = 0; i < dts.length; i++) {			
					if(e.getSource()==dts[i]) Calcular();
				}
				if(e.getSource()==export) {
					idmc.setIdioma(isIdioma());
					idmc.filechooser();
					idmc.optionp();
					String ask=(!isIdioma()?"Selecciona excel o txt para realizar la exportación":
											"Select excel or txt to export");
				Object[] prm= {"<html><center>"+ask+"</center></html>",excel,txt};
			  // DEFAULT_OPTION shows only an OK button, whose return value 0 equals YES_OPTION.
			  // Closing the dialog returns CLOSED_OPTION and skips the export.
			  int n=JOptionPane.showConfirmDialog(m.getV(), prm,!isIdioma()?"Alerta!":"Warning!",JOptionPane.DEFAULT_OPTION); 
				  if(n==JOptionPane.YES_OPTION) {
					  // The excel and txt buttons share gpexp, so only one of these two branches
					  // runs. excel starts selected.
					  if(excel.isSelected()) {
						  Run_Export r=new Run_Export("Mkc","Mk varias estaciones",tb);
							  		 r.setIdioma(isIdioma());
							  		 r.Run(m.getV());
					  }
					  if(txt.isSelected()) {
						  Export_txt txt=new Export_txt();
						 			 txt.setIdioma(isIdioma());
									 txt.datos("Mkc",tb);
									 txt.Run();
					  }
				  }
				}
	}
}
