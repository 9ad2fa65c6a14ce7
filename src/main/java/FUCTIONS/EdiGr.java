/*
 * Builds a modal dialog for editing a JFreeChart category chart and shows it with show. crear lays
 * out the rows of labels, text fields and color buttons. intervalo adds interval spinners preset
 * from an Edit_prop_graf. Call the setters for the frame, language, chart, panel and
 * Edit_prop_graf before the methods that read them. Pressing Set copies the title, axis labels and
 * colors onto the chart, refreshes the panel and hides the dialog, which releases the caller
 * blocked in show.
 */
package FUCTIONS;

import GUI.ICON.Iconos;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class EdiGr implements ActionListener {

	/**
	 * Only intervalo creates these, so their getters return null until it has run. actionPerformed
	 * never applies their values to the chart.
	 */
	private JSpinner interv_i,interv_f,increm,tipo,cero;
	
	public JSpinner getInterv_i() {
		return interv_i;
	}

	public JSpinner getInterv_f() {
		return interv_f;
	}

	public JSpinner getIncrem() {
		return increm;
	}

	public JSpinner getTipo() {
		return tipo;
	}

	public JSpinner getCero() {
		return cero;
	}

	int inc=0;
	private JFrame v;
	private JFreeChart chart;
	private ChartPanel p;
	
	public void setV(JFrame v) {
		this.v = v;
	}
	
	public JFreeChart getChart() {
		return chart;
	}
	public void setChart(JFreeChart chart) {
		this.chart = chart;
	}

	public ChartPanel getP() {
		return p;
	}
	public void setP(ChartPanel p) {
		this.p = p;
	}
	
	private Iconos icon = new Iconos();
	/**
	 * False selects the Spanish texts and true the English ones in ope. crear reads it, so set it
	 * before crear.
	 */
	private boolean idioma;
	private JButton est;
	
	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	
	public JButton getEst() {
		return est;
	}
	
	/**
	 * Indexes 0 to 2 name the text fields and 3 to 6 name the color buttons in cls, matching lbs
	 * by position.
	 */
	private String[] op = {"Título","Eje 'Y'","Eje 'X'","Color Limite superior","Color Limite inferior","Color fondo","Color trazo"};

	public String[] getOp() {
		return op;
	}
	public void setOp(String[] op) {
		this.op = op;
	}
	
	public String[] getOpe() {
		return ope;
	}
	public void setOpe(String[] ope) {
		this.ope = ope;
	}

	private String[] ope = {"Title","Axis 'Y'","Axis 'X'","Upper Limit color","Lower Limit color","Background color","Trace color"};
	
	/**
	 * Initial colors for cls in button order: upper limit, lower limit, background, trace.
	 */
	private Color[] colrs = {Color.RED,Color.BLUE,Color.LIGHT_GRAY,Color.MAGENTA};
	
	public Color[] getColrs() {
		return colrs;
	}

	public void setColrs(Color[] colrs) {
		this.colrs = colrs;
	}

	private JLabel[] lbs = new JLabel[7];
	
	public void setLbs(JLabel[] lbs) {
		this.lbs = lbs;
	}

	public JLabel[] getLbs() {
		return lbs;
	}
	
	private JTextField[] tx = new JTextField[3];
	
	public void setTx(JTextField[] tx) {
		this.tx = tx;
	}

	public JTextField[] getTx() {
		return tx;
	}
	
	private JButton[] cls = new JButton[4];
	public void setCls(JButton[] cls) {
		this.cls = cls;
	}

	public JButton[] getCls() {
		return cls;
	}

	private JDialog pgf;

	
	public JDialog getPgf() {
		return pgf;
	}

	/**
	 * Metodo de construccion
	 */
	  public void crear(){
	    // Application-modal, so show blocks its caller until actionPerformed hides the dialog. The
	    // dialog is placed relative to v, so call setV first.
	    pgf = new JDialog(v, Dialog.ModalityType.APPLICATION_MODAL); 
			pgf.setTitle(!isIdioma()? "Editar gráfica":"Edit graph");
			pgf.setIconImage(icon.iconlogo.getImage());		
			pgf.setLayout(null);
			pgf.setSize(new Dimension(610,240));
			pgf.setResizable(false);
		  pgf.setLocationRelativeTo(v);
		// Label i sits at y = 25*i, so labels 0 to 2 line up with the text fields and labels 3 to
		// 6 with the color buttons.
		for (int i = 0; i < lbs.length; i++) {
		lbs[i]=new JLabel();
		if(i<op.length)lbs[i].setText(!isIdioma()? op[i]:ope[i]);
		lbs[i].setBounds(10, 25*i, 120, 25);
		pgf.add(lbs[i]);
		}
		for (int i = 0; i < tx.length; i++) {
			tx[i]=new JTextField();
			tx[i].setBounds(80,25*i,520,25);
			pgf.add(tx[i]);
		}
		for (int i = 0; i < cls.length; i++) {
			cls[i]=new JButton();
			// Buttons start below the three text fields. cls[0] gets y = 0 + 75 = 75, the same row
			// as lbs[3], and cls[3] gets y = 150, beside lbs[6].
			cls[i].setBounds(140,25*i+(25*tx.length),25,25);
			if(i<colrs.length)cls[i].setBackground(colrs[i]);
			cls[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			color(i);
			pgf.add(cls[i]);
		}
		est = new JButton();
		est.setText(!isIdioma()? "Establecer":"Set");
		est.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		icon.iconestablecer.getImage();
		est.setIcon(new ImageIcon(icon.iconestablecer.getImage().getScaledInstance(25,25,Image.SCALE_DEFAULT)));
		est.addActionListener(this);
		est.setBounds(200, 175, 150, 30);
		pgf.add(est);
	  }
	  
  private Edit_prop_graf edp;
  
	public Edit_prop_graf getEdp() {
	return edp;
}

public void setEdp(Edit_prop_graf edp) {
	this.edp = edp;
}

/**
 * Adds controls to the dialog crear built and presets them from edp, so crear and setEdp must both
 * come first. Each call adds a new set of components.
 */
public void intervalo(String intervalo){
	JLabel lb = new JLabel(intervalo+": ");
	lb.setBounds(180, 80, 100, 25);
	pgf.add(lb);
	JLabel lb1 = new JLabel("L.I."); 
	lb1.setBounds(280, 80, 60, 25);
	pgf.add(lb1);
		interv_i = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 1000.0, 1.0));
		interv_i.setBounds(300, 80, 60, 25);
		interv_i.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The stored string must parse as a double. Null or non-numeric text makes parseDouble
		// throw NumberFormatException.
		interv_i.setValue(Double.parseDouble(String.valueOf(edp.getV_i())));
		pgf.add(interv_i);
		
	JLabel lb2 = new JLabel("L.S.");
	lb2.setBounds(370, 80, 60, 25);
	pgf.add(lb2);
		interv_f = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 1000.0, 1.0));
		interv_f.setBounds(395, 80, 60, 25);
		interv_f.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		interv_f.setValue(Double.parseDouble(String.valueOf(edp.getV_f())));
		pgf.add(interv_f);
		
	JLabel lb3 = new JLabel("Unidad");
	lb3.setBounds(470, 80, 60, 25);
	pgf.add(lb3);
		increm = new JSpinner(new SpinnerNumberModel(1.0, 1.0, 100.0, 1.0));
		increm.setBounds(515, 80, 60, 25);
		increm.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		increm.setValue(Double.parseDouble( String.valueOf(edp.getUnidad())));
		pgf.add(increm);
		
	JLabel lb4 = new JLabel("Tipo de unidad: ");
	lb4.setBounds(180, 120, 150, 25);
	pgf.add(lb4);
		tipo = new JSpinner(new SpinnerListModel(new Object[]{"Entero","Decimal"}));
		tipo.setBounds(280, 120, 70, 25);
		tipo.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Only the exact string "true" selects Entero; any other value selects Decimal, and null
		// throws NullPointerException.
		tipo.setValue(edp.getV_tipo().equals("true")?"Entero":"Decimal");//colocar el valor
		pgf.add(tipo);
		
	JLabel lb5 = new JLabel("Incluir cero: ");
	lb5.setBounds(360, 120, 100, 25);
	pgf.add(lb5);
		cero = new JSpinner(new SpinnerListModel(new Object[]{"No","Si"}));
		cero.setBounds(430, 120, 50, 25);
		cero.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cero.setValue(edp.getV_cero().equals("true")?"Si":"No");
		pgf.add(cero);
		System.out.println(edp.getV_cero());
		System.out.println(edp.getV_i());
		System.out.println(edp.getV_f());
		System.out.println(edp.getV_tipo());
		System.out.println(edp.getUnidad());
}
	
	/**
	 * Abre el selector de color al pulsar el boton indicado
	 * @param i indice del boton de color
	 */
  private void color(final int i){
  	cls[i].addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// In English mode the default component locale is switched so the chooser opens in
				// English, and the change is not reverted.
				if(isIdioma())
				JComponent.setDefaultLocale(Locale.ENGLISH);
				// The chooser returns null on cancel, which leaves the button color unchanged.
				Color color =JColorChooser.showDialog(v, "Color",cls[i].getBackground());
				if(color!=null)cls[i].setBackground(color);
				
			}
		});
  }
  
  /**
   * Metodo de, cambio en tiempo real, de las propiedades
   */
	@Override
	public void actionPerformed(ActionEvent e) {
			// chart must hold a CategoryPlot, because getCategoryPlot casts the plot. Set chart
			// and p before Set is pressed.
			chart.getTitle().setText(tx[0].getText());
			// tx[2] holds the X axis text and goes to the domain axis; tx[1] holds the Y axis text
			// and goes to the range axis.
			chart.getCategoryPlot().getDomainAxis().setLabel(tx[2].getText());
			chart.getCategoryPlot().getRangeAxis().setLabel(tx[1].getText());
			chart.getCategoryPlot().getRenderer().setSeriesPaint(0, cls[0].getBackground());
			chart.getCategoryPlot().getRenderer().setSeriesPaint(1, cls[1].getBackground());
			// Button order differs from series order: cls[3], the trace color, paints series 2,
			// while cls[2] sets the plot background.
			chart.getCategoryPlot().getRenderer().setSeriesPaint(2, cls[3].getBackground());
			chart.getCategoryPlot().setBackgroundPaint(cls[2].getBackground());
			p.updateUI();
			pgf.setVisible(false);
	}
	
	/**
	 * mostramos el dialogo
	 * */
	  public void show(){
	  pgf.setVisible(true);
	}

}
