/*
 * Manages countries in the pais table through a modal dialog with a read-only list of names, an
 * uppercase-only name field and a save button. After setV and setIdioma, Crea_v builds the dialog:
 * componentes adds the input controls, and TbEdo creates md and tb and fills them through
 * consultar_pais. A right-click on a row opens a menu whose items carry that row index. Those
 * items open an edit dialog that renames by looking up the id, or they delete by name. All parts
 * share the md, tb and nb fields.
 */
package IFZ.STATIONS;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db;
import DB.FUNCTIONS.Consultar_valor_db;
import DB.FUNCTIONS.Eliminar_db;
import DB.FUNCTIONS.Update_db;

import FUCTIONS.Clean_tb;
import FUCTIONS.TABLE.JTooltips;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_est;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class addContry implements ActionListener{
/**
 * np is the add dialog built by Crea_v, and mdf is the edit dialog, which ventana_mdf replaces on
 * every call.
 */
private JDialog np,mdf;
private JTextField nb;
private JLabel lnb;
private JButton gua;
private Iconos icon=new Iconos();
private Conexion_derby conn=new Conexion_derby();
private Consultar_db cdb=new Consultar_db();
/**
 * Owner frame for both dialogs, their positioning and the message boxes; setV must run before
 * Crea_v or those calls get a null owner.
 */
private JFrame v;
public void setV(JFrame v) {
	this.v = v;
}
public boolean isIdioma() {
	return idioma;
}
public void setIdioma(boolean idioma) {
	this.idioma = idioma;
}
/**
 * Read into idms only when Crea_v starts, so changing it later has no effect on labels until the
 * dialog is rebuilt.
 */
private boolean idioma;
private idm_ifz_est idms=new idm_ifz_est();
private idm_ifz_cmp idmc=new idm_ifz_cmp();
private DefaultTableModel md;
private JTable tb;
private JScrollPane scroll;

/**
 * setVisible comes last because an application-modal dialog blocks this call until it is hidden,
 * so every component and the table data must already be in place.
 */
public void Crea_v() {
	idms.setIdioma(isIdioma());
	np=new JDialog(v,Dialog.ModalityType.APPLICATION_MODAL);
	np.setIconImage(icon.iconlogo.getImage());
	np.setTitle(idms.alta_pais()[0]);
	np.setSize(350,350);
	np.setLocationRelativeTo(v);
	np.setResizable(false);
	// With no layout manager, each component is placed by its setBounds values inside the 350x350
	// dialog.
	np.setLayout(null); 
	componentes();
    TbEdo(np);
	np.setVisible(true);
}
public void componentes(){
	//Label Nombre de Pais
	lnb=new JLabel();
	lnb.setText(idms.alta_pais()[1]);
	lnb.setBounds(20, 200, 80, 25 );
	np.add(lnb);
	//Caja de texto de nombre de pais
	nb= new JTextField();
	nb.setToolTipText(idms.ttips_alta_pais()[0]);
	nb.setBounds(80, 200, 250, 25);
	// Only typed keys pass through keyTyped, so pasted lowercase text stays as is; insertar_pais
	// calls toUpperCase again before storing.
	nb.addKeyListener(new KeyAdapter() {
		@Override
		public void keyTyped(KeyEvent e) {
			Character c= e.getKeyChar(); 	          
			//Convertir letras a mayusculas
			if(Character.isLetter(c)) {
				e.setKeyChar(Character.toUpperCase(c));
			}   
		}  
});
	np.add(nb);
	//Boton para guardar pais
	gua=new JButton();
	gua.setText(idms.alta_pais()[2]);
	gua.setToolTipText(idms.ttips_alta_pais()[1]);
	gua.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	icon.iconguardar.getImage();
	gua.setIcon(new ImageIcon(icon.iconguardar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
	gua.setBounds(120, 250, 120, 25);
	gua.addActionListener(this);
	np.add(gua);
}
public void TbEdo(JDialog donde){

	//modelo de tabla
		md=new DefaultTableModel() {
			private static final long serialVersionUID = -4023962926947357650L;

			@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}
		};
		tb=new JTooltips(idms.ttips_tb_alta_pais());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),30));
		tb.setRowHeight(25);
		tb.addMouseListener(EvTb());		
		// Both columns must exist before consultar_pais fills rows and before getColumn(0) is
		// sized; called earlier, getColumn(0) would throw.
		String columnas[]= {"#",idms.alta_pais()[3]};
		for(int i=0;i<columnas.length;i++) {
			md.addColumn(columnas[i]);
		}
		consultar_pais();
		tb.getColumnModel().getColumn(0).setMaxWidth(40);
		//scroll donde va la tabla (tb) de pais y nombre
		 scroll=new JScrollPane(tb);
		 scroll.setBounds(5, 5, 335, 180);
		donde.add(scroll);
}	
public MouseAdapter EvTb() {
	@SuppressWarnings("serial")
	MouseAdapter evt=new MouseAdapter() {
		@Override
		public void mouseReleased(MouseEvent e)	{
			int fila=tb.rowAtPoint(e.getPoint());
			// rowAtPoint gives -1 for a release below the last row, which is skipped; the menu
			// also requires exactly one selected row, though fila is the row under the pointer.
			if(fila>-1 && tb.getSelectedRows().length==1) {
				JPopupMenu menu= new JPopupMenu();
				JMenuItem m=new JMenuItem();
				m.setText(idms.alta_pais()[4]);
				m.setToolTipText(idms.ttips_alta_pais()[2]);
				m.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				m.setIcon(new ImageIcon(icon.iconmodificar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
				m.addActionListener(modificar(fila));
				JMenuItem el=new JMenuItem();
				el.setText(idms.alta_pais()[5]);
				el.setToolTipText(idms.ttips_alta_pais()[3]);
				el.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				el.setIcon(new ImageIcon(icon.iconeliminar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
				el.addActionListener(eliminar(fila));
				menu.add(m);menu.add(el);
				// The menu is built on every release but shown only when the release is the
				// platform popup trigger or of the right button (X11 triggers popups on press).
				if(e.isPopupTrigger() || javax.swing.SwingUtilities.isRightMouseButton(e)) {
					menu.show(tb,e.getX(),e.getY());
				}
			}
		}
	};
	return evt;
}
public void ventana_mdf(int fila) {
	mdf=new JDialog(v,Dialog.ModalityType.APPLICATION_MODAL);
	mdf.setTitle(idms.modificar_pais()[0]);
	mdf.setIconImage(icon.iconlogo.getImage());
	mdf.setSize(350,150);
	mdf.setLocationRelativeTo(v);
	mdf.setResizable(false);
	mdf.setLayout(null); 
	JLabel lbn=new JLabel();
	lbn.setText(idms.modificar_pais()[1]);
	lbn.setBounds(10, 20, 60, 25);
	mdf.add(lbn);
	// This local nb hides the field nb, so the add dialog's field is untouched while editing.
	JTextField nb=new JTextField();
    // Prefilled with the name of the row the menu was opened on.
    nb.setText(tb.getValueAt(fila, 1).toString());
	nb.setBounds(70, 20, 250, 25);
	nb.addKeyListener(new KeyAdapter() {
		@Override
		public void keyTyped(KeyEvent e) {
			Character c= e.getKeyChar(); 	          
			//Convertir letras a mayusculas
			if(Character.isLetter(c)) {
				e.setKeyChar(Character.toUpperCase(c));
			}   
		}  
	});
	mdf.add(nb);
	JButton guardar=new JButton();
	guardar.setText(idms.modificar_pais()[2]);
	guardar.setBounds(120, 60, 120, 25);
	guardar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	guardar.setIcon(new ImageIcon(icon.iconguardar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
	guardar.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			if(!(nb.getText().isEmpty())) {
				// The old name is read from the table again, which still shows it because the
				// table is only refreshed after this save.
				Consultar_valor_db c=new Consultar_valor_db("Select id_pais from pais where nombre=?",tb.getValueAt(fila,1).toString());
				// The order matches the placeholders: the new name fills nombre=?, then the
				// looked-up id fills id_pais=?.
				String[] pram= {nb.getText(),c.dato() };
				new Update_db("Update pais set nombre=? where id_pais=?",pram);
				limpiar_tb();
				// Reloading re-sorts the list, so a renamed country moves to its alphabetical
				// position.
				consultar_pais();
				mdf.setVisible(false);	
			}else {
				idmc.setIdioma(isIdioma());
				idmc.optionp();
				v.getToolkit().beep();
				JOptionPane.showMessageDialog(v, idms.modificar_pais()[3], idms.modificar_pais()[4], JOptionPane.ERROR_MESSAGE);
			}
		}
	});
	mdf.add(guardar);
    mdf.setVisible(true);
}
/**
 * fila is captured when the menu is built, so the item acts on the row that was right-clicked,
 * even if the selection changes before it is chosen.
 */
public ActionListener modificar(int fila) {
	ActionListener evt=new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			ventana_mdf(fila);
		}
	};
	return evt;
}
public ActionListener eliminar(int fila) {
	ActionListener evt=new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Deletes every record with this name; Eliminar_db also drops the selected row from the
			// model without querying again, so this row is selected first.
			tb.setRowSelectionInterval(fila, fila);
			new Eliminar_db(tb,"Delete from pais where nombre=?",tb.getValueAt(fila,1).toString());
		}
	};
	return evt;
}
//metodo usado para limpiar la tabla de paises
public void limpiar_tb(){
	Clean_tb limp=new Clean_tb();
	limp.limpiar(md);
}
//metodo usado para consultar los paises y agregarlos a la tabla
public void consultar_pais() {
	// Clearing first keeps repeated calls from appending the same names twice; ORDER BY nombre
	// keeps the list alphabetical.
	limpiar_tb();
	cdb.consultar(md,"Select nombre from pais order by nombre",2);
}
//metodo para insertar a la tabla pais un pais
public void insertar_pais() {
	PreparedStatement stmt=null;
	try {
		stmt=conn.conectar().prepareStatement("Insert into pais(nombre) values (?)");
		// The name is bound as a parameter rather than joined into the SQL; for example, typed
		// "peru" is stored as "PERU".
		stmt.setString(1, nb.getText().toUpperCase());
		stmt.executeUpdate();//Ejecutamos el query
	} catch (SQLException e1) {
		// On failure only the message box appears; in both cases np is then hidden without
		// reloading md, so a new name appears the next time Crea_v builds the table.
		JOptionPane.showMessageDialog(v,idms.alta_pais()[6], idms.alta_pais()[7], JOptionPane.ERROR_MESSAGE);
	}
	//quitar ventana agregar pais
	np.setVisible(false);
}
public boolean validar() {
	// Only a zero-length name is rejected; a name of spaces passes and is inserted.
	if(nb.getText().isEmpty()) {
		v.getToolkit().beep();
		JOptionPane.showMessageDialog(v, idms.alta_pais()[8], idms.alta_pais()[7], JOptionPane.ERROR_MESSAGE);
		return false;
	}else {
		return true;
	}
}
@Override
public void actionPerformed(ActionEvent  e) {
	//evento para guardar un pais
	if(e.getSource()==gua) {
		// gua is the only component in this class registered with this listener, so other sources
		// fall through with no action.
		if(validar()) {insertar_pais();}
	}
}
}
