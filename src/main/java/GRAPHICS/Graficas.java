/*
 * Builds a fixed-position panel for a charts screen. The first tab, "Estaciones", holds a
 * read-only eight-column station table on the left and an empty "Datos" box on the right. The
 * second tab, "Gráficas", holds an empty panel. estaciones and periodo must run after pint1
 * exists, because each adds its box to the panel passed in.
 */
package GRAPHICS;

import GUI.ICON.Iconos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class Graficas extends JPanel implements ActionListener{	
	private static final long serialVersionUID = 4259692187670519689L;
	private TitledBorder tit1;
	private TitledBorder tit2;
	private JPanel p1;
	private JPanel p2;
	private JTabbedPane pint;
	private JPanel pint1;
	private JPanel pint2;
	private DefaultTableModel md;
	private JTable tb;
	private JScrollPane scroll;
	private Iconos icon = new Iconos();
	public Graficas(){
		setLayout(null);
		pint = new JTabbedPane();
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
		pint.addTab("Gráficas", new ImageIcon(icon.icongrafica.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), pint2, "");
	}
	public void estaciones(JPanel p){
		p1 = new JPanel();
		tit1 = new TitledBorder("Lista de estaciones");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		p1.setBorder(tit1);
		p1.setLayout(null);
		p1.setBounds(5, 5, 500, 535);
		p.add(p1);
		// Every cell reports non-editable, so rows can be selected but never changed through the
		// table.
		md = new DefaultTableModel(){
			private static final long serialVersionUID = 5984130086573672161L;
			@Override
		    public boolean isCellEditable(int rowIndex, int columnIndex){return false;}	//Celdas no editables
		};
		tb = new JTable(md);
		tb.getTableHeader().setReorderingAllowed(false);
		// Before layout the header width is 0, so only the 30-pixel height takes effect.
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),30));
		String[] cols = {"Ref", "Nombre", "Latitud", "Longitud", "Altitud", "Estado", "Min", "Max"};
		for(int i = 0; i < cols.length; i++){md.addColumn(cols[i]);}
		scroll = new JScrollPane(tb);
		scroll.setBounds(10, 20, 480, 505);
		p1.add(scroll);
	}
	public void periodo(JPanel p){
		p2 = new JPanel();
		tit2 = new TitledBorder("Datos");
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		p2.setBorder(tit2);
		p2.setLayout(null);
		// The two boxes split the tab: the table box spans x 5 to 505 and this one 510 to 1010,
		// the full width of the tab pane.
		p2.setBounds(510, 5, 500, 535);
		p.add(p2);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
}
