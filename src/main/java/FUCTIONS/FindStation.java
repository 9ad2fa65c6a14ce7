/*
 * Opens a modal search dialog for a table as soon as it is constructed. Pressing Enter in the
 * field and clicking the button both pass the table and field to
 * SearchSelection.busca_teclado_selecion, then dispose the dialog.
 */
package FUCTIONS;

import FUCTIONS.TABLE.SearchSelection;

import GUI.ICON.Iconos;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class FindStation extends JDialog{

	private static final long serialVersionUID = -4677149342262009021L;
	private JTextField search;
	private JButton bs;
	private Cursores cursor = new Cursores();
	private Iconos icon = new Iconos();
	private SearchSelection sea = new SearchSelection();
	private JTable tb;
	
	public FindStation(JComponent c) {
		super(SwingUtilities.windowForComponent(c));
		// The component passed in must be a JTable; anything else throws ClassCastException.
		tb = (JTable)c;
		setTitle("Buscador...");
		setResizable(false);
		setSize(new Dimension(220, 80));
		setLocationRelativeTo(null);
		setLayout(null);
		setModal(true);
		setModalityType(Dialog.DEFAULT_MODALITY_TYPE);
		ini();
		CerrarJDialog.Cerrar(this);
		// Because the dialog is modal, the constructor does not return until the dialog is
		// disposed.
		setVisible(true);
	}
	
	/**
	 * Menetodo que gener los componentes y su comportamiento
	 */
	private void ini() {
		
		search = new JTextField();
		search.setCursor(cursor.mano());
		search.setBounds(10, 10, 150, 25);
		search.addKeyListener(new KeyAdapter() {			
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode()==KeyEvent.VK_ENTER) {
					sea.busca_teclado_selecion(tb, search);
					dispose();
				}
			}
		});
		add(search);
		
		bs = new JButton();
		bs.setCursor(cursor.mano());
		bs.setIcon(icon.redim(icon.search, 23,23));
		bs.setBounds(160, 10, 50, 25);
		bs.addActionListener((e)->{
			sea.busca_teclado_selecion(tb, search);
			dispose();
		});
		add(bs);
	}
}
