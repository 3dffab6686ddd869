package de.fentemex.dav.client.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows an image at its original size; the preferred size is the image size, so a scroll pane
 * around it can scroll over large images.
 */
public class ImagePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private BufferedImage img;

	public ImagePanel(BufferedImage img) {
		this.img = img;
		// The image must not be null. The preferred size is read once, from the image given here.
		setPreferredSize(new Dimension(img.getWidth(), img.getHeight()));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(img, 0, 0, null);
	}
}
