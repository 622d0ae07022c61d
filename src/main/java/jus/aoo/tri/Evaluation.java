package jus.aoo.tri;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Evaluation window: charts the chosen criterion of each checked sort against the number of
 * elements, from the step up to the largest size.
 */
public class Evaluation extends $Evaluation {
  private static final long serialVersionUID = 1L;

  /**
   * Sorts a new data set of each size with each checked sort and charts the chosen cost.
   */
  protected void run() throws Exception {
    Critere critere = selectedCriterion();
    int pas = selectedPace(), max = selectedMaxSize();
    XYSeriesCollection data = new XYSeriesCollection();
    for (Tri tri : selectedSorts()) {
      XYSeries serie = new XYSeries(tri.getClass().getSimpleName());
      for (int n = pas; n <= max; n += pas) {
        Triable<? super Object> triable = selectedSortable();
        Object[] t = new Object[n];
        for (int i = 0; i < n; i++)
          t[i] = triable.newInstance();
        tri.trier(t, triable.comparator());
        switch (critere) {
        case COMPARAISON:
          serie.add(n, triable.count());
          break;
        case AFFECTATION:
          serie.add(n, tri.count());
          break;
        default:
          serie.add(n, tri.time());
        }
      }
      data.addSeries(serie);
    }
    createChart("Evaluation : " + critere, critere.toString(), "nb elts", data);
  }

  /**
   * Shows the evaluation window.
   */
  public static void main(String[] args) {
    new Evaluation().setVisible(true);
  }
}
