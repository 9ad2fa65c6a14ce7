/*
 * Builds a Swing panel where the user picks a country, a state and a station from a Derby
 * database, then fills a table with one row per station and year. Pressing Calcular runs FillTb,
 * which gets station/year rows through Consultar and adds them to the model. A background thread
 * then calls Calcular once per station. Calcular reads monthly maximum temperature, minimum
 * temperature and precipitation through getVariables and maps each year to four banded scores, and
 * the thread writes those scores and their mean into the table while a progress bar shows. Combo
 * changes cascade from country to state to station through itemStateChanged, and the export combo
 * hands the finished table to an exporter.
 */
package IFZ.CLIMATE.VLCC;

import CALC.Calc_HM;
import CALC.Calc_Mx_Mn_P;
import CALC.Calc_sequia;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ComboxWithImages;
import FUCTIONS.Cursores;
import FUCTIONS.Redondeo;
import FUCTIONS.RendererComboxWithImages;
import FUCTIONS.UIProgressBar.Barra_bpD;
import FUCTIONS.UITable.Color.Color_tbs_VLcc_custom_mes;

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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class Ifz_VC_An extends JPanel implements ItemListener,ActionListener
{

	private static final long serialVersionUID = 1345000797595880167L;
	/**
	 * Four titled panels created in BuilPaneles; the layout methods use them by position 0 to 3,
	 * so BuilPaneles must run before any of them.
	 */
	private AgrP[]p ;
	private Iconos icon = new Iconos() ;
	private Cursores cursor = new Cursores() ;
	private Conexion_derby conn = new Conexion_derby();
	private Consultar cs = new Consultar() ;
	private Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P() ;
	private Calc_HM hm = new Calc_HM() ;
	private Calc_sequia spi = new Calc_sequia();
	private Redondeo r = new Redondeo();
	private DefaultTableModel md ;
	private JTable tb ;
	/**
	 * Country, state and station selectors, in that order; each lookup query binds the selections
	 * of the combos before it.
	 */
	private JComboBox<String>[]cmb ;
	private ComboxWithImages exp ;
	private JRadioButton [] radios ;
	private JCheckBox MK ;
	/**
	 * True selects English labels, false Spanish ones.
	 */
	private boolean idm ;
	
	public Ifz_VC_An (boolean idm)
	{
		setLayout(null);
		this.setName("Varibilidad climática anual");
		this.idm =idm ;
		Functions();
	}
	
	/**
	 * BuilPaneles must come first because the other methods use p[0] to p[3]; pDatos also fills
	 * the country combo before the state and station combos that depend on it.
	 */
	private void Functions ()
	{
		BuilPaneles();
		pIndices();
		pDatos();
		pCalcular();
		pExportar();
	}
	
	private void BuilPaneles()
	{
		// The four titles give four panels, matched by index to pIndices, pDatos, pCalcular and
		// pExportar.
		String[]nm = {!isIdioma()?"Peligrosidad climática":"Climate danger",!isIdioma()?"Datos":"Data",
				!isIdioma()?"Calcular":"Calculate",!isIdioma()?"Exportar":"Export"} ;
		p = new AgrP[nm.length] ;
		for (int i = 0;i<p.length;i++)
		{
			p[i]= new AgrP();
			p[i].agregar(nm[i], Color.BLUE);
		}
	}
	
	private void pIndices ()
	{
		p[0].getPanel().setLayout(null);
		p[0].getPanel().setBounds(5, 5, 770, 555);
		this.add(p[0].getPanel());
		
		md = new DefaultTableModel() ;
		// Columns 0 to 3 are filled by FillTb at once. Columns 4 to 8 are written later by its
		// worker thread, and column 8 holds the mean of columns 4 to 7.
		String[]cols = {"#","Clave","Estación","Año","At","TTmax","TTmin","TP","PC"};
		for (String col:cols)
			md.addColumn(col);
		
		tb = new JTable (md) ;
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension (tb.getTableHeader().getWidth(),30));
		tb.setRowHeight(25);
		tb.getColumnModel().getColumn(0).setMinWidth(35);
		tb.getColumnModel().getColumn(1).setMinWidth(50);
		tb.getColumnModel().getColumn(2).setMinWidth(150);
		tb.setColumnSelectionAllowed(true);
		tb.setRowSelectionAllowed(true);
		
		// These five colors, which run from green to red, go to the table's renderer; how values
		// pick a color is decided inside that renderer.
		Color [] color = {new Color(00,205,00),new Color(102,205,00),new Color(255,255,00),new Color(255,165,00),
				new Color(255,00,00)} ;
		tb.setDefaultRenderer(Object.class, new Color_tbs_VLcc_custom_mes(color));
		
		final JScrollPane scroll = new JScrollPane (tb);
		scroll.setBounds(00,00,745,520);
		// Every change of the inner viewport repaints the scroll pane and revalidates the table,
		// so cells stay drawn while the view moves.
		scroll.getViewport().addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				scroll.repaint();
				tb.revalidate();
				tb.repaint();
				tb.updateUI();
			}
		});
		JPanel ptb = new JPanel() ;
		ptb.setLayout(null);
		// The panel uses a null layout, so this preferred size alone sets how far the outer scroll
		// pane can scroll.
		ptb.setPreferredSize(new Dimension(745, 500));
		ptb.add(scroll);
		
		final JScrollPane scrollptb = new JScrollPane(ptb);
		scrollptb.setBounds(10,20,750,530);
		
		scrollptb.getHorizontalScrollBar().setMaximum(100);
		// Flips the table orientation depending on which half of the horizontal range is shown
		scrollptb.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				Rectangle bounds = scrollptb.getViewport().getViewRect();
				// Midpoint of the scrollable range; for example, with a maximum of 100 and a view
				// 40 wide, medio is 30, and any value of 30 or more sets left-to-right.
				int medio = (scrollptb.getHorizontalScrollBar().getMaximum()-bounds.width)/2 ;
				if (e.getValue()>= medio)
				{
					scroll.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
					scrollptb.updateUI();
				}
				else
				{
					scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
					scrollptb.updateUI();
				}
			}
		});
		
		p[0].getPanel().add(scrollptb);
	}
	
	private void pDatos ()
	{
		p[1].getPanel().setLayout(null);
		p[1].getPanel().setBounds(780, 5, 230, 120);
		this.add(p[1].getPanel());
		
		JLabel[]lbs = new JLabel[3] ;
		cmb = new JComboBox[lbs.length] ;
		String[]lb = {!isIdioma()?"País":"Country",!isIdioma()?"Estado":"State",
				!isIdioma()?"Estación":"Station"};
		for (int i = 0;i<lbs.length;i++)
		{
			lbs[i] = new JLabel () ;
			lbs[i].setText(lb[i]);
			cmb[i] = new JComboBox<>() ;
			cmb[i].setCursor(cursor.mano());
		}
		
		lbs[0].setBounds(20, 20, 60, 25);
		p[1].getPanel().add(lbs[0]);
		cmb[0].setBounds(70, 20, 150, 25);
		p[1].getPanel().add(cmb[0]);
		
		lbs[1].setBounds(20, 50, 60, 25);
		p[1].getPanel().add(lbs[1]);
		lbs[2].setBounds(20, 80, 60, 25);
		p[1].getPanel().add(lbs[2]);
		
		cmb[1].setBounds(70,50,150,25);
		p[1].getPanel().add(cmb[1]);
		cmb[2].setBounds(70,80,150,25);
		p[1].getPanel().add(cmb[2]);
		
		// The combos are filled before the listeners are added, so the first item each addItem
		// selects does not trigger a reload cascade.
		getPais();
		getEstado();
		getEstacion();
		
		for (int i = 0;i<lb.length;i++)
			cmb[i].addItemListener(this);
		
	}
	
	private void pCalcular ()
	{
		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(780, 130, 230, 55);
		this.add(p[2].getPanel());
		
		JButton calc = new JButton () ;
		calc.setText("Calcular");
		calc.setIcon(icon.redim(icon.iconcalculadora, 25, 25));
		calc.setBounds(50,20,120,25);
		calc.addActionListener(this);
		calc.setActionCommand("Calcular");
		calc.setCursor(cursor.mano());
		p[2].getPanel().add(calc);
	}
	
	private void pExportar ()
	{
		p[3].getPanel().setLayout(null);
		p[3].getPanel().setBounds(780, 185, 230, 55);
		this.add(p[3].getPanel());
		
		exp = new ComboxWithImages (3);
		String [] items = {!idm?"Seleccione una opción":"Select an option",
				"Excel","Txt"};
		ImageIcon [] icons = new ImageIcon[items.length] ;
		icons[1] = icon.redim(icon.iconexcel, 25, 25);
		icons[2] = icon.redim(icon.iconinterpretar, 25, 25);
		exp.setRenderer(new RendererComboxWithImages(icons, items));
		exp.setCursor(cursor.mano());
		exp.setBounds(15,20,210,25);
		exp.addItemListener(this);
		p[3].getPanel().add(exp);
		
	}
	
	/**
	 * Loads every country name, sorted, into the first combo; an SQLException is printed and
	 * leaves the combo as far as it got.
	 */
	private void getPais()
	{
		CachedRowSetImpl crs = null ;
		PreparedStatement stmt = null ;
		ResultSet rs = null ;
		
		try 
		{
			stmt=conn.conectar().prepareStatement("Select nombre from pais order by nombre");
			
			rs=stmt.executeQuery();
			crs= new CachedRowSetImpl();
			crs.populate(rs);
			
			while (crs.next())
			{
				cmb[0].addItem(crs.getString(1));
			}
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
	}
	
	private void getEstado ()
	{
		// Clearing first stops states of the previously chosen country from staying in the list.
		cmb[1].removeAllItems();
		
		cs.Consultar_G_P("Select estado.nombre from estado, pais where estado.id_pais=pais.id_pais "
				+ "and pais.nombre=? order by estado.nombre", new Object[] {cmb[0].getSelectedItem()});
		
		for (Object o : cs.getArray())
			cmb[1].addItem(o.toString());
		cmb[1].addItem("TODOS");
		
	}
	
	private void getEstacion ()
	{
		cmb[2].removeAllItems();
		String dcd = "TODOS".equals(cmb[1].getSelectedItem())?"!=?":"=?" ;
		cs.Consultar_G_P("Select distinct estaciones.nombre from estaciones, estado, pais, indices"
				+ " where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and indices.ref=estaciones.ref"
				+ " and pais.nombre=? and estado.nombre"+dcd
				+ " order by estaciones.nombre",new Object[]{cmb[0].getSelectedItem(),cmb[1].getSelectedItem()});
		for (Object o:cs.getArray())
			cmb[2].addItem(o.toString());
	}
	
	private void FillTb ()
	{
		cs.CleanModelo(md);
		
		Object[][]array = Consultar() ;
		
		// array[0] holds station refs, array[1] names and array[2] years; the # column counts from
		// 1.
		for (int i = 0;i<array[0].length;i++)
		{
			md.addRow(new Object [] {i+1,array[0][i],array[1][i],array[2][i]});
		}
		
		// The progress bar's range is the number of rows, and the worker thread sets it to each
		// row index in turn.
		final Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
		bp.barra(array[0].length);
	
		
		// Results are matched to rows by station and year: row i gets the computed values of its
		// own station's year. Each station is computed once, when its first row comes.
		Runnable task = ()->{
			String estacion = null ;
			Object[] arry = null ;
			
			for (int i = 0 ; i<array[0].length;i++)
			{
				try 
				{
					// Consultar sorts by station ref and then year, so the rows of a station
					// arrive together and arry is reused until the ref changes.
					if (!String.valueOf(array[0][i]).equals(estacion))
					{
						estacion = String.valueOf(array[0][i]) ;
						arry = Calcular(estacion) ;
					}
					double[]AT = (double[]) arry[0];
					double[]TTmax = (double[])arry[1];
					double[]TTmin=(double[])arry[2];
					double[]TP=(double[])arry[3];
					int[]ans=(int[])arry[4];
					int y = 0 ;
					// This is a linear search for the row's year in the computed years. For
					// example, with ans {1990, 1991, 1992} and a row year of 1991, y ends at 1.
					while (ans[y]!=((Number)array[2][i]).intValue())
						y++;
					md.setValueAt(AT[y], i, 4);
					md.setValueAt(TTmax[y], i, 5);
					md.setValueAt(TTmin[y], i, 6);
					md.setValueAt(TP[y], i, 7);
					// The four scores get equal weights of 0.25. For example, 0.5, 0.25, 0.0 and
					// 1.0 give 0.4375.
					md.setValueAt(AT[y]*.25+TTmax[y]*.25+TTmin[y]*.25+TP[y]*.25, i, 8);
					bp.getBp().setValue(i);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			bp.getPbp().dispose();
		};
		// The calculation runs on a new thread while the caller goes on to show the progress
		// window.
		new Thread(task).start();
		
		bp.Show();
		
		
	}
	
	/**
	 * Returns one row per month as [temp_max, temp_min, prec, year], ordered by year and then
	 * month. Rows are counted first to size the array, and beforeFirst rewinds the cursor for the
	 * second pass. After an SQLException the result is null.
	 */
	private double[][] getVariables(String estacion)
	{
		CachedRowSetImpl crs = null ;
		PreparedStatement stmt = null ;
		ResultSet rs = null ;
		double [][] array = null ;
		
		try 
		{
			stmt = conn.conectar().prepareStatement("Select temp_max, temp_min, prec, num_an from estaciones, datos_m, años, meses"
					+ " where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms"
					+ " and estaciones.ref=? order by años.num_an, meses.id_ms");
			stmt.setString(1, estacion);
			rs= stmt.executeQuery();
			crs= new CachedRowSetImpl();
			crs.populate(rs);
			
			int rows = 0 ;
			while (crs.next())
				rows++;
			
			crs.beforeFirst();
			array = new double[rows][4] ;
			int p = 0 ;
			while (crs.next())
			{
				for (int i = 0;i<array[0].length;i++)
				{
					array[p][i]=crs.getDouble(i+1);
				}
				p++;
			}
			
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
		return array ;
	}
	
	private Object[] Calcular ( String estacion)
	{
		double[][]arry = getVariables(estacion);
		
		// Each group of 12 rows is taken as one year; integer division drops trailing months, so
		// 30 rows give 2 years and the last 6 rows are ignored.
		int an = arry.length/12 ;
		double [][]tmax = new double[an][12];
		double [][]tmin = new double[an][12];
		double [][]prec = new double[an][12] ;
		int[]ans = new int[an];
		
		int aux = 0 ;
		
		for (int i = 0 ; i<an;i++)
			for (int ms = 0;ms<12;ms++)
			{
				tmax[i][ms]=arry[aux][0];
				tmin[i][ms]=arry[aux][1];
				prec[i][ms]=arry[aux][2];
				if (ms==0)
					ans[i]=(int) arry[aux][3]; 
				aux++;
			}
		
		//Cálculo de índice AT
		double[]AT = new double[an] ;
		for (int i = 0;i<AT.length;i++)
		{
			double [] tmp_tmax = new double[12];
			double [] tmp_tmin = new double[12] ;
			
			for (int ms = 0;ms<12;ms++)
			{
				tmp_tmax[ms]=tmax[i][ms];
				tmp_tmin[ms]=tmin[i][ms];
			}
			
			// The score is the mean monthly maximum minus the mean monthly minimum, rounded to 2
			// places and banded in steps of 4 from 8 to 20. For example, 14.3 gives 0.5.
			double At = r.Redondear(calc.prom(calc.Valid(tmp_tmax))-calc.prom(calc.Valid(tmp_tmin)),2);
			
			if (At<=8)
				At=0.0;
			else if (At>8 && At<=12)
				At=0.25;
			else if (At>12&& At <=16)
				At=0.5;
			else if (At>16 && At<=20)
				At=0.75;
			else if (At>20)
				At=1.0 ;
			AT[i]=At;
		}
		
		//Cálculo de índice Tmax
		double [] TTmax = new double[an];//Temperatura máxima
		for (int i =0;i<TTmax.length;i++)
		{
			double[]tmp_tmax = new double[12];
			
			for (int ms = 0;ms<12;ms++)
				tmp_tmax[ms]=tmax[i][ms];
			
			// The mean monthly maximum is banded in steps of 1 up to 4. For example, 2.5 gives
			// 0.5.
			double m = r.Redondear(calc.prom(calc.Valid(tmp_tmax)), 2) ;
			if (m>=0.0 && m<=1.0)
				m = 0.0 ;
			else if (m>1 && m<=2)
				m = 0.25 ;
			else if (m>2&&m<=3)
				m=0.5;
			else if (m>3&&m<=4)
				m=0.75;
			else if (m>=4)
				m = 1.0 ;
			TTmax[i]=m;
			
		}
		//Cálculo de índice Tmin
		double[]TTmin= new double[an];//Temperatura mínima
		for (int i = 0;i<TTmin.length;i++)
		{
			double [] tmp_tmin = new double[12];
			for (int ms = 0;ms<12;ms++)
				tmp_tmin[ms]=tmin[i][ms];
			
			double m = r.Redondear(calc.prom(calc.Valid(tmp_tmin)), 2);
			// The mean is negated so that the bands test the negated value. For example, a mean
			// minimum of 2.5 becomes -2.5, which gives 0.5.
			m= -m ;
			
			if (m<=0.0&&m>=-1.0)
				m=0.0;
			else if (m<-1&&m>=-2)
				m=0.25;
			else if (m<-2&&m>=-3)
				m=0.5;
			else if (m<-3&&m>=-4)
				m=0.75;
			else if (m<=-4)
				m=1.0;
			TTmin[i]=m;	
		}
		
		//Cálculo de índice TP	
		double[]TP = new double[an];
		for (int i = 0;i<TP.length;i++)
		{
			double[]tmp_prec=new double[12];
			for (int ms = 0;ms<12;ms++)
				tmp_prec[ms]=prec[i][ms];
			
			// Computes SPI for the year's 12 monthly precipitation values with a scale of 12. NaN
			// results become 0.0 so they do not turn the mean into NaN.
			double[]SPI  = spi.getSPI(tmp_prec, 12);
			for ( int k = 0 ;k<SPI.length;k++)
				if (Double.isNaN(SPI[k]))
					SPI[k]=0.0;
			
			double m = r.Redondear(calc.prom(SPI), 4);
			
			// M stays 0.0 unless a band matches. For example, a mean SPI of -1.7 gives 0.5.
			double M = 0.0 ;
			if (m>=-.99 && m<=.99)
				M = 0.0;
			else if (m<=-1&&m>=-1.49)
				M =.25 ;
			else if (m<=-1.5&&m>=-1.99)
				M = .5 ;
			else if (m<=-2&&m>=-2.49)
				M = .75;
			else if (m<=-2.49)
				M = 1.0 ;
			TP[i]=M;
		}
		
		// FillTb reads this array by position: indexes 0 to 3 cast to double[] and index 4 to
		// int[] years, so the order must match.
		return new Object[]{AT,TTmax,TTmin,TP,ans};
	}
	
	/**
	 * Returns the ref, name and year of each station/year in indices for the current selection,
	 * ordered by ref and year. The array is laid out by column, as [3][rows].
	 */
	private Object [][] Consultar()
	{
		CachedRowSetImpl crs = null ;
		PreparedStatement stmt = null ;
		ResultSet rs = null ;
		Object[][] array = null ;
		
		try 
		{
			
			String dcd= "=?" ;
			String dcd_ = "=?";
			if (cmb[1].getSelectedIndex()==cmb[1].getItemCount()-1)
				dcd="!=?";
			if (cmb[2].getSelectedItem().toString().equals("TODAS"))
				dcd_="!=?";
			
			stmt=conn.conectar().prepareStatement("Select estaciones.ref, estaciones.nombre, num_an from estaciones, estado, pais, indices, años"
					+ " where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and indices.ref=estaciones.ref and indices.id_an=años.id_an"
					+ " and pais.nombre=? and estado.nombre"+dcd+" "+"and estaciones.nombre"+dcd_+" "+"order by estaciones.ref, num_an ");
			
			stmt.setString(1, cmb[0].getSelectedItem().toString());
			stmt.setString(2, cmb[1].getSelectedItem().toString());
			stmt.setString(3, cmb[2].getSelectedItem().toString());
			
			
			rs=stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			
			int rows = 0 ;
			
			while (crs.next())
				rows++;
			crs.beforeFirst();
			// The array is stored by column, so FillTb takes the row count from array[0].length.
			array = new Object [3][rows] ;
			int p = 0 ;
			
			while (crs.next())
			{
				for (int i = 0;i<array.length;i++)
				{
					array[i][p]=crs.getObject(i+1);
				}
				p++;
			}
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
		return array;
	}
	
	public boolean isIdioma() {
		return idm;
	}


	@Override
	public void itemStateChanged(ItemEvent e) 
	{
		// Only SELECTED events are handled, so the DESELECTED event that comes with each change
		// does nothing.
		if (e.getStateChange()==ItemEvent.SELECTED)
		{
			// When the country changes, getEstado then reloads cmb[1], which selects its first
			// item and fires this listener again with cmb[1] as the source. That second call
			// reloads the stations for the new state.
			if (e.getSource()==cmb[0] || e.getSource()==cmb[1])
				getEstacion();
			if (e.getSource()==cmb[0])
				getEstado();
			
			if (e.getSource()==exp)
			{
				switch (exp.getSelectedIndex())
				{
					// Index 0 is the prompt. Resetting to it after an export lets the same option
					// be picked again and fire SELECTED.
					case 1:
						{
							Run_Export exp = new Run_Export (!idm?"Indicador de vulnerabilidad climática anual":
								"Climate vulnerability indicator annual",!idm? "PC":"CP",tb) ;
							exp.setIdioma(idm);
							exp.Run(null);
							this.exp.setSelectedIndex(0);
							break;
						}
					case 2:
					{
						Export_txt exp =  new Export_txt();
						exp.setIdioma(idm);
						exp.datos(!idm?"Indicador de vulnerabilidad climática anual":
							"Climate vulnerability indicator annual", tb);
						exp.Run();
						this.exp.setSelectedIndex(0);
						break ;
					}
						
				}
			}
			
		}
		
	}


	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// The command string is the one set on the button in pCalcular.
		if (e.getActionCommand().equals("Calcular"))
		{
			FillTb();
		}
		
	}
	
}
