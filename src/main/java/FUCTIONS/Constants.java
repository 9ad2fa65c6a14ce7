/*
 * The pattern passed to JTextFieldValidate also matches an empty text and a lone point.
 */
package FUCTIONS;

/**
 * Input field for a calculation constant: only digits and one decimal point are kept.
 */
public class Constants extends JTextFieldValidate {

	private static final long serialVersionUID = -1779830950462733416L;

	public Constants() {
		super("[0-9]*[.]?[0-9]*");
		setHorizontalAlignment(CENTER);
	}
}
