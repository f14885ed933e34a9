/*
 * JUnit 4 tests that join a Controlador, a Modelo and a Vista as Principal does, without showing
 * the window, and drive them through files and the controller's actions. Most checks read the
 * Modelo directly; one reads the text placed in the window. The helpers check T-transitivity and
 * entrywise order with a 1e-9 tolerance over the whole 10x10 storage.
 */
package si;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.DoubleBinaryOperator;

import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class ControladorTest {

	/**
	 * Same t-norms in the same index order as Modelo: Min, Prod, W.
	 */
	static final DoubleBinaryOperator[] T = {Math::min, (a, b) -> a * b, (a, b) -> Math.max(0, a + b - 1)};
	Controlador controlador = new Controlador();
	Vista vista;
	/**
	 * Kept so the tests can read the same instance the controller works on.
	 */
	Modelo modelo = new Modelo();

	@Before
	public void unir() {
		controlador.registrarModelo(modelo);
		vista = new Vista(controlador);
		controlador.registrarVista(vista);
	}

	/** Loads the text as a matrix file; null saves the model's relation and loads it back, as Guardar and Cargar do. */
	void cargar(String texto) throws Exception {
		// Uses a fresh temp file per call, deleted when the JVM exits.
		File archivo = File.createTempFile("matriz", ".txt");
		archivo.deleteOnExit();
		if (texto == null)
			controlador.guardar(archivo);
		else
			Files.writeString(archivo.toPath(), texto);
		controlador.cargarmatriz(archivo);
	}

	static void transitiva(Double[][] c, int t) {
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				for (int k = 0; k < 10; k++)
					assertTrue(T[t].applyAsDouble(c[i][k], c[k][j]) <= c[i][j] + 1e-9);
	}

	static void menor(Double[][] a, Double[][] b) {
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				assertTrue(a[i][j] <= b[i][j] + 1e-9);
	}

	@Test
	public void cargarMuestraResultados() throws Exception {
		// For Min, entry 0,2 becomes max(0.2, min(0.8, 0.5)) = 0.5 in one pass. That change, made
		// at 0,2 and 2,0, gives d1 = 2*0.3 = 0.6 and Euclidean sqrt(2*0.09) = 0.424. Opening Min
		// at 0,1 is 0.2, from column 2, where the two rows hold 0.2 and 0.5.
		cargar("3\n1.0 0.8 0.2\n0.8 1.0 0.5\n0.2 0.5 1.0\n");
		assertEquals("1 1 1 1.0 1.27 1.0 1.09", String.join(" ", vista.getIterMin().getText(), vista.getIterProd().getText(), vista.getIterW().getText(),
				vista.getpHomoProdM().getText(), vista.getpHomoProdEucl().getText(), vista.getpHomoLucM().getText(), vista.getpHomoLucEucl().getText()));
		JTextField[] campos = {vista.getcierreMin()[0][2], vista.getcierreProd()[0][2], vista.getcierreW()[0][2], vista.getcierreW()[0][1],
				vista.getD1Min(), vista.getEuclMin(), vista.getD1Prod(), vista.getEuclProd(), vista.getD1W(), vista.getEuclW(),
				vista.getdHomoProdM(), vista.geteuclHomoProd(), vista.getdHomoLucMin(), vista.geteuclHomoLuc(),
				vista.getOpeningM()[0][1], vista.getOpeningM()[0][2], vista.getOpeningM()[1][2], vista.getOpeningP()[0][1], vista.getOpeningP()[0][2], vista.getOpeningP()[1][2],
				vista.getOpeningW()[0][1], vista.getOpeningW()[0][2], vista.getOpeningW()[1][2]};
		double[] esperados = {0.5, 0.4, 0.3, 0.8, 0.6, 0.424, 0.4, 0.283, 0.2, 0.141, 0.4, 0.21, 0.2, 0.086, 0.2, 0.2, 0.2, 0.4, 0.2, 0.25, 0.7, 0.2, 0.4};
		// The window cuts each number to 4 characters, so 0.19999999999999996 shows as 0.19
		for (int i = 0; i < campos.length; i++)
			assertEquals(esperados[i], Double.parseDouble(campos[i].getText()), 0.011);
	}

	@Test
	public void refSimSeGuardaYCarga() throws Exception {
		controlador.registrarDimension(4);
		Double[][] r = controlador.crearRefSim().getModelo();
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				if (i < 4 && j < 4)
					assertTrue(r[i][j] >= 0 && r[i][j] <= 1 && r[i][j].equals(r[j][i]) && (i != j || r[i][j] == 1));
				else
					assertEquals(0.0, r[i][j], 0);
		cargar(null);
		// cargar replaces the array, so r keeps the saved values, and this checks that
		// Double.toString round-trips each entry exactly.
		assertArrayEquals(r, modelo.getModelo());
	}

	@Test
	public void permutarIntercambiaElementos() throws Exception {
		cargar("3 1 0.1 0.2 0.3 1 0.4 0.5 0.6 1");
		// p keeps the permuted array after the next load replaces modelo's array. Swapping
		// elements 0 and 2 moves entry 0,1 (0.1) to 2,1, which the second matrix lists as 0.1.
		Double[][] p = controlador.permutar(0, 2).getModelo();
		cargar("3 1 0.6 0.5 0.4 1 0.3 0.2 0.1 1");
		assertArrayEquals(modelo.getModelo(), p);
	}

	@Test
	public void cargarInexistenteNoCambiaLaMatriz() {
		String antes = Arrays.deepToString(controlador.crearSimetrica().getModelo());
		// No exception reaches the test, and the relation must stay as it was.
		controlador.cargarmatriz(new File("no/existe.txt"));
		assertEquals(antes, Arrays.deepToString(modelo.getModelo()));
	}

	@Test
	public void cierresTransitivosYNoMenores() throws Exception {
		controlador.nuevoModelo();
		cargar(null);
		Double[][][] cierres = {modelo.getMinT(), modelo.getProdT(), modelo.getWT()};
		for (int t = 0; t < 3; t++) {
			transitiva(cierres[t], t);
			menor(modelo.getModelo(), cierres[t]);
		}
		// This matrix is already transitive for all three t-norms; for Prod, 0.8*0.4 = 0.32 <=
		// 0.4, so no pass changes anything.
		cargar("3 1 0.8 0.4 0.8 1 0.4 0.4 0.4 1");
		assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(modelo.itM, modelo.itP, modelo.itW));
		for (Double[][] c : new Double[][][] {modelo.getMinT(), modelo.getProdT(), modelo.getWT()})
			assertArrayEquals(modelo.getModelo(), c);
	}

	@Test
	public void homoteciasTransitivasYMasCercanas() throws Exception {
		controlador.crearSimetrica();
		cargar(null);
		transitiva(modelo.getHomoD1P(), 1);
		transitiva(modelo.getHomoEuP(), 1);
		transitiva(modelo.getHomoD1W(), 2);
		transitiva(modelo.getHomoEuW(), 2);
		// Holds because p=1 reproduces the closure.
		assertTrue(modelo.getd1HP() <= modelo.getd1P() && modelo.geteuHP() <= modelo.geteuP());
		assertTrue(modelo.getd1HW() <= modelo.getd1W() && modelo.geteuHW() <= modelo.geteuW());
	}

	@Test
	public void openingsTransitivasYNoMayores() throws Exception {
		// The relation is reflexive because every opening has 1 on its diagonal, which menor only
		// accepts against a diagonal of 1.
		controlador.crearReflexiva();
		cargar(null);
		Double[][][] openings = {modelo.getOpeningM(), modelo.getOpeningP(), modelo.getOpeningW()};
		for (int t = 0; t < 3; t++) {
			transitiva(openings[t], t);
			menor(openings[t], modelo.getModelo());
		}
	}
}
