/*
 * A Swing panel for yearly indices. The user picks a station and a range of years, and h or t
 * picks which set of columns is used. Rows come from the indices table, or are computed by
 * Calc_idcAgrC, into the shared model md, and the table shows them. The computed rows can be saved
 * to the database and exported to a spreadsheet or a text file. Callers must call setM, setIdioma
 * and the setSref, setSaic and setSanf setters before Functions, because building the panel reads
 * all of them. Everything after that is driven by item and action events.
 */
package IFZ.CALC;

import CALC.Calc_idcAgrC;

import DB.FUNCTIONS.Consulta_db_pz_vsp;
import DB.FUNCTIONS.Consultar;
import DB.FUNCTIONS.Consultar_db_pz_arry;
import DB.FUNCTIONS.Consultar_valor_db;
import DB.FUNCTIONS.Update_db;
import DB.FUNCTIONS.insertar_db;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.Clean_tb;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.TABLE.Tb_centr;
import FUCTIONS.UIProgressBar.Barra_prog_df;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_idc_an;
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

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class Indices_anuales extends JPanel implements ActionListener, ItemListener{

	private static final long serialVersionUID = -5589454580350782618L;
	private TitledBorder tit1,tit2,tit4,tit5;
	private JPanel pint1,pint2,pint4,pint5;
	private JRadioButton h,t;// hargreaves thortwaite
	private ButtonGroup grupo;
	private JComboBox<String> ref,ainc,anf;
	private JLabel lainc,lafn;
	/**
	 * The one table model behind tb. Consultar_db and Calcula fill it, and the insert, update and
	 * export paths read it back by column index.
	 */
	private DefaultTableModel md;
	private JButton calcular;
	private JTable tb;
	private JScrollPane scroll;
	/**
	 * Station and year selections handed in before Functions. setValues restores them once the
	 * combos are filled.
	 */
	private String saic,sanf,sref;
	private Menus m;
	private JButton export;
	private JRadioButton excel,txt;
	private ButtonGroup grupo1;
	
	private Iconos icon=new Iconos();
	private  Alertas msjs= new Alertas();
	/**
	 * Query helper kept as a field and reused each time the year combos are refilled. getdatos
	 * returns the rows of the last consultar call.
	 */
	private Consultar_db_pz_arry c= new Consultar_db_pz_arry();
	private  Barra_prog_df bp=new Barra_prog_df();
	private idm_ifz_idc_an idm= new idm_ifz_idc_an();
	private idm_ifz_cmp idmc= new idm_ifz_cmp();
	private Consultar cs= new Consultar();
	/* Idioma
	 *idioma =false es español idioma=true inglés*/
	private boolean idioma;
	
	/**
	 * The order matters. pDatos creates pint1 and the combos, which llenar_combox fills. setValues
	 * runs before Events, so the initial selections fire no item events: those would reach
	 * Consultar_db before h, t and md exist. pTabla comes after pIndices because it queries by the
	 * radio button state.
	 */
	public void Functions() {
		msjs.setV(m.getV());
		setLayout(null);
		pDatos();
		llenar_combox();
		setValues();
		Events();
		pIndices();
		pTabla();
		pExportar();
	}
	
	/**
	 * The station list is rebuilt from all refs in the estaciones table. Both year combos then get
	 * every year that has monthly rows in datos_m for the selected station, so any start and end
	 * year offered has source data.
	 */
	public void llenar_combox() {
		ref.removeAllItems();
		cs.Consultar_G_E("Select ref from estaciones order by ref");
		String [] data=cs.getArrayS();
		for (int i = 0; i < data.length; i++) {
			ref.addItem(data[i]);
		}
		ref.setSelectedItem(sref);
		ainc.removeAllItems();
		anf.removeAllItems();
		String [] pra1= {ref.getSelectedItem().toString()};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an", pra1);
		for (int i = 0; i < c.getdatos().length; i++) {
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
	}
	
	public void setValues() {
		ref.setSelectedItem(sref);
		ainc.setSelectedItem(saic);
		anf.setSelectedItem(sanf);
	}
	
	/**
	 * Builds the outer titled panel pint1, into which the other sections are placed. pDatos calls
	 * it first, so pint1 exists before anything is added.
	 */
	public void TbInd() {
		idm.setIdioma(isIdioma());
		tit1=new TitledBorder(idm.idcs()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(0, 5, 1010, 560);
		add(pint1);
	}
	
	/**
	 * The station and year selectors sit at x=800 inside pint1, to the right of the table scroll
	 * area, which spans x=15 to 795.
	 */
	public void pDatos() {
		TbInd();
		idm.setIdioma(isIdioma());
		tit4=new TitledBorder(idm.est()[0]);
		tit4.setTitleColor(Color.BLUE);
		tit4.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		pint4=new JPanel();
		pint4.setBorder(tit4);
		pint4.setLayout(null);
		pint4.setBounds(800, 20, 200, 150);
		pint1.add(pint4);
		//Combobox ref
		ref = new JComboBox<String>();
		ref.setBounds(10,30,180 ,25);
		ref.setToolTipText(idm.ttips_est()[0]);	
		pint4.add(ref);
		//label año inicial  lainc
		lainc=new JLabel();
		lainc.setText(idm.est()[1]);
		lainc.setBounds(10,70, 80,25);
		pint4.add(lainc);
		//Combobox ainc
		ainc=new JComboBox<String>();
		ainc.setBounds(80,70,100,25);
		ainc.setEditable(false);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setToolTipText(idm.ttips_est()[1]);
		pint4.add(ainc);
		//label año final  lafn
		lafn=new JLabel();
		lafn.setText(idm.est()[2]);
		lafn.setBounds(10,100, 80,25);
		pint4.add(lafn);
		//Combobox anf
		anf=new JComboBox<String>();
		anf.setBounds(80,100,100,25);
		anf.setEditable(false);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf.setToolTipText(idm.ttips_est()[2]);
		pint4.add(anf);
		
	}
	
	public void Events() {
		ref.addItemListener(this);
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}
	
	/**
	 * h starts selected, and the ButtonGroup keeps exactly one of h and t on. Consultar_db and the
	 * save paths rely on this, as each picks its column set by whichever button is selected. Both
	 * buttons also trigger a reload through actionPerformed.
	 */
	public void pIndices() {
		idm.setIdioma(isIdioma());
		tit2=new TitledBorder(idm.vidcs()[0]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(800, 170, 200,140);
		pint1.add(pint2);
		//RadioButton hargreaves
		h=new JRadioButton();
		h.setText(idm.vidcs()[1]);
		h.setSelected(true);
		h.setToolTipText(null);
		h.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		h.setBounds(30, 30, 100, 25);
		h.addActionListener(this);
		pint2.add(h);
		//RadioButton thortwaite
		t=new JRadioButton();
		t.setText(idm.vidcs()[2]);
		t.setToolTipText(null);
		t.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		t.setBounds(30, 60, 100, 25);
		t.addActionListener(this);
		pint2.add(t);
		//Button group
		grupo=new ButtonGroup();
		grupo.add(h);
		grupo.add(t);
		//Button calcular
		calcular=new JButton();
		calcular.setText(idm.vidcs()[3]);
		calcular.setToolTipText(null);
		calcular.addActionListener(this);
		calcular.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		Image img1=icon.iconcalcular.getImage();
		calcular.setIcon(new ImageIcon(img1.getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		calcular.setBounds(40, 100, 120, 25);
		pint2.add(calcular);
		
	}
	
	/**
	 * excel and txt are grouped here but never added to a panel. Exporta shows them inside its
	 * confirm dialog instead, with excel as the default.
	 */
	public void pExportar() {
		idm.setIdioma(isIdioma());
		tit5=new TitledBorder(idm.opciones()[0]);
		tit5.setTitleColor(Color.BLUE);
		tit5.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		pint5=new JPanel();
		pint5.setBorder(tit5);
		pint5.setLayout(null);
		pint5.setBounds(800, 310, 200, 60);
		pint1.add(pint5);
		//Boton exportar
		export=new JButton();
		export.setText(idm.opciones()[1]);
		export.setToolTipText(idm.ttips_opciones()[0]);
		export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		Image imgexport=icon.iconexcel.getImage();
		export.setIcon(new ImageIcon(imgexport.getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		export.addActionListener(this);
		export.setBounds(40, 20, 120, 25);
		pint5.add(export);
		//RadioButton Excel
		excel=new JRadioButton();
		excel.setText(idm.opciones()[2]);
		excel.setSelected(true);
		excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		excel.setToolTipText(idm.ttips_opciones()[1]);
		//RadioButton Txt
		txt=new JRadioButton();
		txt.setText(idm.opciones()[3]);
		txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		txt.setToolTipText(idm.ttips_opciones()[2]);
		//Button group
		grupo1=new ButtonGroup();
		grupo1.add(excel);
		grupo1.add(txt);
	}
	
	/**
	 * Cells are read-only, and header reordering is disabled. The column names come from
	 * idm.tb_idcs(), and column 0 is held to 45 px. The data are loaded before the scroll pane is
	 * added.
	 */
	public void pTabla() {
		idm.setIdioma(isIdioma());
		md=new DefaultTableModel() {
			private static final long serialVersionUID = 2818565108560278198L;

			public boolean isCellEditable(int rowIndex, int columnIndex) { 
			 return false;
			  }
			 };
		 tb=new JTooltips(idm.ttips_tb_idcs());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 40));
		tb.setRowHeight(25);
		tb.setDefaultRenderer(Object.class,new Tb_centr());
		 String[] cols=idm.tb_idcs();
		 for (int i = 0; i < cols.length; i++) {
			 md.addColumn(cols[i]);
		}
		 tb.getColumnModel().getColumn(0).setMaxWidth(45);
		tb.addMouseListener(new MouseAdapter() {
			// rowAtPoint gives -1 below the last row, so the check skips clicks on empty space.
			// The row is reported 1-based, with the row count, to the menu's tool bar.
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount()==1) {
					int fila=tb.rowAtPoint(e.getPoint());
					if(fila>-1) {
						m.getToolest().registro_actual(String.valueOf(fila+1));
						m.getToolest().registro_totales(String.valueOf(tb.getRowCount()));
					}
				}
			}
		});
		 Consultar_db();
			scroll=new JScrollPane(tb);	
			scroll.setBounds(15, 30, 780,520);
			pint1.add(scroll);
	}

	public void limp_tb() {
		Clean_tb limp=new Clean_tb();
		limp.limpiar(md);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		
		if(e.getSource()==calcular) {
			confirma();
		}
		if(e.getSource()==export) {
			Exporta();
		}
		// Switching between h and t reloads the table with the other column set, for the same
		// station and years.
		if(e.getSource()==h||e.getSource()==t) {
			Consultar_db();
		}
		
	}
	
	/**
	 * The options dialog embeds the excel and txt radio buttons. DEFAULT_OPTION shows a single OK
	 * button, so only n == 0 proceeds; closing the dialog returns a different value.
	 */
	public void Exporta() {
		Object[] pram= {
				"<html><center>"+(isIdioma()==false?"Selecciona excel o txt ":"Select excel or txt ")+(isIdioma()==false?"para exportar":"to export")+"</center></html>"
				,excel,txt};
		int n=JOptionPane.showConfirmDialog(m.getV(), pram,(isIdioma()==false?"Alerta!":"Warning!"), JOptionPane.DEFAULT_OPTION);
		if(n==0) {
			idmc.setIdioma(isIdioma());
			idmc.optionp();
			idmc.filechooser();
			// The spreadsheet export needs at least one row, otherwise an error message is shown.
			// The text export runs without that check, and its file label depends on the selected
			// method.
			if(excel.isSelected()) {
				if(tb.getModel().getRowCount()>0) {
					Run_Export r=new Run_Export("Indices agroclimáticos", "Indices agroclimáticos", tb);
					r.setIdioma(isIdioma());
					r.Run(m.getV());
				}
				else {
					idm.setIdioma(isIdioma());
					msjs.error(idm.mensajes()[2],idm.mensajes()[1]);
				}
			}
			if(txt.isSelected()) {
				Export_txt txt=new Export_txt();
				txt.setIdioma(isIdioma());
				txt.setV(m.getV());
				if(h.isSelected()) {
					txt.datos("Indices_Hargreaves", tb);
				}
				if(t.isSelected()) {
					txt.datos("Indices_Thortwaite", tb);
				}
				txt.Run();
			}
		}
	}
	
	/**
	 * prec is the number of decimals chosen in confirma. The flag passed to calcula is true for h
	 * and false for t. The save methods afterwards read rows from md, so they depend on this call
	 * filling it.
	 */
	public void Calcula(int prec) {
		
		Calc_idcAgrC c=new Calc_idcAgrC();
		c.setDg(prec);
		c.setRef(ref.getSelectedItem().toString());
		c.setAinc(ainc.getSelectedItem().toString());
		c.setAfn(anf.getSelectedItem().toString());
		c.setMd(md);
		if(h.isSelected()) {
			c.calcula(true);
		}
		if(t.isSelected()) {
			c.calcula(false);
		}
		
		
	}
	/**
	 * Stored rows for the station in the inclusive year range are counted first. If any exist, the
	 * user is asked to overwrite them and can pick 0 to 15 decimals, defaulting to 2; YES returns
	 * 0, which clears the table, recomputes and updates. If none exist, the computation uses the
	 * spinner default of 2 without asking, inserts, then reloads from the database.
	 */
	public void confirma() {
		String [] pra= {ref.getSelectedItem().toString(),ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};
		
		Consultar_db_pz_arry c= new Consultar_db_pz_arry();
		c.consultar("Select count(id_idc) from indices,años where indices.id_an=años.id_an and ref=? and num_an between ? and ?", pra);
		
		
		JSpinner s=new JSpinner(new SpinnerNumberModel(2, 0, 15, 1));
		//verifica existencia de los datos de indices
		if (Integer.parseInt(c.getdatos()[0].toString())>0) {
			idmc.setIdioma(isIdioma());
			idmc.optionp();
			idm.setIdioma(isIdioma());
				Object[] pram= {idm.mensajes()[3],
						"<html><br><p>"+(isIdioma()==false?"Seleccione cantidad de decimales":"Select decimal places")+"</html>",
						s};
				int i=JOptionPane.showConfirmDialog(m.getV(), pram, idm.mensajes()[4], JOptionPane.YES_NO_OPTION);
				if (i==0) {
					limp_tb();
					Calcula(Integer.parseInt(s.getValue().toString()));
					update_ids_db();
				}
		}
		else {
			Calcula(Integer.parseInt(s.getValue().toString()));
			insertar_ids_db();
			Consultar_db();
		
		}
		
	}
	
	/**
	 * Both queries return year, six method-specific indices (the _h or _t columns), four shared
	 * temperature and precipitation averages and a method-specific sm_eto value. The parameters
	 * bind, in order, station, start year and end year. BETWEEN is inclusive, so picking 1990 to
	 * 1992 loads up to three years, while a start year later than the end year returns no rows.
	 */
	public void Consultar_db() {
		limp_tb();
		String [] pram= {ref.getSelectedItem().toString(),ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};
		if (h.isSelected()) {
			new Consulta_db_pz_vsp(md, "Select num_an,hui_h,ari_h,gs_h,pci_h,mfi_h,aki_h,pm_temp_max,pm_temp_med,pm_temp_min,pm_prec,sm_eto_h from indices,años where indices.id_an=años.id_an and ref=? and num_an between ? and ? order by num_an", 13, pram);
		}
		if (t.isSelected()) {
			new Consulta_db_pz_vsp(md, "Select num_an,hui_t,ari_t,gs_t,pci_t,mfi_t,aki_t,pm_temp_max,pm_temp_med,pm_temp_min,pm_prec,sm_eto_t from indices,años where indices.id_an=años.id_an and ref=? and num_an between ? and ? order by num_an", 13, pram);
		}
	}

	/**
	 * The rows are written on a separate thread while a progress bar, set to the range 0 to the
	 * row count, tracks the loop index. The success message is shown only after every row has been
	 * processed.
	 */
	public void update_ids_db() {
		bp.datos(0,md.getRowCount(), m.getV());
		bp.ventana();
		Runnable mi=new Runnable() {
			@Override
			public void run() {
				
				try {
					for (int i = 0; i < md.getRowCount(); i++) {
						
							
							// The model is read from column 1 on. Column 1 holds the year, which
							// is turned into id_an. Columns 2 to 12 give the eleven values, in the
							// order of the SET list in the update statements, and the update's
							// WHERE needs id_an and ref last, at pram[11] and pram[12].
							String[] pram= {md.getValueAt(i, 2).toString(),
									md.getValueAt(i, 3).toString(),
									md.getValueAt(i, 4).toString(),
									md.getValueAt(i, 5).toString(),
									md.getValueAt(i, 6).toString(),
									md.getValueAt(i, 7).toString(),
									md.getValueAt(i, 8).toString(),
									md.getValueAt(i, 9).toString(),
									md.getValueAt(i, 10).toString(),
									md.getValueAt(i, 11).toString(),
									md.getValueAt(i, 12).toString(),
									new Consultar_valor_db("Select id_an from años where num_an=?", String.valueOf(md.getValueAt(i, 1))).dato(),String.valueOf(ref.getSelectedItem())
									};
							// Years of the range without a stored row are inserted instead.
							Consultar_db_pz_arry ce= new Consultar_db_pz_arry();
							ce.consultar("Select count(id_idc) from indices where id_an=? and ref=?", new String[] {pram[11],pram[12]});
							if (Integer.parseInt(ce.getdatos()[0].toString())==0) {
								// The insert statement lists ref and id_an first, so they are
								// moved to the front. For example, prin becomes {ref, id_an,
								// pram[0], ..., pram[10]}, giving the 13 placeholders in column
								// order.
								String[] prin= {pram[12],pram[11],pram[0],pram[1],pram[2],pram[3],pram[4],pram[5],pram[6],pram[7],pram[8],pram[9],pram[10]};
								if (h.isSelected()) {
									new insertar_db(m.getV(), "Insert into indices (ref,id_an,hui_h,ari_h,gs_h,pci_h,mfi_h,aki_h,pm_temp_max,pm_temp_med,pm_temp_min,pm_prec,sm_eto_h) values (?,?,?,?,?,?,?,?,?,?,?,?,?)", prin);
								}
								if (t.isSelected()) {
									new insertar_db(m.getV(), "Insert into indices (ref,id_an,hui_t,ari_t,gs_t,pci_t,mfi_t,aki_t,pm_temp_max,pm_temp_med,pm_temp_min,pm_prec,sm_eto_t) values (?,?,?,?,?,?,?,?,?,?,?,?,?)", prin);
								}
							} else {
							if(h.isSelected()) {new Update_db("Update indices set hui_h=?,ari_h=?,gs_h=?,pci_h=?,mfi_h=?,aki_h=?,pm_temp_max=?,pm_temp_med=?,pm_temp_min=?,pm_prec=?,sm_eto_h=? where id_an=? and ref=?", pram);
							}
							if (t.isSelected()) {
								new Update_db("Update indices set hui_t=?,ari_t=?,gs_t=?,pci_t=?,mfi_t=?,aki_t=?,pm_temp_max=?,pm_temp_med=?,pm_temp_min=?,pm_prec=?,sm_eto_t=? where id_an=? and ref=?", pram);
							}
							}
							// A 1 ms pause per row before the progress value is set. On
							// interruption the stack trace is printed and the remaining rows and
							// closing steps are skipped.
							Thread.sleep(1);
							bp.getB().setValue(i);
						
					}
					
				bp.getPb().dispose();
				idm.setIdioma(isIdioma());
				msjs.setV(m.getV());
				msjs.info(idm.mensajes()[5], idm.mensajes()[6]);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			}
			};
			Thread h= new Thread(mi);
			h.start();
		bp.getPb().setVisible(true);
	}
	
	/**
	 * Runs on the calling thread, with no existence check, so it is only used when confirma
	 * counted no stored rows in the range. Parameters follow the insert column order: ref, the
	 * id_an looked up from the year in column 1, then columns 2 to 12.
	 */
	public void insertar_ids_db() {
		
		for (int i = 0; i < md.getRowCount(); i++) {
			String []pram= {String.valueOf(ref.getSelectedItem()),
					new Consultar_valor_db("Select id_an from años where num_an=?", md.getValueAt(i, 1).toString()).dato(),
					md.getValueAt(i, 2).toString(),
					md.getValueAt(i, 3).toString(),
					md.getValueAt(i, 4).toString(),
					md.getValueAt(i, 5).toString(),
					md.getValueAt(i, 6).toString(),
					md.getValueAt(i, 7).toString(),
					md.getValueAt(i, 8).toString(),
					md.getValueAt(i, 9).toString(),
					md.getValueAt(i, 10).toString(),
					md.getValueAt(i, 11).toString(),
					md.getValueAt(i, 12).toString()
					};
			if (h.isSelected()) {
				new insertar_db(m.getV(), "Insert into indices (ref,id_an,hui_h,ari_h,gs_h,pci_h,mfi_h,aki_h,pm_temp_max,pm_temp_med,pm_temp_min,pm_prec,sm_eto_h) values (?,?,?,?,?,?,?,?,?,?,?,?,?)", pram);
			}
			if (t.isSelected()) {
				new insertar_db(m.getV(), "Insert into indices (ref,id_an,hui_t,ari_t,gs_t,pci_t,mfi_t,aki_t,pm_temp_max,pm_temp_med,pm_temp_min,pm_prec,sm_eto_t) values (?,?,?,?,?,?,?,?,?,?,?,?,?)", pram);
			}
		
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled, so the DESELECTED event that comes with each change
		// does not cause a second query.
		if (e.getStateChange()==ItemEvent.SELECTED) {
			if (e.getSource()==ainc||e.getSource()==anf) {
				// When the year combos are refilled, ainc gets its first item while anf is still
				// empty. This check skips the query until both combos have a selection.
				if(ainc.getItemCount()>0&&anf.getItemCount()>0) {
					if(h.isSelected()||t.isSelected()) {
						Consultar_db();
					}
				}
			}
			// Changing the station repopulates both year lists and then selects the full range:
			// the first year as start and the last as end. A station with no monthly data just
			// clears the table.
			if(e.getSource()==ref) {
				ainc.removeAllItems();
				anf.removeAllItems();
				String [] pra1= {ref.getSelectedItem().toString()};
				c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an", pra1);
				for (int i = 0; i < c.getdatos().length; i++) {
					ainc.addItem(c.getdatos()[i].toString());
					anf.addItem(c.getdatos()[i].toString());
				}
				if (ainc.getItemCount()>0) {
					ainc.setSelectedIndex(0);
					anf.setSelectedIndex(anf.getItemCount()-1);
					Consultar_db();
				} else {
					limp_tb();
				}
			}
		}
	}
	
	

	public ButtonGroup getGrupo() {
		return grupo;
	}

	public void setM(Menus m) {
		this.m = m;
	}

	public void setSaic(String saic) {
		this.saic = saic;
	}

	public void setSanf(String sanf) {
		this.sanf = sanf;
	}

	public void setSref(String sref) {
		this.sref = sref;
	}

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	
}
