/*
 * Checks the whole text against a regular expression after each key release. On a mismatch it
 * beeps, draws a red border and shows an error dialog, then strips the offending character and
 * restores the border.
 */
package FUCTIONS;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class JTextFieldValidate extends JTextField {

	private static final long serialVersionUID = -7911400763939897229L;
	
	private Pattern pattern;
	private Border wrongBorder = BorderFactory.createLineBorder(Color.RED);
	private Border defaultBorder;
	private String text="";

	public JTextFieldValidate(String regEx) {
		defaultBorder = getBorder();
		setColumns(15);
		this.pattern = Pattern.compile(regEx);
		this.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyReleased(KeyEvent e) {
				text=String.valueOf(e.getKeyChar());
				validateText();
				e.consume();
			}
		});
	}

	private void validateText() {
		Matcher matcher = pattern.matcher(this.getText());
		if (!matcher.matches()) {
			getToolkit().beep();
			this.setBorder(wrongBorder);
			JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(this),"Carácter inválido", "Error", JOptionPane.ERROR_MESSAGE);
			// Removes every occurrence of the last released character. With pattern [0-9]*, typing
			// 12a leaves 12.
			setText(getText().replace(text, ""));
			this.setBorder(defaultBorder);
		} else {
			this.setBorder(defaultBorder);
		}
	}
}
