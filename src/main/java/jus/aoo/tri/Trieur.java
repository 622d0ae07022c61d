/*
 * A Swing window that builds an array of generated objects and runs a chosen sorting class on it,
 * showing counters and timing for each run. "Set Data" lists the classes of the triable
 * subpackage, shows a modal dialog, then a worker thread creates the elements through the chosen
 * Triable and publishes the array in t. "Trier" lists the classes of the sort subpackage, shows a
 * second dialog, creates the comparison class named in the operateur field and the chosen Tri, and
 * adds a result panel whose counters a worker thread fills. Each result nests inside the right
 * side of the previous one, tracked by splitPane. "Clear" drops every result and points splitPane
 * back at the root pane, so the data must be set before any sort succeeds.
 */
package jus.aoo.tri;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jus.util.ResourceManager;

public class Trieur extends javax.swing.JFrame {
	private static final long serialVersionUID = 5360570246550937247L;
    /**
     * Prefix for the class names built from the subpackages, e.g. PACKAGE+".sort."+name gives the
     * fully qualified sort class.
     */
    private static final String PACKAGE=Trieur.class.getPackage().getName();   
	/**
	 * Data set built by "Set Data" on a worker thread and read by each sort thread; every sort
	 * uses the same array. It is set only once it is full.
	 */
	private volatile Object[] t;
	/**
	 * Innermost split pane whose right side receives the next result panel; it is null until the
	 * constructor runs clearActionPerformed.
	 */
	private JSplitPane splitPane;
	
	// Shows the modal dialog and returns true only when the first option (OK) was chosen.
	private boolean lire(javax.swing.JDialog dialog, javax.swing.JOptionPane pane ){
		dialog.pack();
		dialog.setVisible(true);		
		// The value is still UNINITIALIZED_VALUE when the dialog was closed without pressing a
		// button.
		Object x= pane.getValue();
	    if(x== javax.swing.JOptionPane.UNINITIALIZED_VALUE ) return false;
	    int i=( (Integer)x).intValue();
	    // Resetting the value matters because a property change fires only when the value changes;
	    // pressing OK twice in a row would otherwise send no event and the dialog would not close.
	    pane.setValue(javax.swing.JOptionPane.UNINITIALIZED_VALUE);
	    if (i==javax.swing.JOptionPane.OK_OPTION)
	    	return true;
	    else
	    	return false;
	}
	
	public Trieur()  {
		initComponents();
		// Sets splitPane to the root pane; without this, the first sort would dereference a null
		// splitPane.
		clearActionPerformed(null);
	}
	
	private void initComponents()  {
		setDataDialog = new javax.swing.JDialog();
		jPanel2 = new javax.swing.JPanel();
		jLabel4 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		nbInstances = new javax.swing.JTextField();
		setDataPane = new javax.swing.JOptionPane();
		trieurDialog = new javax.swing.JDialog();
		jPanel1 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		operateur = new javax.swing.JTextField();
		jLabel3 = new javax.swing.JLabel();                
                showResult = new javax.swing.JCheckBox();
		trieurPane = new javax.swing.JOptionPane();
		jSplitPane1 = new javax.swing.JSplitPane();
		GridLayout gridLayout2 = new GridLayout(3,2);
		jScrollPane1 = new javax.swing.JScrollPane();
		listeInitiale = new javax.swing.JTextArea();
		jMenuBar1 = new javax.swing.JMenuBar();
		File = new javax.swing.JMenu();
		clear = new javax.swing.JMenuItem();
		jSeparator1 = new javax.swing.JSeparator();
		quit = new javax.swing.JMenuItem();
		trieur = new javax.swing.JMenu();
		setData = new javax.swing.JMenuItem();
		trier = new javax.swing.JMenuItem();

		setDataDialog.setModal(true);
                
		jLabel4.setText("triable");
		jPanel2.add(jLabel4);

		jLabel5.setText("nombre d'instances ?");
		jPanel2.add(jLabel5);

		jPanel2.add(nbInstances);
		
		// Rows and columns are changed to 2 and 1 further down; with a nonzero row count
		// GridLayout derives the columns, so the five components end up in two rows of three.
		jPanel2.setLayout(gridLayout2);
		setDataDialog.getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

		setDataPane.setMessageType(javax.swing.JOptionPane.QUESTION_MESSAGE);
		setDataPane.setOptionType(javax.swing.JOptionPane.OK_CANCEL_OPTION);
		// Any property change, including the value set by OK or Cancel, hides the modal dialog,
		// which lets lire return.
		setDataPane.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				setDataPanePropertyChange(evt);
			}
		});

		setDataDialog.getContentPane().add(setDataPane, java.awt.BorderLayout.SOUTH);

		trieurDialog.setModal(true);

		jPanel1.setLayout(new java.awt.GridLayout(3, 2));

		jLabel1.setText("Opérateur de comparaison");
		jPanel1.add(jLabel1);

		jPanel1.add(operateur);

		jLabel3.setText("classe  de tri");
		jPanel1.add(jLabel3);

		showResult.setText("Show result");
                showResult.setDoubleBuffered(true);
                showResult.setSelected(true);
                // The listener does nothing; the sort thread reads isSelected itself once the sort
                // ends.
                showResult.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				showResultActionPerformed(evt);
			}
		});
                
                trieurDialog.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

		trieurPane.setMessageType(javax.swing.JOptionPane.QUESTION_MESSAGE);
		trieurPane.setOptionType(javax.swing.JOptionPane.OK_CANCEL_OPTION);
		trieurPane.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				trieurPanePropertyChange(evt);
			}
		});

		trieurDialog.getContentPane().add(trieurPane, java.awt.BorderLayout.SOUTH);

		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitForm(evt);
			}
		});

		jSplitPane1.setResizeWeight(0.5);
		jSplitPane1.setContinuousLayout(true);
		jScrollPane1.setViewportView(listeInitiale);

		jSplitPane1.setLeftComponent(jScrollPane1);

		getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

		File.setText("File");
		clear.setText("Clear");
		clear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				clearActionPerformed(evt);
			}
		});

		File.add(clear);

		File.add(jSeparator1);

		quit.setText("Quit");
		quit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				quitActionPerformed(evt);
			}
		});

		File.add(quit);

		jMenuBar1.add(File);

		trieur.setText("Trieur");
		setData.setText("Set Data");
		setData.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The model is rebuilt on each Set Data, so the selection returns to the first
				// class found.
				DefaultComboBoxModel cbm = new DefaultComboBoxModel();
				for (String e: ResourceManager.findClass(PACKAGE+".triable", "\\.([^\\.$])*.class")) {
					cbm.addElement(ResourceManager.SimpleClassName(e));
				}
				selectionTriable.setModel(cbm);
				setDataActionPerformed(evt);
				// Runs after the modal dialog closes, so Trier defaults to the comparison class of
				// the data just chosen; with no class found, getSelectedItem is null and toString
				// throws.
				operateur.setText(PACKAGE+".triable."+selectionTriable.getSelectedItem().toString());
			}
		});

		trieur.add(setData);

		trier.setText("Trier");
		trier.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				DefaultComboBoxModel cbm = new DefaultComboBoxModel();
				for (String e: ResourceManager.findClass(PACKAGE+".sort", "\\.([^\\.$])*.class")) {
					cbm.addElement(ResourceManager.SimpleClassName(e));
				}
				// The sort list is rescanned on each Trier in the same way, which resets the
				// selection.
				selectionSort.setModel(cbm);
				trierActionPerformed(evt);
			}
		});
                
		trieur.add(trier);

		jMenuBar1.add(trieur);

		setJMenuBar(jMenuBar1);

		nbInstances.setText("20");
		operateur.setText(PACKAGE+".triable.StringTriable1");
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		// The combo boxes and the Show List box are created by their getters here; the menu
		// handlers use the fields directly and need them to exist.
		jPanel2.add(getSelectionTriable(), null);
		jPanel1.add(getSelectionSort(), null);
		jPanel1.add(showResult, showResult.getName());
		jPanel2.add(getShowList(), null);
		pack();
	}
        
        private void showResultActionPerformed(java.awt.event.ActionEvent evt) {                                           
        
        }

	private void setDataPanePropertyChange(java.beans.PropertyChangeEvent evt)  {                                          
		setDataDialog.setVisible(false);
	}

	private void setDataActionPerformed(java.awt.event.ActionEvent evt)  {                                          
		if (lire(setDataDialog, setDataPane)) {
			new Thread(){
				public void run(){
					try {
						// A non-numeric count throws NumberFormatException and a negative one
						// NegativeArraySizeException; both land in the catch below, and zero
						// publishes an empty array.
						int nb = Integer.parseInt(nbInstances.getText());
						Object[] donnees = new Object[nb];
						@SuppressWarnings("unchecked")
						Triable<Object> x= (Triable<Object>)Class.forName(PACKAGE+".triable."+selectionTriable.getSelectedItem().toString()).newInstance();
						listeInitiale.setText("");
						for (int i=0; i< nb; i++) {
							// The Triable acts as a factory; each call yields one element, and its
							// toString formats that element for display.
							Object e = x.newInstance(); 
							donnees[i] = e;
							if (showList.isSelected())
								listeInitiale.append( i+"\t"+x.toString(e)+"\n");
						}
						// Assigned only after the loop, so a sort never sees a half-filled array
						// and a failure keeps the previous data.
						t = donnees;
					}
					catch(Exception e) {
						JOptionPane.showMessageDialog(null,e);
					}
				}
			}.start();
		}
	}
	
	/**
	 * Removing the root's right component drops the whole chain of nested results at once.
	 */
	private void clearActionPerformed(java.awt.event.ActionEvent evt)  {
		listeInitiale.setText("");
		if(jSplitPane1.getRightComponent()!=null) {
			jSplitPane1.remove(jSplitPane1.getRightComponent());
		}
		splitPane = jSplitPane1;
	}
		
	private void trieurPanePropertyChange(java.beans.PropertyChangeEvent evt)   {                                          
		trieurDialog.setVisible(false);
	}                                         

	@SuppressWarnings("unchecked")
	private void trierActionPerformed(java.awt.event.ActionEvent evt)  {                                      
		if (lire(trieurDialog,trieurPane) ) {
			try {
				// The comparison class comes from the editable field, so it can differ from the
				// one used to build the data; its comparator must accept those elements.
				final Triable<Object> x = (Triable<Object>)Class.forName(operateur.getText()).newInstance();
				final Tri trieur = (Tri)Class.forName(PACKAGE+".sort."+selectionSort.getSelectedItem().toString()).newInstance();
				// The data set as it is now; a later Set Data does not change what this sort shows.
				final Object[] donnees = t;
				if (donnees == null) throw new IllegalStateException("no data, run Set Data first");
				JSplitPane newSplitPane = new JSplitPane();
				// A JSplitPane made with no arguments holds two placeholder buttons; the right one
				// is removed here and the left one is replaced below.
				newSplitPane.remove(newSplitPane.getRightComponent());
				// After two sorts the layout is root[list | p1[result1 | p2[result2 | empty]]].
				splitPane.setRightComponent(newSplitPane);
				
				JPanel jPanel100 = new JPanel();
				jPanel100.setLayout(new BorderLayout());
				
				JPanel jPanel101 = new JPanel();
				// Five rows: the title label and the four counter fields.
				jPanel101.setLayout(new GridLayout(5, 1));

				final JLabel jLabel1011 = new JLabel();
				jPanel101.add(jLabel1011);
				final JTextField counter1011 = new JTextField();
				final JTextField counter1012 = new JTextField();
				final JTextField counter1013 = new JTextField();
				final JTextField counter1014 = new JTextField();
				counter1011.setColumns(10);
				counter1011.setEditable(false);
				jPanel101.add(counter1011);
				counter1012.setColumns(10);
				counter1012.setEditable(false);
				jPanel101.add(counter1012);
				counter1013.setColumns(10);
				counter1013.setEditable(false);
				jPanel101.add(counter1013);
				counter1014.setColumns(10);
				counter1014.setEditable(false);
				jPanel101.add(counter1014);

				final JScrollPane s = new JScrollPane();
				final JTextArea a = new JTextArea();
				s.setViewportView(a);

				jPanel100.add(jPanel101, BorderLayout.NORTH);
				jPanel100.add(s, BorderLayout.CENTER);

				// Moving splitPane inward makes the next result nest inside this one.
				splitPane = newSplitPane;
				splitPane.setLeftComponent(jPanel100);
				jSplitPane1.repaint();

				new Thread(){
					
					public void run(){
						int rang=0;
						// The counters below are read only after trier returns, so they hold the
						// totals for the whole sort.
						Object[] r= trieur.trier(donnees, x.comparator());								
						jLabel1011.setText("co\ufffdt de : "+selectionSort.getSelectedItem().toString()+" ("+selectionTriable.getSelectedItem()+")");
						counter1011.setText("# elts="+donnees.length);
						counter1012.setText("Comp="+x.count());
						counter1013.setText("Affect="+trieur.count());
						// The time is truncated to whole milliseconds, followed by the result of
						// verifying the order of r.
						counter1014.setText("Time="+(int)trieur.time()+"ms - "+Tri.verifier(r, x.comparator()));

						if (!showResult.isSelected()) return;

						// Each sorted element is shown with its rank in the initial list; found slots are cleared so duplicates get distinct ranks.
						LinkedList<Object> l= new LinkedList<Object>(Arrays.asList(donnees));
						for (Object e: r) {
							// indexOf uses equals, so for duplicates it finds the first slot not
							// yet cleared; e.g. initial [b,a,b] sorted to [a,b,b] prints ranks 1,
							// 0, 2.
							rang = l.indexOf(e);
							a.append( rang+"\t"+x.toString(e)+"\n");
							l.set(rang, null);
						}
					}
				}.start();
			}
			catch(Exception e) {
				JOptionPane.showMessageDialog(null,e);
			}
		}
	}                                     

	private void quitActionPerformed(java.awt.event.ActionEvent evt)   {                                     
		// Both Quit and closing the window end the JVM at once, stopping any sort thread still
		// running.
		System.exit(0);
	}                                    

	private void exitForm(java.awt.event.WindowEvent evt)  {
		System.exit(0);
	}


	private javax.swing.JMenu File;
	private javax.swing.JMenuItem clear;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JSplitPane jSplitPane1;
	private javax.swing.JTextArea listeInitiale;
	private javax.swing.JTextField nbInstances;
	private javax.swing.JTextField operateur;
        private javax.swing.JCheckBox showResult ;
	private javax.swing.JMenuItem quit;
	private javax.swing.JMenuItem setData;
	private javax.swing.JDialog setDataDialog;
	private javax.swing.JOptionPane setDataPane;
	private javax.swing.JMenuItem trier;
	private javax.swing.JMenu trieur;
	private javax.swing.JDialog trieurDialog;
	private javax.swing.JOptionPane trieurPane;
	/**
	 * These three components are created lazily by their getters below, which initComponents calls
	 * once.
	 */
	private JCheckBox showList = null;
	private JComboBox selectionTriable = null;
	private JComboBox selectionSort = null;
	
	public static void main(String[] args) {
		// Only builds and shows the window; all further work starts from the menus.
		new Trieur().setVisible(true);
	}
	
	/**
	 * Returns the same check box on each call, creating it on the first.
	 */
	private JCheckBox getShowList()  {		
		if(this.showList == null)  {
			this.showList = new JCheckBox();
			this.showList.setText("Show List");
		}
		return this.showList;
	}
	
	private JComboBox getSelectionTriable()  {		
		if(this.selectionTriable == null)  {
			this.selectionTriable = new JComboBox();
		}
		return this.selectionTriable;
	}
	
	private JComboBox getSelectionSort()  {		
		if(this.selectionSort == null)  {
			this.selectionSort = new JComboBox();
		}
		return this.selectionSort;
	}
	

}
