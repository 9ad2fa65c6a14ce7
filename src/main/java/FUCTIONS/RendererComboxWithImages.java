/*
 * Reuses one JLabel for every row. Each call resets the colours, font, icon and text from the list
 * and the two arrays, so nothing from the previous row carries over. The arrays are stored by
 * reference, so later changes to them appear on the next repaint.
 */
package FUCTIONS;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer for ComboxWithImages. The items are Integer positions, and item i shows images[i]
 * with texts[i]. images[0] is null, so the prompt at item 0 shows no icon.
 */
public class RendererComboxWithImages extends JLabel implements ListCellRenderer<Object> {

	private static final long serialVersionUID = -2318637429174950216L;
	private ImageIcon[] images;
	private String[] texts;

	public RendererComboxWithImages(ImageIcon[] images, String[] texts) {
		this.images = images;
		this.texts = texts;
		setOpaque(true);
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		setFont(list.getFont());
		// A value that is not an Integer becomes -1. An index past the end of either array gives a
		// null icon or text instead of throwing, so arrays of different lengths are tolerated.
		int i = value instanceof Integer ? (Integer) value : -1;
		setIcon(i >= 0 && i < images.length ? images[i] : null);
		setText(i >= 0 && i < texts.length ? texts[i] : null);
		return this;
	}
}
