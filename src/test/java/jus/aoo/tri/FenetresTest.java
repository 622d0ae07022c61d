/*
 * Drives the Trieur and Evaluation windows as a user would: each test starts a window through its
 * main, finds components by walking the Swing tree, answers modal dialogs by setting a JOptionPane
 * value, and polls with attendre until the result shows up. Changes to the windows happen on the
 * event thread through invokeAndWait or invokeLater, while reads poll from the test thread. fermer
 * disposes every window after each test, so each test finds only the frames and dialogs it opened
 * itself.
 */
package jus.aoo.tri;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFrame;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.After;
import org.junit.Test;

/**
 * The jobs of both windows, driven as a user would through the windows that main builds.
 */
public class FenetresTest {

  @After
  public void fermer() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows())
        w.dispose();
    });
  }

  /**
   * With 7 elements, the list must show 7 lines of the form "rank, tab, lower-case letters",
   * numbered from 0. A count of "sept" must then raise a message box holding a
   * NumberFormatException, which is closed so the next test starts clean.
   */
  @Test
  public void setDataListeLesElements() throws Exception {
    Trieur f = trieur();
    setData(f, "7", true);
    String[] lignes = lignes(liste(f), 7);
    for (int i = 0; i < 7; i++)
      assertTrue(lignes[i], lignes[i].matches(i + "\t[a-z]+"));

    setData(f, "sept", true);
    JOptionPane erreur = message(NumberFormatException.class);
    SwingUtilities.invokeAndWait(() -> erreur.setValue(0));
  }

  /**
   * Waits for the message box that shows an exception of that type.
   */
  private static JOptionPane message(Class<?> type) throws Exception {
    return attendre(() -> {
      for (JDialog d : dialogues())
        for (JOptionPane p : trouver(d, JOptionPane.class))
          if (type.isInstance(p.getMessage()))
            return p;
      return null;
    });
  }

  @Test
  public void trierMontreCoutEtResultat() throws Exception {
    Trieur f = trieur();
    trier(f, "TriSelection");
    JOptionPane sansDonnees = message(IllegalStateException.class);
    SwingUtilities.invokeAndWait(() -> sansDonnees.setValue(0));
    assertNull(trouver(f, JSplitPane.class).get(0).getRightComponent());

    // With 30 elements, selection sort compares 29+28+...+1 = 435 times, and it makes 2
    // affectations in each of its 29 passes, which gives 58.
    setData(f, "30", true);
    String[] initiale = lignes(liste(f), 30);
    trier(f, "TriSelection");
    List<JTextField> compteurs = compteurs(f, 4);
    assertEquals("# elts=30", compteurs.get(0).getText());
    assertEquals("Comp=435", compteurs.get(1).getText());
    assertEquals("Affect=58", compteurs.get(2).getText());
    assertTrue(compteurs.get(3).getText().matches("Time=\\d+ms - true"));

    // Each result line must be an unchanged line of the initial list, and each rank must appear
    // only once. The strings must not decrease; starting from "" passes the first line, because ""
    // sorts before any string.
    String[] resultat = lignes(trouver(f, JTextArea.class).get(1), 30);
    boolean[] vu = new boolean[30];
    String precedent = "";
    for (String ligne : resultat) {
      String[] champs = ligne.split("\t");
      int rang = Integer.parseInt(champs[0]);
      assertFalse(ligne, vu[rang]);
      vu[rang] = true;
      assertEquals(initiale[rang], ligne);
      assertTrue(ligne, precedent.compareTo(champs[1]) <= 0);
      precedent = champs[1];
    }

    // Sorted while Set Data still fills a new set: the last full set is sorted.
    setData(f, "30000", true);
    trier(f, "TriSelection");
    // A second sort adds four more counters, so 8 are awaited, and index 4 is that sort's element
    // count.
    compteurs = compteurs(f, 8);
    assertTrue(compteurs.get(4).getText().matches("# elts=(30|30000)"));
    assertTrue(compteurs.get(7).getText().endsWith(" - true"));
  }

  /**
   * Waits until the n-th counter shows the time, and returns the counters.
   */
  private static List<JTextField> compteurs(Trieur f, int n) throws Exception {
    return attendre(() -> {
      List<JTextField> l = trouver(f, JTextField.class);
      return l.size() == n && l.get(n - 1).getText().startsWith("Time=") ? l : null;
    });
  }

  @Test
  public void clearVideTout() throws Exception {
    Trieur f = trieur();
    setData(f, "5", true);
    lignes(liste(f), 5);
    trier(f, "TriInsertion");
    // getLineCount counts the empty line after the last newline, so a count above 5 means all 5
    // sorted lines have been written.
    attendre(() -> trouver(f, JTextArea.class).size() == 2
        && trouver(f, JTextArea.class).get(1).getLineCount() > 5 ? true : null);
    SwingUtilities.invokeAndWait(() -> item(f, "Clear").doClick());
    assertEquals("", liste(f).getText());
    assertNull(trouver(f, JSplitPane.class).get(0).getRightComponent());
    assertEquals(1, trouver(f, JTextArea.class).size());
  }

  /**
   * A step of 100 and a maximum of 300 give the sizes 100, 200 and 300, so each checked sort gives
   * a series of three points. Starting precedent at 0 also requires the first count to be
   * positive.
   */
  @Test
  public void evaluationTraceUneCourbeParTri() throws Exception {
    SwingUtilities.invokeAndWait(() -> Evaluation.main(null));
    Frame e = attendre(() -> montree(Evaluation.class));
    SwingUtilities.invokeAndWait(() -> {
      for (JCheckBox b : trouver(e, JCheckBox.class))
        if (b.getText().startsWith("Tri") || b.getText().equals("Comparaison"))
          b.setSelected(true);
      for (JSlider s : trouver(e, JSlider.class))
        s.setValue(s.getName().equals("Pas") ? 100 : 300);
      bouton(e, "Run").doClick();
    });
    ChartFrame graphe = (ChartFrame) attendre(() -> montree(ChartFrame.class));
    XYSeriesCollection data = (XYSeriesCollection) graphe.getChartPanel().getChart()
        .getXYPlot().getDataset();
    assertEquals(2, data.getSeriesCount());
    for (String tri : new String[] { "TriInsertion", "TriSelection" }) {
      XYSeries serie = data.getSeries(tri);
      assertEquals(3, serie.getItemCount());
      double precedent = 0;
      for (int i = 0; i < 3; i++) {
        int n = 100 * (i + 1);
        assertEquals(n, serie.getX(i).intValue());
        assertTrue(tri, serie.getY(i).doubleValue() > precedent);
        precedent = serie.getY(i).doubleValue();
      }
    }
    // Selection sort compares 299+298+...+1 = 44850 times for 300 elements.
    assertEquals(300 * 299 / 2, data.getSeries("TriSelection").getY(2).intValue());
  }

  private static Trieur trieur() throws Exception {
    SwingUtilities.invokeAndWait(() -> Trieur.main(null));
    return (Trieur) attendre(() -> montree(Trieur.class));
  }

  /**
   * Answers the Set Data dialog with OK.
   */
  private static void setData(Trieur f, String nb, boolean showList) throws Exception {
    JDialog d = ouvrir(f, "Set Data");
    SwingUtilities.invokeAndWait(() -> {
      trouver(d, JTextField.class).get(0).setText(nb);
      trouver(d, JCheckBox.class).get(0).setSelected(showList);
      trouver(d, JOptionPane.class).get(0).setValue(0);
    });
  }

  /**
   * Answers the Trier dialog with OK, for the given sort.
   */
  private static void trier(Trieur f, String tri) throws Exception {
    JDialog d = ouvrir(f, "Trier");
    SwingUtilities.invokeAndWait(() -> {
      trouver(d, JComboBox.class).get(0).setSelectedItem(tri);
      trouver(d, JOptionPane.class).get(0).setValue(0);
    });
  }

  /**
   * Presses a menu item whose action opens a modal dialog, and returns the dialog.
   */
  private static JDialog ouvrir(Trieur f, String texte) throws Exception {
    // invokeLater is needed here: the click shows a modal dialog, and with invokeAndWait the call
    // would not return until that dialog was closed. The first showing dialog is taken to be the
    // one this click opened.
    SwingUtilities.invokeLater(() -> item(f, texte).doClick());
    return attendre(() -> dialogues().isEmpty() ? null : dialogues().get(0));
  }

  /**
   * Looks through the items of every menu, but not inside submenus, and fails with the item's text
   * if none matches.
   */
  private static JMenuItem item(Trieur f, String texte) {
    for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++)
      for (Component c : f.getJMenuBar().getMenu(i).getMenuComponents())
        if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(texte))
          return (JMenuItem) c;
    throw new AssertionError(texte);
  }

  private static AbstractButton bouton(Container c, String texte) {
    for (AbstractButton b : trouver(c, AbstractButton.class))
      if (b.getText().equals(texte))
        return b;
    throw new AssertionError(texte);
  }

  private static JTextArea liste(Trieur f) {
    return trouver(f, JTextArea.class).get(0);
  }

  /**
   * Waits until the area holds n lines, and returns them.
   */
  private static String[] lignes(JTextArea a, int n) throws Exception {
    // split drops the trailing empty string, so the check on the final newline makes sure the last
    // line is complete before the n lines are accepted.
    return attendre(() -> {
      String[] l = a.getText().split("\n");
      return a.getText().endsWith("\n") && l.length == n ? l : null;
    });
  }

  private static List<JDialog> dialogues() {
    List<JDialog> l = new ArrayList<JDialog>();
    for (Window w : Window.getWindows())
      if (w instanceof JDialog && w.isShowing())
        l.add((JDialog) w);
    return l;
  }

  private static Frame montree(Class<?> type) {
    for (Frame f : Frame.getFrames())
      if (type.isInstance(f) && f.isShowing())
        return f;
    return null;
  }

  /**
   * The components of that type under c, in the order of the tree.
   */
  private static <T> List<T> trouver(Container c, Class<T> type) {
    // A component that matches the type and is also a container is both added and searched, so its
    // matching children follow it in the list.
    List<T> l = new ArrayList<T>();
    for (Component e : c.getComponents()) {
      if (type.isInstance(e))
        l.add(type.cast(e));
      if (e instanceof Container)
        l.addAll(trouver((Container) e, type));
    }
    return l;
  }

  /**
   * Polls until the value is not null, for 10 seconds at most.
   */
  private static <T> T attendre(Callable<T> valeur) throws Exception {
    // Tries 200 times with a 50 ms sleep after each failed try. Any non-null value counts, which
    // is why the boolean waits above return null rather than false.
    for (int i = 0; i < 200; i++) {
      T v = valeur.call();
      if (v != null)
        return v;
      Thread.sleep(50);
    }
    throw new AssertionError("time out");
  }
}
