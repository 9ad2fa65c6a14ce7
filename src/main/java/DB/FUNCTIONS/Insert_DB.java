/*
 * A Swing panel with absolute positioning shows a five-column table and two buttons that share
 * this class as their ActionListener. Insertar lets the user pick a .txt file and appends each of
 * its lines to the table as a row split on whitespace. Limpiar removes the selected row. Only the
 * in-memory table model changes, and nothing here writes to a database.
 */
package DB.FUNCTIONS;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

public class Insert_DB extends JPanel implements ActionListener {

	private static final long serialVersionUID = 2546671878412639978L;
	private DefaultTableModel md;
	private JTable tb;
	private JScrollPane scroll;
	private JButton insertar;
	private JButton limpiar;

	public Insert_DB() {
		// With a null layout each component is placed only by its setBounds call, so every added
		// component needs explicit bounds or it will not appear.
		setLayout(null);
		md = new DefaultTableModel();
		tb = new JTable(md);
		String datos[] = { "Fecha", "PRECIP", "EVAP", "TMAX", "TMIN" };
		for (int i = 0; i < datos.length; i++) {
			md.addColumn(datos[i]);
		}

		scroll = new JScrollPane(tb);
		scroll.setBounds(20, 20, 960, 400);
		add(scroll);

		insertar = new JButton();
		insertar.setText("Insertar");
		insertar.setToolTipText("Inserta los datos en la tabla apartir de un archivo");
		insertar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		insertar.setBounds(20, 500, 120, 25);
		insertar.addActionListener(this);
		add(insertar);

		limpiar = new JButton();
		limpiar.setText("Limpiar");
		limpiar.setToolTipText("Limpiar el contenido de la tabla");
		limpiar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		limpiar.setBounds(450, 500, 120, 25);
		limpiar.addActionListener(this);
		add(limpiar);

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == insertar) {
			JFileChooser abrir = new JFileChooser();
			abrir.setFileFilter(new FileNameExtensionFilter("(.txt)", "txt"));
			int r = abrir.showOpenDialog(null);
			if (r == JFileChooser.APPROVE_OPTION) {
				// The File built from the bare name is replaced on the next line by the full
				// selected file, so only that second value is opened.
				File file = new File(abrir.getSelectedFile().getName());
				file = abrir.getSelectedFile();
				BufferedReader entrada;
				try {
					entrada = new BufferedReader(new FileReader(file));
					String linea = entrada.readLine();
					while (linea != null) {
						// "\\s+" splits on runs of spaces or tabs, so "x  3.2 1.0 30 12" gives
						// five fields. addRow pads or trims the row to the five columns, so extra
						// fields are dropped and missing ones stay empty. A leading space yields
						// an empty first field.
						String rowfields[] = linea.split("\\s+");

						md.addRow(rowfields);
						linea = entrada.readLine();
						// The line is printed after the next read, so the final value printed at
						// end of file is null.
						System.out.println(linea);

					}
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		// Both buttons share this handler, so the event source decides which branch runs.
		if (e.getSource() == limpiar) {
			// Removes only the selected row; with no selection getSelectedRow is -1 and nothing
			// is removed.
			if (tb.getSelectedRow() >= 0) {
				md.removeRow(tb.getSelectedRow());
			}
		}
	}

}
