/*
 * Builds a Swing panel where rows of twelve values per year are entered, after five read-only
 * fields (ref, est, lat, log, alt) are filled by double-clicking a row in the table that the selec
 * action opens through t. There are two views in the same place: p3 holds four tabbed tables for a
 * range of years, and p5 holds one table for a single year. The year and multi-year radio buttons
 * switch between them. Captura lays out every component and reads the language flag while it
 * builds, so setIdioma must be called first. Every button reports to actionPerformed, which acts
 * on the event source; the text 999.99 marks a missing cell throughout, and the tab index 0 to 3
 * picks tbint to tbint3 and their models md to md3.
 */
package IFZ.CAPTURE;

import DB.FUNCTIONS.Consultar_db_pz_arry;

import FUCTIONS.ARRAYS.Array_Años;
import FUCTIONS.Clean_tb;
import FUCTIONS.Redondeo;
import FUCTIONS.UIProgressBar.Barra_prog_df;
import FUCTIONS.UITable.Color.Color_tbs;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cap;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.Menus;

import IFZ.STATIONS.Bdr_est;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * The panel is its own listener, so each button registers this and actionPerformed tells them
 * apart by comparing e.getSource() with the fields.
 */
public class Ifz_captura extends JPanel implements ActionListener, ItemListener {

	private static final long serialVersionUID = 8728668982042234801L;
	private TitledBorder tit1, tit2, tit3,tit4, tit5, tit6;
	private JPanel p1, p2, p3, p4, p5, p6;
	private JPanel pint1, pint2, pint3, pint4;
	private JTabbedPane pint;
	/**
	 * Each of these buttons is created in Captura, p_vaños or interpretar and handled by one
	 * branch of actionPerformed.
	 */
	private JButton selec, configurar, lip_tb, lip_c, recalc,intp,obmds;
	private JRadioButton año, vaños;
	private JComboBox<String> es_año;
	private Iconos icon = new Iconos();
	/**
	 * The tables of the four tabs, in tab order: tbint is tab 0 and tbint3 is tab 3; every method
	 * that switches on pint.getSelectedIndex() depends on this order.
	 */
	private Tb_int tbint,tbint1,tbint2,tbint3;
	private Array_Años an = new Array_Años();
	private JComboBox<String> ainc, afn;
	private Bdr_est t = new Bdr_est();
	private Clean_tb limp = new Clean_tb();private Redondeo r=new Redondeo();
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Barra_prog_df bp=new Barra_prog_df();
	private Menus m;private JButton limpiar;
	/**
	 * v owns every dialog, and the beep paths call v.getToolkit(), so setV must be called before
	 * those actions can run.
	 */
	private JFrame v;private JTextField ref,est,lat,log,alt;
	/**
	 * si and no are never added to a panel; they are shown inside the clear-tables confirmation
	 * dialog, and their choice decides whether all four tables are cleared or only the current
	 * one.
	 */
	private JRadioButton si,no;private ButtonGroup gp;
	private Tb_cap_año tba;
	/**
	 * Models of tbint to tbint3; they stay null until Interpretar or cal_rows assigns them, and
	 * the Medias action checks for that before reading them.
	 */
	private DefaultTableModel md,md1,md2,md3;
	/**
	 * false selects the Spanish texts and true the English ones, as the ternaries in p_año show.
	 */
	private boolean idioma;
	private idm_ifz_cap idm=new idm_ifz_cap();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	public Ifz_captura() {
	}public void Captura(){
		// The language is passed to idm before any label text is read from it, so all the texts
		// below follow the flag as it is at this moment.
		idm.setIdioma(isIdioma());
		// With no layout manager, every component is placed only by its setBounds call, so the
		// coordinates below are its whole layout.
		setLayout(null);//Panel 1
		p1 = new JPanel();
		tit1 = new TitledBorder(idm.datos_estacion()[0]);tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		p1.setBorder(tit1);p1.setLayout(null);
		p1.setBounds(5, 5, 730, 150);
		add(p1);
			JLabel lbref=new JLabel();lbref.setText(idm.datos_estacion()[1]);lbref.setToolTipText(idm.ttips_datos_estacion()[0]);lbref.setBounds(5, 25, 40, 25);
			p1.add(lbref);
			// Not editable by the user; it is filled by the double-click handler from TbEvent and
			// emptied by limpiar_componentes.
			ref=new JTextField();ref.setToolTipText(idm.ttips_datos_estacion()[1]);ref.setEditable(false);ref.setBounds(45, 25, 120, 25);
			ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(0,0),"Cursor"));
			p1.add(ref);
			JLabel lbesta=new JLabel();lbesta.setText(idm.datos_estacion()[2]);lbesta.setToolTipText(idm.ttips_datos_estacion()[2]);lbesta.setBounds(175, 25, 80, 25);
			p1.add(lbesta);
			est=new JTextField();est.setToolTipText(idm.ttips_datos_estacion()[3]);est.setEditable(false);est.setBounds(230, 25, 490, 25);
			est.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(0,0),"Cursor"));
			p1.add(est);
			selec=new JButton();selec.setText(idm.datos_estacion()[3]);selec.setToolTipText(idm.ttips_datos_estacion()[4]);
			selec.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));selec.setBounds(35, 70, 130, 25);
			selec.setIcon(new ImageIcon(icon.iconseleccion.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
			selec.addActionListener(this);p1.add(selec);
			
			lip_c=new JButton();lip_c.setText(idm.datos_estacion()[4]);lip_c.setToolTipText(idm.ttips_datos_estacion()[5]);
			lip_c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));lip_c.setBounds(35, 110, 130, 25);
			icon.iconlimpiar.getImage();lip_c.setIcon(new ImageIcon(icon.iconlimpiar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
			lip_c.addActionListener(this);p1.add(lip_c);
			 
			JLabel lblat=new JLabel();lblat.setText(idm.datos_estacion()[5]);lblat.setToolTipText(idm.ttips_datos_estacion()[6]);lblat.setBounds(180, 70, 60, 25);
			p1.add(lblat);lat=new JTextField();lat.setToolTipText(idm.ttips_datos_estacion()[7]);lat.setEditable(false);lat.setBounds(230, 70, 120, 25);
			lat.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(2,2),"Cursor"));
			p1.add(lat);
			JLabel lblog=new JLabel();
			lblog.setText(idm.datos_estacion()[6]);lblog.setToolTipText(idm.ttips_datos_estacion()[8]);lblog.setBounds(360, 70, 60, 25);
			p1.add(lblog);
			log=new JTextField();log.setToolTipText(idm.ttips_datos_estacion()[9]);log.setEditable(false);log.setBounds(420, 70, 120, 25);
			log.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(2,2),"Cursor"));
			p1.add(log);
			JLabel lbalt=new JLabel();lbalt.setText(idm.datos_estacion()[7]);lbalt.setToolTipText(idm.ttips_datos_estacion()[10]);lbalt.setBounds(550, 70, 60, 25);
			p1.add(lbalt);alt=new JTextField();alt.setToolTipText(idm.ttips_datos_estacion()[11]);
			alt.setEditable(false);alt.setBounds(600, 70, 120, 25);
			alt.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(2,2),"Cursor"));
			p1.add(alt);
		p2 = new JPanel();
		tit2 = new TitledBorder(idm.modo_captura()[0]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		p2.setBorder(tit2);p2.setLayout(null);
		p2.setBounds(740, 5, 265, 150);
		// año starts unselected and vaños selected, and grupo makes the two exclusive, so the
		// multi-year panel p3 is the view shown at start.
		add(p2);año=new JRadioButton();año.setSelected(false);año.setText(idm.modo_captura()[1]);
		año.setToolTipText(idm.ttips_modo_captura()[0]);
		año.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		año.setBounds(45, 25, 80, 25);año.addActionListener(this);p2.add(año);
		vaños=new JRadioButton();vaños.setSelected(true);
		vaños.setText(idm.modo_captura()[2]);vaños.setToolTipText(idm.ttips_modo_captura()[1]);
		vaños.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		vaños.setBounds(45, 60, 130, 25);vaños.addActionListener(this);
		p2.add(vaños);ButtonGroup grupo=new ButtonGroup();grupo.add(año);grupo.add(vaños);
		// p3 must exist before p_vaños runs, because that method sets its border and adds children
		// to it; p5 and p6 are created before p_año for the same reason.
		p3 = new JPanel();
		p_vaños();
		p5=new JPanel();
		p6=new JPanel();
		// p3 and p5 share the bounds 5,170,1000,390, so hiding p5 here leaves only the multi-year
		// view visible; the radio handlers swap the two later.
		p_año();p5.setVisible(false);
	}public void p_año(){
		// Single-year view: a year combo and a clear button in p6 on the left, and the table of
		// tba on the right of p5.
		tit5=new TitledBorder(!isIdioma()?"Captura por un año":"Capture one year");
		tit5.setTitleColor(Color.BLUE);tit5.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		p5.setBorder(tit5);p5.setLayout(null);p5.setBounds(5, 170, 1000, 390);add(p5);
		tit6=new TitledBorder(!isIdioma()?"Escribe el año":"Write the year");tit6.setTitleColor(Color.BLUE);tit6.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		p6.setBorder(tit6);p6.setLayout(null);p6.setBounds(10, 30, 250, 200);p5.add(p6);
		JLabel lba=new JLabel();lba.setText(!isIdioma()?"Año":"Year");lba.setBounds(10, 30, 50, 25);p6.add(lba);
		// Starts empty; dt_an fills it with a leading blank item followed by the years.
		es_año=new JComboBox<String>();
		es_año.setToolTipText(!isIdioma()?"Ingresa el número de año":"Enter the number of year");
		
		es_año.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));es_año.setBounds(40, 30, 150, 25);p6.add(es_año);
		limpiar=new JButton();limpiar.setText(!isIdioma()?"Limpiar":"Clean");
		limpiar.setToolTipText(!isIdioma()?"Limpia el contenido de la tabla":"Clears the contents of the table");
		icon.iconlimpiar.getImage();
		limpiar.setIcon(new ImageIcon(icon.iconlimpiar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		limpiar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		limpiar.addActionListener(this);
		limpiar.setBounds(40, 80, 120, 25);p6.add(limpiar);
		// The language is handed to tba before JTable() is asked for the scroll pane that goes
		// into p5.
		tba=new Tb_cap_año();
		tba.setIdioma(isIdioma());
		JScrollPane scca=tba.JTable();
		scca.setBounds(270, 10, 700, 379);
		p5.add(scca);
	}public void p_vaños(){
		// Multi-year view: four tabs, each holding one Tb_int table, followed by the year-range
		// panel p4 and the interpretation panel.
		tit3 = new TitledBorder(idm.captura_varios_años()[0]);
		tit3.setTitleColor(Color.BLUE);
		tit3.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		p3.setBorder(tit3);p3.setLayout(null);p3.setBounds(5, 170, 1000, 390);
		add(p3);
	 
		// The tab order set here (0 to 3) is the index that Interpretar, cal_rows, limpiar_tablas,
		// encontrar and recalcular all switch on.
		pint=new JTabbedPane();pint.setBounds(280, 20, 717, 368);pint.setFont(new Font("Arial",Font.PLAIN,15));
		p3.add(pint);
		
		pint1=new JPanel();
		pint1.setLayout(null);
		pint.addTab(idm.captura_varios_años()[1],
				new ImageIcon(icon.icontempalta.getImage().getScaledInstance(20, 20, Image.SCALE_AREA_AVERAGING)),
				pint1,idm.ttips_modo_varios_años()[0]);
		tbint=new Tb_int();
		tbint.setIdioma(isIdioma());
		JScrollPane sc1=tbint.JTable();
		sc1.setBounds(0, 0, 713, 339);
		pint1.add(sc1);

		pint2=new JPanel();
		pint2.setLayout(null);
		pint.addTab(idm.captura_varios_años()[2],
				new ImageIcon(icon.icontempmedia.getImage().getScaledInstance(10, 10, Image.SCALE_AREA_AVERAGING)),
				pint2,idm.ttips_modo_varios_años()[1]);
		tbint1=new Tb_int();
		tbint1.setIdioma(isIdioma());
		JScrollPane sc2=tbint1.JTable();
		sc2.setBounds(0, 0, 713, 339);
		pint2.add(sc2);
		
		pint3=new JPanel();
		pint3.setLayout(null);
		pint.addTab(idm.captura_varios_años()[3],
				new ImageIcon(icon.icontempbaja.getImage().getScaledInstance(20, 20, Image.SCALE_AREA_AVERAGING)),
				pint3,idm.ttips_modo_varios_años()[2]);
		tbint2=new Tb_int();
		tbint2.setIdioma(isIdioma());
		JScrollPane sc3=tbint2.JTable();
		sc3.setBounds(0, 0, 713, 339);
		pint3.add(sc3);
		
		pint4=new JPanel();
		pint4.setLayout(null);
		pint.addTab(idm.captura_varios_años()[4],
				new ImageIcon(icon.iconprec.getImage().getScaledInstance(20, 20, Image.SCALE_AREA_AVERAGING)),
				pint4,idm.ttips_modo_varios_años()[3]);
		tbint3=new Tb_int();
		tbint3.setIdioma(isIdioma());
		JScrollPane sc4=tbint3.JTable();
		sc4.setBounds(0, 0, 713, 339);
		pint4.add(sc4);
		p4 = new JPanel();
		tit4 = new TitledBorder(idm.seleccionar_años()[0]);
		tit4.setTitleColor(Color.BLUE);
		tit4.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		p4.setBorder(tit4);p4.setLayout(null);
		p4.setBounds(10, 30, 250, 220);
		p3.add(p4);
			JLabel lbinc=new JLabel();lbinc.setText(idm.seleccionar_años()[1]);lbinc.setToolTipText(idm.ttips_seleccionar_años()[0]);lbinc.setBounds(10, 25, 60, 25);
			p4.add(lbinc);
			// Both year combos report to itemStateChanged, whose branches are empty, so picking a
			// year takes effect only when configurar is pressed.
			ainc=new JComboBox<String>();ainc.setBounds(80, 25, 120, 25);ainc.addItemListener(this);
			ainc.setToolTipText(idm.ttips_seleccionar_años()[1]);
			ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			p4.add(ainc);
			JLabel lbfn=new JLabel();lbfn.setText(idm.seleccionar_años()[2]);lbfn.setToolTipText(idm.ttips_seleccionar_años()[2]);lbfn.setBounds(10, 60, 60, 25);
			p4.add(lbfn);
			afn=new JComboBox<String>();afn.setBounds(80, 60, 120, 25);afn.addItemListener(this);
			afn.setToolTipText(idm.ttips_seleccionar_años()[3]);afn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			p4.add(afn);
			configurar=new JButton();configurar.setText(idm.seleccionar_años()[3]);
			configurar.setToolTipText(idm.ttips_seleccionar_años()[4]);
			configurar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			configurar.setBounds(50, 100, 120, 25);configurar.addActionListener(this);
			configurar.setIcon(new ImageIcon(icon.iconconfigurar.getImage().getScaledInstance(20, 20, Image.SCALE_AREA_AVERAGING)));
			p4.add(configurar);
			lip_tb=new JButton();lip_tb.setText(idm.seleccionar_años()[4]);lip_tb.setToolTipText(idm.ttips_seleccionar_años()[5]);
			lip_tb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			lip_tb.setBounds(50, 140, 120, 25);
			lip_tb.addActionListener(this);
			lip_tb.setIcon(new ImageIcon(icon.iconlimpiar.getImage().getScaledInstance(20, 20, Image.SCALE_AREA_AVERAGING)));
			p4.add(lip_tb);
			// The label at seleccionar_años()[5] goes on si and [7] on no; neither button is
			// placed in p4, and no starts selected, so by default the dialog clears only the
			// current tab.
			si=new JRadioButton();si.setText(idm.seleccionar_años()[5]);si.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			no=new JRadioButton();no.setText(idm.seleccionar_años()[7]);no.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			no.setSelected(true);
			gp=new ButtonGroup();gp.add(si);gp.add(no);
			recalc=new JButton();recalc.setText(idm.seleccionar_años()[6]);
			recalc.setToolTipText(idm.ttips_seleccionar_años()[6]);
			recalc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			recalc.setBounds(50, 180, 130, 25);recalc.addActionListener(this);
			recalc.setIcon(new ImageIcon(icon.iconcalcular.getImage().getScaledInstance(20, 20, Image.SCALE_AREA_AVERAGING)));
			p4.add(recalc);
		// Adds the interpretation panel to p3 below p4, so it must run after p3 has been set up
		// above.
		interpretar();	
	}private void interpretar() {	
		// A separate titled panel at 10,260 in p3 holds the button that pastes clipboard data and
		// the button that computes means.
		TitledBorder tit=new TitledBorder(!isIdioma()?"Interpretación":"Interpretation");
		tit.setTitleColor(Color.BLUE);
		tit.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel p=new JPanel();
		p.setBorder(tit);p.setLayout(null);
		p.setBounds(10, 260, 250, 100);
		p3.add(p);
		intp=new JButton();intp.setText("Interpretar");
		intp.setToolTipText("Interpreta los datos dala fuente a la tabla de la variable");
		intp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		intp.setBounds(15, 30, 130, 25);
		intp.addActionListener(this);
		icon.iconinterpretar.getImage();
		intp.setIcon(new ImageIcon(icon.iconinterpretar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		p.add(intp);
		obmds=new JButton();obmds.setText("Medias");
		obmds.setToolTipText("Calcula las medias en caso de ser necesarias");
		obmds.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		obmds.setBounds(15, 65, 130, 25);
		obmds.addActionListener(this);
		obmds.setIcon(null);
		p.add(obmds);
	}public void dt_an(){
		// The list for the active view is emptied before Years refills it, which keeps repeated
		// calls from adding duplicates; the single-year combo also gets a blank first item.
		if(vaños.isSelected()){ainc.removeAllItems();afn.removeAllItems();}
		if(año.isSelected()){es_año.removeAllItems();es_año.addItem("");}
		Years();
	}public void Years() {
		// Each year string goes into both range combos in the same order, which is what lets
		// configurar_registros compare their selected indexes.
		String[] añs = an.Array_Years();
		for (int i = 0; i < añs.length; i++) {
			if (vaños.isSelected()) {
				ainc.addItem(añs[i]);
				afn.addItem(añs[i]);
			}if (año.isSelected())es_año.addItem(añs[i]);
		}
	}public void ec(){
		// Any year whose text equals an element of c.getdatos() is blanked in a first pass, and
		// only the non-blank years are added in the second pass.
		String[] añs = an.Array_Years();
		for (int i = 0; i < añs.length; i++)
			for (int j = 0; j < c.getdatos().length; j++) 
				if (añs[i].toString().equals(c.getdatos()[j].toString()))añs[i] = "";
		for (int i = 0; i < añs.length; i++)
			if (!añs[i].toString().equals("")) {
				if (vaños.isSelected()) {ainc.addItem(añs[i]);afn.addItem(añs[i]);}
				if (año.isSelected())es_año.addItem(añs[i]);}
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// Medias: column by column, it writes into md1 the mean of md and md2, with column 0
		// skipped. If md or md2 is null or has no rows, an error names the empty tab's panel
		// instead.
		if(e.getSource()==obmds){
			if (md != null && md2 != null && md.getRowCount() > 0 && md2.getRowCount()>0) {
				 bp.datos(0, md.getRowCount(), v);
				 bp.ventana();
				// The row count is read before the worker starts; the worker only posts one task
				// per row to the event thread, so every model change runs there.
				final int filas = md.getRowCount();
				Runnable mi = new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < filas; i++) {
							final int fi = i;
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
							for (int j = 1; j < md.getColumnCount(); j++) {
								bp.getB().setValue(fi);
								bp.getPb().toFront();
								// If either source cell is 999.99, the target cell gets 999.99.
								// Otherwise, for example, 30.0 and 14.5 give (30.0+14.5)/2 =
								// 22.25, which is passed to Redondear with 2 and written to md1.
								if(!md.getValueAt(fi, j).toString().equals("999.99")&&
								   !md2.getValueAt(fi, j).toString().equals("999.99"))
								md1.setValueAt(new Redondeo().Redondear(
										(Double.parseDouble(md.getValueAt(fi, j).toString()) +
										Double.parseDouble(md2.getValueAt(fi, j).toString())) / 2, 2),
										fi, j);
								else md1.setValueAt("999.99", fi, j);
							}
								}
							});
						}SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// This task is queued after all the row tasks, and the event queue
								// runs tasks in order, so bp.getPb() is disposed only once every
								// row is written.
								bp.getPb().dispose();
							}
						});
					}
				};new Thread(mi).start();
				bp.getPb().setVisible(true);
			} else if (md == null || md.getRowCount()<=0)
				JOptionPane.showMessageDialog(v, "No existe datos en tabla "+pint1.getName(), "Error",
						JOptionPane.ERROR_MESSAGE);else if (md2 == null || md2.getRowCount()<=0)
				JOptionPane.showMessageDialog(v, "No existe datos en tabla "+pint3.getName(), "Error",
				JOptionPane.ERROR_MESSAGE);else if (md1.getRowCount() <= 0 && md2.getRowCount() <= 0)
				JOptionPane.showMessageDialog(v, "No existe datos de temperatura máxima y mínima ", "Error",
						JOptionPane.ERROR_MESSAGE);
		}if (e.getSource() == selec) {
			// The calls on t run in this order, and then the listener from TbEvent is attached to
			// t.getTb(), so a double-click there fills the five fields. dt_an then refills the
			// year lists.
			t.setM(m);
			t.setIdioma(isIdioma());
			t.setV(v);
			t.Window();
			t.CTb();
			t.getTb().addMouseListener(TbEvent());
			t.mostrartodo();
			dt_an();
		}if (e.getSource() == año && año.isSelected()) {
			p3.setVisible(false);
			validate();
			repaint();
			p5.setVisible(true);
			if (getVald()) dt_an();
			if (!getVald()) {
				if (vaños.isSelected()) {ainc.removeAllItems();afn.removeAllItems();}
				if (año.isSelected()) es_año.removeAllItems();
			}
		}if (e.getSource() == vaños && vaños.isSelected()) {
			// The same as the año branch, but it shows p3 and refills or empties ainc and afn.
			p5.setVisible(false);
			repaint();
			validate();
			p3.setVisible(true);
			if (getVald()) dt_an();
			if (!getVald()) {
				if (vaños.isSelected()) {ainc.removeAllItems();afn.removeAllItems();}
				if (año.isSelected()) es_año.removeAllItems();
			}
		}if (e.getSource() == configurar) configurar_registros();
		// Asks for confirmation with the si and no radios inside the message; with si chosen,
		// limpiar_tablas clears all four tables and resets both range combos.
		if (e.getSource() == lip_tb) {
			idmc.setIdioma(isIdioma());
			idmc.optionp();
			Object[]datos={
				(!isIdioma()?"Desea borrar el contenido de todas":"To delete the contents")
				+"\n" +(!isIdioma()?" las variables":"of all variables"),
						si,
						no};
			// DEFAULT_OPTION shows a single OK button, and OK_OPTION has the same value (0) as
			// YES_OPTION, so pressing OK passes the check; closing the dialog returns
			// CLOSED_OPTION and nothing is cleared.
			int n=JOptionPane.showConfirmDialog(v,
						datos,
						(!isIdioma()?"¿Deseas borrar el contenido?":"Do you want to delete the content?"),
						JOptionPane.DEFAULT_OPTION);
			if(n==JOptionPane.YES_OPTION)limpiar_tablas(si.isSelected());	
		}if(e.getSource()==lip_c){
			// Empties the five fields, then in multi-year mode empties both range combos and
			// clears all four tables; in single-year mode it empties only es_año.
			limpiar_componentes();
			if (vaños.isSelected()) {ainc.removeAllItems();
			afn.removeAllItems();limpiar_tablas(true);}
			if (año.isSelected()) es_año.removeAllItems();
		}if (e.getSource() == recalc) recalcular();
		if(e.getSource()==limpiar){
			// Clears the single-year table, sets a fresh Color_tbs renderer on it and calls
			// tba.FillTb(5).
			limp.limpiar((DefaultTableModel)tba.getTb().getModel());
			tba.getTb().setDefaultRenderer(Object.class, new Color_tbs());
			tba.FillTb(5);
		}if(e.getSource()==intp){
			// The dialog carries a text field where the user types the token that stands for a
			// missing value. YES with text calls Interpretar; YES with an empty field, or any
			// other answer, beeps and shows a message.
			idmc.setIdioma(isIdioma());
			idmc.optionp();
			Object[]datos={""
					+(!isIdioma()?"Indique el valor para el campo nulo":
						"Enter the value for the zero field"),
					new JTextField()};
			int n=JOptionPane.showConfirmDialog(v, datos,
					!isIdioma()?"Confirmación":"Confirmation",
					JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,icon.iconinterpretar);
			if(n==JOptionPane.YES_OPTION){
				{if(!((JTextField)datos[1]).getText().isEmpty())Interpretar(datos);
				else{v.getToolkit().beep();
				JOptionPane.showMessageDialog(v,
						 (!isIdioma()?
								 "No ingreso el valor del campo nulo":
									 "No entry the value of the zero field"),
						"Error",
						JOptionPane.ERROR_MESSAGE);}
				}
			}else {v.getToolkit().beep();JOptionPane.showMessageDialog(v,
					 (!isIdioma()?
							 "No se ingreso nada":"No entry nothing"),
					!isIdioma()?"Alerta!":"Warning",
					JOptionPane.WARNING_MESSAGE);}
		}
	}private void Interpretar(Object[]datos) {
		// Pastes clipboard text into the model of the current tab and also assigns md to md3 from
		// the four tables, which the Medias action reads later.
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable t = cb.getContents(this);
		md = (DefaultTableModel)tbint.getTb().getModel();
		md1 = (DefaultTableModel)tbint1.getTb().getModel();
		md2 = (DefaultTableModel)tbint2.getTb().getModel();
		md3 = (DefaultTableModel)tbint3.getTb().getModel();
		// mdop is replaced by the current tab's model in the switch; the new empty model remains
		// only when no tab index matches.
		DefaultTableModel mdop=new DefaultTableModel();
		switch (pint.getSelectedIndex()) {
		case 0:mdop=md;break;
		case 1:mdop=md1;break;
		case 2:mdop=md2;break;
		case 3:mdop=md3;break;
		}
		try {
			// This MIME type is the one DataFlavor.stringFlavor uses, so plain text on the
			// clipboard matches; any other content is skipped and the table stays unchanged.
			DataFlavor dfString= new DataFlavor("application/x-java-serialized-object; class=java.lang.String");
			if(t.isDataFlavorSupported(dfString)){
				String texto=(String)t.getTransferData(dfString);
				// Rows are split on runs of newlines and cells on runs of whitespace. For example,
				// "1990 12.5 null 13" fills row i with 12.5 in column 1, 999.99 in column 2 and 13
				// in column 3.
				String[]fila=texto.split("\\n+"); 
				for (int i = 0; i < fila.length; i++) {
					String[]columna=fila[i].split("\\s+");
					// the first token of each pasted row is the year column and is skipped
					for (int j = 0; j + 1 < columna.length; j++)
						if(i<mdop.getRowCount()&&j<mdop.getColumnCount()-1){
							// A token that is "null" in any case, empty, or equal to the text
							// typed in the dialog is written as 999.99, the missing-cell mark.
							if(columna[j+1].equalsIgnoreCase("null")||
								columna[j+1].equalsIgnoreCase("")||
								columna[j+1].equals(((JTextField)datos[1]).getText()))columna[j+1]="999.99";
							mdop.setValueAt(String.valueOf(columna[j+1]), i,j+1);
						}
				}
			}switch (pint.getSelectedIndex()) {
			// Puts the filled model back in the field for the current tab, the one assigned at the
			// start.
			case 0:md=mdop;break;
			case 1:md1=mdop;break;
			case 2:md2=mdop;break;
			case 3:md3=mdop;break;
			}
		}catch (ClassNotFoundException e1) {e1.printStackTrace();
		} catch (UnsupportedFlavorException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {e1.printStackTrace();}
	}public void limpiar_componentes(){
		ref.setText("");est.setText("");lat.setText("");log.setText("");alt.setText("");
	}public void configurar_registros() {
		// Index 0 of either combo is taken as no selection, and each failing check beeps and names
		// the missing or wrong choice.
		if(ainc.getSelectedIndex()>0){
			if(afn.getSelectedIndex()>0){
				// The combos hold the same list in the same order, so comparing indexes compares
				// years; an end index below the start index is refused.
				if(afn.getSelectedIndex()>=ainc.getSelectedIndex())
				cal_rows(
						Integer.parseInt(ainc.getSelectedItem().toString()),
						Integer.parseInt(afn.getSelectedItem().toString()));
				else {v.getToolkit().beep();JOptionPane.showMessageDialog(v,
						"El año final es inferior al inicial",
						"Error",
						JOptionPane.ERROR_MESSAGE);}
			}else {v.getToolkit().beep();JOptionPane.showMessageDialog(v,
					"No ha seleccionado un año final",
					"Error",
					JOptionPane.ERROR_MESSAGE);}
		}else {v.getToolkit().beep();JOptionPane.showMessageDialog(v,
				"No ha seleccionado un año inicial",
				"Error",
				JOptionPane.ERROR_MESSAGE);}
	}public void limpiar_tablas(boolean sel){
		// These locals hide the fields, so the fields the Medias action reads are not reassigned
		// here. With sel set, both year combos also go back to index 0 when they hold items.
		DefaultTableModel md = (DefaultTableModel) tbint.getTb().getModel();
		DefaultTableModel md1 = (DefaultTableModel) tbint1.getTb().getModel();
		DefaultTableModel md2 = (DefaultTableModel) tbint2.getTb().getModel();
		DefaultTableModel md3 = (DefaultTableModel) tbint3.getTb().getModel();
		// The current tab is always cleared; with sel, all four are cleared again and both range
		// combos go back to their first item.
		if(pint.getSelectedIndex()==0)limp.limpiar(md);
		if(pint.getSelectedIndex()==1)limp.limpiar(md1);
		if(pint.getSelectedIndex()==2)limp.limpiar(md2);
		if(pint.getSelectedIndex()==3)limp.limpiar(md3);
		if(sel){
		limp.limpiar(md);
		limp.limpiar(md1);
		limp.limpiar(md2);
		limp.limpiar(md3);
		if(ainc.getItemCount()>0)ainc.setSelectedIndex(0);
		if(afn.getItemCount()>0)afn.setSelectedIndex(0);
		}Color_tbs cc=new Color_tbs();
		// A renderer with setAc(false) is shared by all four tables, replacing the one recalcular
		// sets to mark filled cells.
		cc.setAc(false);
		tbint.getTb().setDefaultRenderer(Object.class, cc);
		tbint1.getTb().setDefaultRenderer(Object.class, cc);
		tbint2.getTb().setDefaultRenderer(Object.class, cc);
		tbint3.getTb().setDefaultRenderer(Object.class, cc);
	}
	/**
	 * Builds one row per year from ai to af inclusive, each with the year in column 0 and 999.99
	 * in the twelve value columns.
	 */
	public void cal_rows(int ai, int af) {
		md = (DefaultTableModel) tbint.getTb().getModel();
		md1 = (DefaultTableModel) tbint1.getTb().getModel();
		md2 = (DefaultTableModel) tbint2.getTb().getModel();
		md3 = (DefaultTableModel) tbint3.getTb().getModel();
		if(pint.getSelectedIndex()==0)limp.limpiar(md);
		if(pint.getSelectedIndex()==1)limp.limpiar(md1);
		if(pint.getSelectedIndex()==2)limp.limpiar(md2);
		if(pint.getSelectedIndex()==3)limp.limpiar(md3);
		// After the current tab is cleared, all four tables get the rows if every model is empty;
		// otherwise only the current tab gets them, so the other tabs keep their rows.
		if(md.getRowCount()==0&&md1.getRowCount()==0&&md2.getRowCount()==0&&md3.getRowCount()==0)
		for(int i=0;i<(af-(ai-1));i++){
			// The loop runs af-(ai-1) times; for example ai=2000 and af=2002 gives 3 rows, for
			// 2000, 2001 and 2002.
			Object[]datos={ai+i,"999.99","999.99","999.99","999.99","999.99","999.99","999.99","999.99","999.99","999.99","999.99","999.99"};
			md.addRow(datos);md1.addRow(datos);md2.addRow(datos);md3.addRow(datos);}
		else
			for(int i=0;i<(af-(ai-1));i++){
				Object[]datos={ai+i,"999.99","999.99","999.99","999.99","999.99","999.99","999.99","999.99","999.99","999.99","999.99","999.99"};
					if(pint.getSelectedIndex()==0)md.addRow(datos);
					if(pint.getSelectedIndex()==1)md1.addRow(datos);
					if(pint.getSelectedIndex()==2)md2.addRow(datos);
					if(pint.getSelectedIndex()==3)md3.addRow(datos);}
	}public MouseAdapter TbEvent() {MouseAdapter evt = new MouseAdapter
			() {
		@Override
		public void mouseClicked(MouseEvent e) {
			// Only a double-click acts; a single click does nothing.
			if (e.getClickCount() == 2) {
				// rowAtPoint returns -1 when the click is below the last row, and the check skips
				// that case.
				int fila = t.getTb().rowAtPoint(e.getPoint());
				if (fila > -1) {
					// Columns 1 to 5 of the chosen row go to ref, est, lat, log and alt; column 0
					// is not copied. Then t.getBcdr_est() is hidden.
					ref.setText(t.getTb().getValueAt(fila, 1).toString());
					est.setText(t.getTb().getValueAt(fila, 2).toString());
					lat.setText(t.getTb().getValueAt(fila, 3).toString());
					log.setText(t.getTb().getValueAt(fila, 4).toString());
					alt.setText(t.getTb().getValueAt(fila, 5).toString());
					t.getBcdr_est().setVisible(false);
				}
			}
		}
	};return evt;
	}@Override
	public void itemStateChanged(ItemEvent e) {
		// Both branches are empty, so changes in ainc or afn have no effect here.
		if(e.getSource()==ainc){}
		if(e.getSource()==afn){}
	}public int encontrar() {
		// Counts the cells equal to 999.99 in the current tab's table, column 0 included.
		JTable tb=null;
		if(pint.getSelectedIndex()==0)tb=tbint.getTb();
		if(pint.getSelectedIndex()==1)tb=tbint1.getTb();
		if(pint.getSelectedIndex()==2)tb=tbint2.getTb();
		if(pint.getSelectedIndex()==3)tb=tbint3.getTb();
		int ctd = 0;
		for (int i = 0; i < tb.getModel().getRowCount(); i++)
			for (int j = 0; j < tb.getModel().getColumnCount(); j++)
				if (tb.getModel().getValueAt(i, j).equals("999.99"))ctd++;
		return ctd;
	}public void recalcular() {
		// Three passes over the current tab: count the 999.99 cells in columns 1 and up, record
		// their row and column, then try to fill each one with determinar.
		JTable tb=null;
		if(pint.getSelectedIndex()==0)tb=tbint.getTb();
		if(pint.getSelectedIndex()==1)tb=tbint1.getTb();
		if(pint.getSelectedIndex()==2)tb=tbint2.getTb();
		if(pint.getSelectedIndex()==3)tb=tbint3.getTb();
		
		int ctd = 0;int ctd1=0;
		for (int i = 0; i < tb.getModel().getRowCount(); i++)
			for (int j = 1; j < tb.getModel().getColumnCount(); j++)
				if (tb.getModel().getValueAt(i, j).equals("999.99")) ctd++;
		// The positions are recorded before any cell is filled, so setCelda gets the cells that
		// were missing at the start even after some have been replaced.
		int[] arrx = new int[ctd];int[] arry = new int[ctd];
		for (int i = 0; i < tb.getModel().getRowCount(); i++)
			for (int j = 1; j < tb.getModel().getColumnCount(); j++)
				if (tb.getModel().getValueAt(i, j).equals("999.99")) {
					arrx[ctd1] = i;arry[ctd1] = j;ctd1++;
				}for (int i = 0; i < tb.getModel().getRowCount(); i++)
			for (int j = 1; j < tb.getModel().getColumnCount(); j++)
				if (tb.getModel().getValueAt(i, j).equals("999.99"))
					determinar(tb,i, j);
		Color_tbs cc=new Color_tbs();cc.setAc(true);
		cc.setCelda(arrx, arry);tb.setDefaultRenderer(Object.class, cc);
	}// Fills a missing cell with the mean of the five known values below and/or above it
	private void determinar(JTable tb,int x,int y){
		DefaultTableModel md=(DefaultTableModel)tb.getModel();
		// Each counter starts at 5 and drops by one for every row within range, above or below,
		// that is not 999.99; it reaches 0 only when all five rows on that side exist and are
		// known.
		int ct_arb=5;
		int ct_abj=5;double aux_ab=0;double aux_ar=0;double vf=0;
		for (int f = x + 1; f <= x + 5; f++) if (f < md.getRowCount()) if(!md.getValueAt(f, y).equals("999.99")) ct_abj--; 
		// Near the top or bottom edge fewer than five rows exist, so the counter for that side
		// never reaches 0; for x=2 only rows 1 and 0 are above, so the upper side is never used.
		for (int f = x - 1; f >= x - 5; f--) if (f >= 0) if(!md.getValueAt(f, y).equals("999.99")) ct_arb--;
		// With both sides known the mean of all ten is written; otherwise the five below, else the
		// five above.
		if (ct_abj == 0 && ct_arb == 0) {
			// Example with both sides known: rows below holding 20, 21, 22, 23 and 24 and rows
			// above holding 18, 19, 20, 21 and 22 give 210/10 = 21.0.
			for (int f = x + 1; f <= x + 5; f++) aux_ab += Double.parseDouble(md.getValueAt(f, y).toString());
			for (int f = x - 1; f >= x - 5; f--) aux_ar += Double.parseDouble(md.getValueAt(f, y).toString());
			vf = (aux_ab + aux_ar) / 10;
			md.setValueAt(String.valueOf(r.Redondear(vf, 2)), x, y);aux_ab = 0;aux_ar = 0;vf=0;
		}
		else if (ct_abj == 0) {
			for (int f = x + 1; f <= x + 5; f++) aux_ab += Double.parseDouble(md.getValueAt(f, y).toString());
			vf = aux_ab / 5;
			md.setValueAt(String.valueOf(r.Redondear(vf, 2)), x, y);aux_ab = 0;aux_ar = 0;vf=0;
		}else if (ct_arb == 0) {
			for (int f = x - 1; f >= x - 5; f--) aux_ar += Double.parseDouble(md.getValueAt(f, y).toString());
			vf = aux_ar / 5;
			md.setValueAt(String.valueOf(r.Redondear(vf, 2)), x, y);aux_ab = 0;aux_ar = 0;vf=0;
		}
	}public boolean getVald() {
		// True only when all five fields hold text, which is when a row has been picked through
		// the double-click handler; the radio handlers use this to decide whether to fill the year
		// lists.
		if (!ref.getText().isEmpty()&&
			!est.getText().isEmpty()&&
			!lat.getText().isEmpty()&&
			!log.getText().isEmpty()&&
			!alt.getText().isEmpty())return true;
		else return false;
	}public JPanel getP6() {
		return p6;
	}public JPanel getP4() {
		return p4;
	}public JPanel getP1() {
		return p1;
	}
	public JTabbedPane getPint() {
		return pint;
	}public JRadioButton getAño() {
		return año;
	}public JRadioButton getVaños() {
		return vaños;
	}
	public JComboBox<String> getEs_año() {
		return es_año;
	}public Tb_int getTbint() {
		return tbint;
	}public Tb_int getTbint1() {
		return tbint1;
	}public Tb_int getTbint2() {
		return tbint2;
	}public Tb_int getTbint3() {
		return tbint3;
	}public void setTbint1(Tb_int tbint1) {
		this.tbint1 = tbint1;
	}
	public JComboBox<String> getAinc() {
		return ainc;
	}public JComboBox<String> getAfn() {
		return afn;
	}public void setM(Menus m) {
		this.m = m;
	}
	public void setV(JFrame v) {
		this.v = v;
	}public JTextField getEst() {
		return est;
	}
	/**
	 * Replaces only the field reference; the text field added to p1 in Captura stays on screen,
	 * but getVald, limpiar_componentes and the double-click handler use the new one.
	 */
	public void setEst(JTextField est) {
		this.est = est;
	}public JTextField getLat() {
		return lat;
	}
	public void setLat(JTextField lat) {
		this.lat = lat;
	}
	public JTextField getRef() {
		return ref;
	}public JTextField getLog() {
		return log;
	}public JTextField getAlt() {
		return alt;
	}
	public Tb_cap_año getTba() {
		return tba;
	}public boolean isIdioma() {
		return idioma;
	}public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	
}
