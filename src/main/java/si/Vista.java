/*
 * Builds the window and sends each button or combo action to the Controlador: a control bar on
 * top, eleven 10x10 grids of text fields in a scroll pane, and seventeen labeled fields below.
 * Buttons that change the relation pass the Modelo the controller returns to mostrar, which fills
 * only the initial grid. The getters hand every grid and field to other code. Grids are always
 * 10x10 whatever dimension is chosen.
 */
package si;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** The main window: the initial matrix, every result of the model and one control per job. */
public class Vista extends JFrame {

	/**
	 * These panels are declared before the grid and field initializers, which add to them. Java
	 * runs field initializers in order, so moving these lines after them would hit null. Four
	 * grids fit per row, and the eight columns hold four label/field pairs.
	 */
	private final JPanel rejillas = new JPanel(new GridLayout(0, 4)), campos = new JPanel(new GridLayout(0, 8)), controles = new JPanel();
	/**
	 * Not final, unlike the panels: the setters can swap in other arrays, but the window keeps
	 * showing the fields rejilla created.
	 */
	private JTextField[][] matrizInicial = rejilla("Matriz inicial"), cierreMin = rejilla("Cierre Min"), cierreProd = rejilla("Cierre Prod"), cierreW = rejilla("Cierre W"),
			homoProdMin = rejilla("Homotecia Prod d1"), homoProdEucl = rejilla("Homotecia Prod euclídea"), homoLucMin = rejilla("Homotecia W d1"), homoLucEucl = rejilla("Homotecia W euclídea"),
			openingM = rejilla("Opening Min"), openingP = rejilla("Opening Prod"), openingW = rejilla("Opening W");
	private final JTextField iterMin = campo("Iteraciones Min"), iterProd = campo("Iteraciones Prod"), iterW = campo("Iteraciones W"),
			d1Min = campo("d1 Min"), d1Prod = campo("d1 Prod"), d1W = campo("d1 W"), euclMin = campo("Euclídea Min"), euclProd = campo("Euclídea Prod"), euclW = campo("Euclídea W"),
			pHomoProdM = campo("p homotecia Prod d1"), dHomoProdM = campo("d1 homotecia Prod"), pHomoProdEucl = campo("p homotecia Prod eucl."), euclHomoProd = campo("Eucl. homotecia Prod"),
			pHomoLucM = campo("p homotecia W d1"), dHomoLucMin = campo("d1 homotecia W"), pHomoLucEucl = campo("p homotecia W eucl."), euclHomoLuc = campo("Eucl. homotecia W");

	public Vista(Controlador controlador) {
		super("Relaciones difusas");
		// The choices 1 to 10 match the 10x10 storage, and dimension starts at 10, the Modelo's
		// default n.
		Integer[] elementos = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
		JComboBox<Integer> dimension = new JComboBox<>(elementos), i = new JComboBox<>(elementos), j = new JComboBox<>(elementos);
		dimension.setSelectedItem(10);
		// Only tells the controller the new size; this listener redraws nothing itself.
		dimension.addActionListener(e -> controlador.registrarDimension((Integer) dimension.getSelectedItem()));
		controles.add(new JLabel("Dimensión"));
		controles.add(dimension);
		boton("Nuevo", e -> mostrar(controlador.nuevoModelo()));
		boton("Reflexiva", e -> mostrar(controlador.crearReflexiva()));
		boton("Simétrica", e -> mostrar(controlador.crearSimetrica()));
		boton("Reflexiva y simétrica", e -> mostrar(controlador.crearRefSim()));
		controles.add(i);
		controles.add(j);
		// Subtracts 1 to turn the 1-based choices into 0-based indexes.
		boton("Permutar", e -> mostrar(controlador.permutar((Integer) i.getSelectedItem() - 1, (Integer) j.getSelectedItem() - 1)));
		// One chooser serves both dialogs, so it keeps the last folder between Cargar and Guardar.
		JFileChooser selector = new JFileChooser();
		boton("Cargar", e -> {
			// Nothing happens unless the user approves a file, and the initial grid is not
			// refreshed here.
			if (selector.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				controlador.cargarmatriz(selector.getSelectedFile());
		});
		boton("Guardar", e -> {
			if (selector.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
				controlador.guardar(selector.getSelectedFile());
		});
		add(controles, BorderLayout.NORTH);
		// Added without a constraint, so it goes to the BorderLayout center and takes the spare
		// space.
		add(new JScrollPane(rejillas));
		add(campos, BorderLayout.SOUTH);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// pack sizes the frame to its components; the caller makes the window visible.
		pack();
	}

	private JTextField[][] rejilla(String titulo) {
		// Fields are added row by row, so fila[j] sits at row i, column j of the panel. The panel
		// joins rejillas in declaration order.
		JPanel panel = new JPanel(new GridLayout(10, 10));
		panel.setBorder(BorderFactory.createTitledBorder(titulo));
		JTextField[][] m = new JTextField[10][10];
		for (JTextField[] fila : m)
			for (int j = 0; j < 10; j++)
				panel.add(fila[j] = new JTextField(3));
		rejillas.add(panel);
		return m;
	}

	/**
	 * The label is added before the field, so they pair up across the eight-column grid.
	 */
	private JTextField campo(String etiqueta) {
		campos.add(new JLabel(etiqueta, JLabel.RIGHT));
		JTextField campo = new JTextField(4);
		campos.add(campo);
		return campo;
	}

	private void boton(String texto, ActionListener accion) {
		JButton boton = new JButton(texto);
		boton.addActionListener(accion);
		controles.add(boton);
	}

	private void mostrar(Modelo modelo) {
		// Reads all 10x10 entries, so cells outside the current dimension show the stored zeros or
		// older values.
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				matrizInicial[i][j].setText(Double.toString(modelo.getModelo()[i][j]));
	}

	JTextField[][] getMatrizInicial() {
		return matrizInicial;
	}

	JTextField[][] getcierreMin() {
		return cierreMin;
	}

	JTextField[][] getcierreProd() {
		return cierreProd;
	}

	JTextField[][] getcierreW() {
		return cierreW;
	}

	JTextField[][] getHomoProdMin() {
		return homoProdMin;
	}

	JTextField[][] getHomoProdEucl() {
		return homoProdEucl;
	}

	JTextField[][] getHomoLucMin() {
		return homoLucMin;
	}

	JTextField[][] getHomoLucEucl() {
		return homoLucEucl;
	}

	JTextField[][] getOpeningM() {
		return openingM;
	}

	JTextField[][] getOpeningP() {
		return openingP;
	}

	JTextField[][] getOpeningW() {
		return openingW;
	}

	/**
	 * The given fields are not added to any panel.
	 */
	void setMatrizInicial(JTextField[][] m) {
		matrizInicial = m;
	}

	void setcierreMin(JTextField[][] m) {
		cierreMin = m;
	}

	void setcierreProd(JTextField[][] m) {
		cierreProd = m;
	}

	void setcierreW(JTextField[][] m) {
		cierreW = m;
	}

	void setHomoProdMin(JTextField[][] m) {
		homoProdMin = m;
	}

	void setHomoProdEucl(JTextField[][] m) {
		homoProdEucl = m;
	}

	void setHomoLucMin(JTextField[][] m) {
		homoLucMin = m;
	}

	void setHomoLucEucl(JTextField[][] m) {
		homoLucEucl = m;
	}

	void setOpeningM(JTextField[][] m) {
		openingM = m;
	}

	void setOpeningP(JTextField[][] m) {
		openingP = m;
	}

	void setOpeningW(JTextField[][] m) {
		openingW = m;
	}

	/**
	 * The result fields are final and have no setters, unlike the grids.
	 */
	JTextField getIterMin() {
		return iterMin;
	}

	JTextField getIterProd() {
		return iterProd;
	}

	JTextField getIterW() {
		return iterW;
	}

	JTextField getD1Min() {
		return d1Min;
	}

	JTextField getD1Prod() {
		return d1Prod;
	}

	JTextField getD1W() {
		return d1W;
	}

	JTextField getEuclMin() {
		return euclMin;
	}

	JTextField getEuclProd() {
		return euclProd;
	}

	JTextField getEuclW() {
		return euclW;
	}

	JTextField getpHomoProdM() {
		return pHomoProdM;
	}

	JTextField getdHomoProdM() {
		return dHomoProdM;
	}

	JTextField getpHomoProdEucl() {
		return pHomoProdEucl;
	}

	JTextField geteuclHomoProd() {
		return euclHomoProd;
	}

	JTextField getpHomoLucM() {
		return pHomoLucM;
	}

	JTextField getdHomoLucMin() {
		return dHomoLucMin;
	}

	JTextField getpHomoLucEucl() {
		return pHomoLucEucl;
	}

	JTextField geteuclHomoLuc() {
		return euclHomoLuc;
	}
}
