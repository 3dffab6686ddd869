/*
 * Lays out every page of a PDDocument as a fixed-size placeholder in a centred column, then fills
 * the placeholders with rendered images on a background thread. load() cancels any earlier render
 * thread, rebuilds the layout and starts a new thread that renders the pages in order. Each
 * PagePanel swaps its loading panel for the image on the event thread.
 */
package de.fentemex.dav.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Shows a PDF File. This control renders the PDF pages in a
 * background thread, so the GUI is not blocked.
 */
public class PDFView extends JPanel {

  private static final long serialVersionUID = 1L;

  private Thread thread;

  /**
   * Loads the PDF into this control to render it.
   *
   * @param doc Document
   */
  public void load(PDDocument doc) {
    if (thread != null) {
      thread.interrupt();
      thread = null;
    }
    if (doc == null) {
      removeAll();
      setLayout(new BorderLayout());
    } else {
      removeAll();
      // Column 1 sits between two growing columns, which centres the pages. The rows put 15 px
      // gaps around each page: for 2 pages the string is "15[]15[]15".
      setLayout(new MigLayout("", "[grow][][grow]", "15" + "[]15".repeat(doc.getNumberOfPages())));
      ArrayList<PagePanel> pages = new ArrayList<>();
      for (int i = 0; i < doc.getNumberOfPages(); i++) {
        PagePanel pp = new PagePanel(doc, i, 100f);
        add(pp, "cell 1 " + i);
        pages.add(pp);
      }
      revalidate();
      thread = new Thread(() -> {
        PDFRenderer renderer = new PDFRenderer(doc);
        for (PagePanel pagePanel : pages) {
          // Checked between pages, so an interrupted earlier load stops after the page it is
          // currently rendering.
          if (Thread.interrupted()) {
            return;
          }
          pagePanel.render(renderer);
        }
      });
      thread.start();
    }
  }

  private static class PagePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private int pageIdx;
    private float dpi;
    private BufferedImage img;

    public PagePanel(PDDocument doc, int pageIdx, float dpi) {
      this.pageIdx = pageIdx;
      this.dpi = dpi;
      img = null;
      setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
      setLayout(new BorderLayout());
      add(new LoadingPanel(), BorderLayout.CENTER);

      // Set panel size for page
      PDPage page = doc.getPage(pageIdx);
      // Media box sizes are in points (1/72 inch), so at 100 dpi an A4 width of 595 pt becomes 826
      // px, matching the size of the rendered image.
      int width = (int) (dpi * page.getMediaBox().getWidth() / 72f);
      int height = (int) (dpi * page.getMediaBox().getHeight() / 72f);
      setPreferredSize(new Dimension(width, height));
    }

    public void render(PDFRenderer renderer) {
      try {
        img = renderer.renderImageWithDPI(pageIdx, dpi);
        SwingUtilities.invokeLater(() -> {
          // Removes the LoadingPanel so that the image drawn in paintComponent is no longer
          // covered.
          removeAll();
          repaint();
        });
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    @Override
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (img != null) {
        g.drawImage(img, 0, 0, null);
      }
    }
  }
}
