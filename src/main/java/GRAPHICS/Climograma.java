/*
 * Builds a fixed-position panel for a climograph screen. A tabbed pane's first tab, "Estaciones",
 * shows a read-only station table beside a "Periodo" box with start and end year fields and a
 * Crear button. The second tab, "Grafica", is an empty panel. estaciones and periodo must run
 * after pint1 exists, since each adds its box to the panel it is given. The table model starts
 * with eight columns and nothing here adds rows.
 */
package GRAPHICS;

import GUI.ICON.Iconos;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class Climograma extends JPanel implements ActionListener{	
	private static final long serialVersionUID = 4586364217138576375L;
	private TitledBorder tit1;
	private TitledBorder tit2;
	private JPanel p1;
	private JPanel p2;
	private JTextField ainc;
	private JTextField afn;
	private JButton crear;
	private JTabbedPane pint;
	private JPanel pint1;
	private JPanel pint2;
	private DefaultTableModel md;
	private JTable tb;
	private JScrollPane scroll;
	private Iconos icon = new Iconos();
	public Climograma(){
		setLayout(null);
		pint = new JTabbedPane();
		// With null layouts every child needs explicit bounds; the tab pane is 1010 by 570, and
		// the two boxes inside it span x 5 to 805 and 810 to 1000.
		pint.setBounds(0, 0, 1010, 570);
		add(pint);
		pint1 = new JPanel();
		pint1.setLayout(null);
		pint2 = new JPanel();
		pint2.setLayout(null);
		icon.iconres.getImage();
		pint.addTab("Estaciones", new ImageIcon(icon.iconres.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), pint1, "");
		estaciones(pint1);periodo(pint1);
		icon.icongrafica.getImage();
		pint.addTab("Grafica", new ImageIcon(icon.icongrafica.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), pint2, "");
	}
	public void estaciones(JPanel p){
		p1 = new JPanel();
		tit1 = new TitledBorder("Lista de estaciones");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		p1.setBorder(tit1);
		p1.setLayout(null);
		p1.setBounds(5, 5, 800, 535);
		p.add(p1);
		// The anonymous model refuses every edit, so cells stay display-only even on double-click.
		md = new DefaultTableModel(){
			private static final long serialVersionUID = 1716486214692210337L;
			@Override
		    public boolean isCellEditable(int rowIndex, int columnIndex){return false;}	//Celdas no editables
		};
		tb = new JTable(md);
		// Locking the column order keeps the on-screen columns in the same order as cols, so the
		// model's column indexes match what users see.
		tb.getTableHeader().setReorderingAllowed(false);
		// getWidth is still 0 before the header is laid out, so this call in effect fixes the
		// header height at 30 pixels.
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),30));
		String[] cols = {"Ref", "Nombre", "Latitud", "Longitud", "Altitud", "Estado", "Min", "Max"};
		for(int i = 0; i < cols.length; i++){md.addColumn(cols[i]);}
		scroll = new JScrollPane(tb);
		scroll.setBounds(10, 20, 780, 505);
		p1.add(scroll);
	}
	public void periodo(JPanel p){
		p2 = new JPanel();
		tit2 = new TitledBorder("Periodo");
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		p2.setBorder(tit2);
		p2.setLayout(null);
		p2.setBounds(810, 5, 190, 200);
		p.add(p2);
		JLabel lb1 = new JLabel();
		lb1.setText("Año inicial");
		lb1.setBounds(10, 20, 60, 25);
		p2.add(lb1);
		ainc = new JTextField();
		ainc.setToolTipText("Indica el año incial");
		ainc.setBounds(80, 20, 100, 25);
		p2.add(ainc);
		JLabel lb2 = new JLabel();
		lb2.setText("Año final");
		lb2.setBounds(10, 60, 60, 25);
		p2.add(lb2);
		afn = new JTextField();
		afn.setToolTipText("Indica el año final");
		afn.setBounds(80, 60, 100, 25);
		p2.add(afn);
		crear = new JButton();
		crear.setText("Crear");
		crear.setToolTipText("Crear el climograma apartir de la estación seleccionada");
		crear.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Clicks on Crear are delivered to this panel's own actionPerformed.
		crear.addActionListener(this);
		crear.setBounds(50, 130, 120, 25);
		p2.add(crear);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
}
