/*
 * Builds a Swing window for configuring a benchmark of sorting classes, and leaves the measurement
 * itself to subclasses through run(). Lazily created getters assemble the panels: check boxes for
 * classes found in the sort subpackage, a combo box of classes from the triable subpackage, linked
 * slider and text-field pairs for a step and a maximum size, mutually exclusive criterion boxes
 * and two axis-scale toggles. Pressing Run calls run(), which reads the choices through the
 * selected* accessors, instantiating classes by reflection from their displayed names, and can
 * plot results with createChart, whose axes follow the toggles.
 */
package jus.aoo.tri;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import jus.util.ResourceManager;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.RefineryUtilities;

/**
 * Abstract so that subclasses supply run(); constructing one builds and packs the window but does
 * not make it visible.
 */
public abstract class $Evaluation extends JFrame {

  /**
   * Measurement criteria offered to run(); toString gives the same label as the matching check box
   * text.
   */
  protected enum Critere {
    COMPARAISON("Comparaison"), AFFECTATION("Affectation"), TEMPS("Temps");

    private String denomination;

    private Critere(String d) {
      denomination = d;
    }

    public String toString() {
      return denomination;
    }
  }

  /**
   * Axis scale kinds; createChart picks the scale from the toggle buttons' state rather than from
   * this enum.
   */
  protected enum Echelle {
    LINEAIRE, LOGARITHMIQUE
  };

  private static final long serialVersionUID = -4889256394275483339L;
  /**
   * Base package prefix: the sort and triable subpackages are scanned with it, and the same prefix
   * rebuilds full class names in selectedSorts and selectedSortable.
   */
  private static final String PACKAGE = $Evaluation.class.getPackage().getName();
  private JPanel jContentPane = null;
  private JPanel pasPanel = null;
  private JPanel nbPanel = null;
  private JPanel triablePanel = null;
  private JPanel confPanel = null;
  private JPanel triPanel = null;
  private JPanel criterePanel = null;
  private JSlider pasSlider = null;
  private JLabel pasLabel = null;
  private JTextField pasTextField = null;
  private JLabel nbLabel = null;
  private JSlider nbSlider = null;
  private JTextField nbTextField = null;
  private JComboBox triableComboBox = null;
  private JLabel triableLabel = null;
  private JPanel buttonPanel = null;
  private JButton runButton = null;
  private JCheckBox comparaisonCheckBox = null;
  private JCheckBox affectationCheckBox = null;
  private JCheckBox tempsCheckBox = null;
  private ButtonGroup group = null;
  private JPanel AxePanel = null;

  private JToggleButton EchelleVerticale = null;
  private JToggleButton EchelleHorizontal = null;

  /**
   * Overwritten on every createChart call; earlier chart windows are not disposed and remain open
   * as separate frames.
   */
  private ChartFrame chartFrame;
  private JFreeChart jfreechart;

  /**
   * This is the default constructor
   */
  protected $Evaluation() throws HeadlessException {
    super();
    // initialize builds the whole component tree by calling the lazy getters below.
    initialize();
  }

  /**
   * This method initializes pasPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPasPanel() {
    // Each getter creates its component on first call and caches it in the field, so later calls
    // return the same instance.
    if (pasPanel == null) {
      pasPanel = new JPanel();
      pasLabel = new JLabel();
      pasLabel.setText("    Pas");
      pasLabel.setToolTipText("");
      pasPanel.add(pasLabel, null);
      pasPanel.add(getPasSlider(), null);
      // The slider and text-field listeners write to each other's fields, so both are created here
      // before any event can fire.
      pasPanel.add(getPasTextField(), null);
    }
    return pasPanel;
  }

  /**
   * This method initializes nbPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getNbPanel() {
    if (nbPanel == null) {
      nbLabel = new JLabel();
      nbPanel = new JPanel();
      nbLabel.setText("nb elts");
      nbPanel.add(nbLabel, null);
      nbPanel.add(getNbSlider(), null);
      nbPanel.add(getNbTextField(), null);
    }
    return nbPanel;
  }

  /**
   * This method initializes triablePanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getTriablePanel() {
    if (triablePanel == null) {
      triableLabel = new JLabel();
      triablePanel = new JPanel();
      triableLabel.setText("Triable");
      triablePanel.add(triableLabel, null);
      triablePanel.add(getTriableComboBox(), null);
    }
    return triablePanel;
  }

  /**
   * This method initializes confPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getConfPanel() {
    if (confPanel == null) {
      GridLayout gridLayout2 = new GridLayout();
      confPanel = new JPanel();
      confPanel.setLayout(gridLayout2);
      // With the default of zero columns, four rows stack the step, size, triable and button
      // panels vertically in one column.
      gridLayout2.setRows(4);
      confPanel.add(getPasPanel(), null);
      confPanel.add(getNbPanel(), null);
      confPanel.add(getTriablePanel(), null);
      confPanel.add(getButtonPanel(), null);
    }
    return confPanel;
  }

  /**
   * This method initializes triPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getTriPanel() {
    if (triPanel == null) {
      triPanel = new JPanel();
      triPanel.setLayout(new BoxLayout(triPanel, javax.swing.BoxLayout.Y_AXIS));
      // One check box per class name that ResourceManager.findClass reports under the sort
      // subpackage for this pattern.
      for (String e : ResourceManager
          .findClass(PACKAGE + ".sort", "\\.([^\\.$])*.class")) {
        // The box text is the simple class name; selectedSorts turns this text back into a class
        // name, so it must stay unchanged.
        triPanel.add(new JCheckBox(ResourceManager.SimpleClassName(e)));
      }
    }
    return triPanel;
  }

  private ButtonGroup getGroup() {
    // Grouping the three criterion boxes makes them mutually exclusive, so selectedCriterion sees
    // at most one selected.
    if (group == null) {
      group = new ButtonGroup();
      group.add(getComparaisonCheckBox());
      group.add(getAffectationCheckBox());
      group.add(getTempsCheckBox());
    }
    return group;
  }

  /**
   * This method initializes criterePanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getCriterePanel() {
    if (criterePanel == null) {
      criterePanel = new JPanel();
      // The field is already set at this point, so this inner getCriterePanel() call returns the
      // same panel instead of recursing again.
      criterePanel
          .setLayout(new BoxLayout(getCriterePanel(), BoxLayout.Y_AXIS));
      criterePanel.add(getComparaisonCheckBox(), null);
      criterePanel.add(getAffectationCheckBox(), null);
      criterePanel.add(getTempsCheckBox(), null);
    }
    return criterePanel;
  }

  /**
   * This method initializes pasSlider
   * 
   * @return javax.swing.JSlider
   */
  private JSlider getPasSlider() {
    if (pasSlider == null) {
      // Each setter is clamped against the model's current bounds, so this order matters; the
      // value ends at the minimum, 100, matching the text field's initial "100".
      pasSlider = new JSlider();
      pasSlider.setSnapToTicks(true);
      pasSlider.setExtent(100);
      pasSlider.setValue(100);
      pasSlider.setMinimum(100);
      pasSlider.setPaintLabels(true);
      pasSlider.setMaximum(10000);
      pasSlider.setName("Pas");
      pasSlider.addChangeListener(new javax.swing.event.ChangeListener() {
        public void stateChanged(javax.swing.event.ChangeEvent e) {
          // Keeps the text field showing the slider value after every change, including changes
          // made from the text field.
          pasTextField.setText(Integer.toString(pasSlider.getValue()));
        }
      });
    }
    return pasSlider;
  }

  /**
   * This method initializes pasTextField
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getPasTextField() {
    if (pasTextField == null) {
      pasTextField = new JTextField();
      pasTextField.setPreferredSize(new Dimension(50, 20));
      pasTextField.setText("100");
      pasTextField.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(java.awt.event.KeyEvent e) {
          // The text must parse as an int, or Integer.parseInt throws NumberFormatException. The
          // slider clamps the value, and its change listener then rewrites the field: typing 50
          // leaves the slider at 100 and the field showing "100".
          pasSlider.setValue(Integer.parseInt(pasTextField.getText()));
        }
      });
    }
    return pasTextField;
  }

  /**
   * This method initializes nbSlider
   * 
   * @return javax.swing.JSlider
   */
  private JSlider getNbSlider() {
    if (nbSlider == null) {
      nbSlider = new JSlider();
      // The maximum is set before the minimum, so the default value 50 is raised to 100. An extent
      // of 100 then caps the reachable value at 1000000 - 100 = 999900.
      nbSlider.setMaximum(1000000);
      nbSlider.setMinimum(100);
      nbSlider.setSnapToTicks(true);
      nbSlider.setPaintLabels(false);
      nbSlider.setName("nb elts");
      nbSlider.setExtent(100);
      nbSlider.addChangeListener(new javax.swing.event.ChangeListener() {
        public void stateChanged(javax.swing.event.ChangeEvent e) {
          nbTextField.setText(Integer.toString(nbSlider.getValue()));
        }
      });
    }
    return nbSlider;
  }

  /**
   * This method initializes nbTextField
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getNbTextField() {
    if (nbTextField == null) {
      nbTextField = new JTextField();
      nbTextField.setPreferredSize(new Dimension(50, 20));
      nbTextField.setText("100");
      nbTextField.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(java.awt.event.KeyEvent e) {
          // Same round trip as the step field: the value is clamped by nbSlider, then written back
          // by its change listener.
          nbSlider.setValue(Integer.parseInt(nbTextField.getText()));
        }
      });
    }
    return nbTextField;
  }

  /**
   * This method initializes triableComboBox
   * 
   * @return javax.swing.JComboBox
   */
  private JComboBox getTriableComboBox() {
    if (triableComboBox == null) {
      triableComboBox = new JComboBox();
      DefaultComboBoxModel cbm = new DefaultComboBoxModel();
      // The item strings are simple class names from the triable subpackage; selectedSortable
      // loads the selected one by name.
      for (String e : ResourceManager
          .findClass(PACKAGE + ".triable", "\\.([^\\.$])*.class")) {
        cbm.addElement(ResourceManager.SimpleClassName(e));
      }
      triableComboBox.setModel(cbm);
    }
    return triableComboBox;
  }

  /**
   * This method initializes buttonPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getButtonPanel() {
    if (buttonPanel == null) {
      buttonPanel = new JPanel();
      buttonPanel.add(getRunButton(), null);
    }
    return buttonPanel;
  }

  /**
   * This method initializes runButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getRunButton() {
    if (runButton == null) {
      runButton = new JButton();
      runButton.setText("Run");
      runButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          try {
            // Runs on the event dispatch thread, so the window does not repaint until run returns;
            // any exception is only printed, not rethrown.
            run();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      });
    }
    return runButton;
  }

  /**
   * This method initializes comparaisonCheckBox
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getComparaisonCheckBox() {
    if (comparaisonCheckBox == null) {
      comparaisonCheckBox = new JCheckBox();
      comparaisonCheckBox.setText("Comparaison");
      comparaisonCheckBox.setName("comparaisonCheckBox");
    }
    return comparaisonCheckBox;
  }

  /**
   * This method initializes affectationCheckBox
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getAffectationCheckBox() {
    if (affectationCheckBox == null) {
      affectationCheckBox = new JCheckBox();
      affectationCheckBox.setText("Affectation");
      affectationCheckBox.setName("affectationCheckBox");
    }
    return affectationCheckBox;
  }

  /**
   * This method initializes tempsCheckBox
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getTempsCheckBox() {
    if (tempsCheckBox == null) {
      tempsCheckBox = new JCheckBox();
      tempsCheckBox.setText("Temps");
      tempsCheckBox.setName("tempsCheckBox");
      // Preselected so that selectedCriterion returns TEMPS until the user picks another box.
      tempsCheckBox.setSelected(true);
    }
    return tempsCheckBox;
  }

  /**
   * This method initializes EchelleVerticale
   * 
   * @return javax.swing.JToggleButton
   */
  private JToggleButton getEchelleVerticale() {
    if (EchelleVerticale == null) {
      EchelleVerticale = new JToggleButton();
      EchelleVerticale.setText("Echelle Verticale Lin\ufffdaire");
      EchelleVerticale.setSelected(false);
      EchelleVerticale
          .addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent e) {
              // Only the label changes here; createChart reads isSelected when a chart is built,
              // so toggling does not affect a chart already shown.
              EchelleVerticale.setText(EchelleVerticale.isSelected() ? "Echelle Verticale Logarithmique"
                  : "Echelle Verticale Lin\ufffdaire");
            }
          });
    }
    return EchelleVerticale;
  }

  /**
   * This method initializes EchelleHorizontal
   * 
   * @return javax.swing.JToggleButton
   */
  private JToggleButton getEchelleHorizontal() {
    if (EchelleHorizontal == null) {
      EchelleHorizontal = new JToggleButton();
      EchelleHorizontal.setText("Echelle Horizontale Lin\ufffdaire");
      EchelleHorizontal.setSelected(false);
      EchelleHorizontal
          .addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent e) {
              EchelleHorizontal.setText(EchelleHorizontal.isSelected() ? "Echelle Horizontale Logarithmique"
                  : "Echelle Horizontale Lin\ufffdaire");
            }
          });
    }
    return EchelleHorizontal;
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    this.setContentPane(getJContentPane());
    this.setTitle("JFrame");
    // pack sizes the frame to the preferred sizes of the panels built just above.
    this.pack();
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent e) {
        // Closing this window ends the whole JVM, including any chart windows still open.
        System.exit(0);
      }
    });
  }

  /**
   * This method initializes jContentPane
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJContentPane() {
    if (jContentPane == null) {
      jContentPane = new JPanel();
      jContentPane.setLayout(new BorderLayout());
      jContentPane.add(getTriPanel(), BorderLayout.WEST);
      jContentPane.add(getConfPanel(), BorderLayout.CENTER);
      jContentPane.add(getCriterePanel(), BorderLayout.EAST);
      jContentPane.add(getAxePanel(), BorderLayout.NORTH);
      // Called after the three criterion boxes exist, so the group wraps the same instances shown
      // in criterePanel.
      getGroup();
    }
    return jContentPane;
  }

  /**
   * This method initializes AxePanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getAxePanel() {
    if (AxePanel == null) {
      AxePanel = new JPanel();
      AxePanel.setLayout(new GridBagLayout());
      AxePanel.setName("AxePanel");
      // Default GridBagConstraints place each component after the previous one, so the two toggles
      // sit side by side on one row.
      AxePanel.add(getEchelleHorizontal(), new GridBagConstraints());
      AxePanel.add(getEchelleVerticale(), new GridBagConstraints());
    }
    return AxePanel;
  }

  protected void createChart(String titre, String titreV, String titreH,
      XYSeriesCollection data) {
    // Axis labels are empty because both axes are replaced below by axes carrying titreV and
    // titreH.
    jfreechart = ChartFactory.createXYLineChart(titre, "", "", data,
        PlotOrientation.VERTICAL, true, true, false);
    jfreechart.setBackgroundPaint(java.awt.Color.WHITE);
    XYPlot xyplot = jfreechart.getXYPlot();
    xyplot.setBackgroundPaint(Color.lightGray);
    xyplot.setAxisOffset(new RectangleInsets(5D, 5D, 5D, 5D));
    xyplot.setDomainGridlinePaint(Color.white);
    xyplot.setRangeGridlinePaint(Color.white);

    xyplot.setDomainCrosshairLockedOnData(true);
    xyplot.setDomainCrosshairVisible(true);
    xyplot.setRangeCrosshairLockedOnData(true);
    xyplot.setRangeCrosshairVisible(true);

    // A logarithmic or linear range axis, chosen from the vertical toggle at the moment the chart
    // is built; ticks are restricted to integer units.
    ValueAxis axeVertical = EchelleVerticale.isSelected() ? new LogarithmicAxis(titreV)
        : new NumberAxis(titreV);
    axeVertical.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
    xyplot.setRangeAxis(0, axeVertical);

    ValueAxis axeHorizontal = EchelleHorizontal.isSelected() ? new LogarithmicAxis(titreH)
        : new NumberAxis(titreH);
    // The horizontal range is fixed to the data's domain bounds, with intervals included.
    axeHorizontal.setRange(data.getDomainLowerBound(true), data.getDomainUpperBound(true));
    xyplot.setDomainAxis(0, axeHorizontal);

    this.chartFrame = new ChartFrame("Evaluation", jfreechart, true);
    // pack sizes the frame from this preferred size, so the window opens at 500 by 270 rather than
    // the size set on the next line.
    chartFrame.setPreferredSize(new Dimension(500, 270));
    chartFrame.setSize(new java.awt.Dimension(821, 482));
    chartFrame.pack();
    RefineryUtilities.centerFrameOnScreen(chartFrame);
    chartFrame.setVisible(true);

  }

  @SuppressWarnings("unchecked")
  protected <T> Triable<? super T> selectedSortable() throws Exception {
    // Rebuilds the full class name from the selected combo item and creates it with a no-argument
    // constructor; there must be a selected item, and the cast is unchecked.
    return (jus.aoo.tri.Triable<? super T>) Class
        .forName(
            PACKAGE + ".triable." + getTriableComboBox().getSelectedItem()
                .toString()).newInstance();

  }

  protected int selectedPace() {
    return getPasSlider().getValue();
  }

  protected int selectedMaxSize() {
    return getNbSlider().getValue();
  }

  protected List<Tri> selectedSorts() throws Exception {
    List<Tri> tris = new LinkedList<Tri>();
    for (Component e : getTriPanel().getComponents()) {
      // Relies on triPanel holding only the check boxes added in getTriPanel; the list follows
      // their order in the panel.
      AbstractButton b = (AbstractButton) e;
      if (b.isSelected())
        tris.add((Tri) Class.forName(PACKAGE + ".sort." + b.getText())
            .newInstance());
    }
    return tris;
  }

  protected Critere selectedCriterion() {
    // Checks the boxes in a fixed order and returns the first selected; returns null when none is
    // selected.
    if (getComparaisonCheckBox().isSelected())
      return Critere.COMPARAISON;
    else if (getAffectationCheckBox().isSelected())
      return Critere.AFFECTATION;
    else if (getTempsCheckBox().isSelected())
      return Critere.TEMPS;
    else
      return null;
  }

  /**
   * Subclasses perform the benchmark here, typically reading the selected* values and calling
   * createChart.
   */
  protected abstract void run() throws Exception;
}
