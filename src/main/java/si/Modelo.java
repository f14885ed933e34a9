/*
 * Holds a fuzzy relation and computes, per t-norm index, four results: its transitive closure, the
 * closure's d1 and Euclidean distances to the relation, the nearest homothety of the closure (Prod
 * and W only) and an opening of the relation. calcular fills slot t of the shared result arrays,
 * which stay null until it runs for that t. Loading, random creation and permuting change modelo
 * without recomputing anything.
 */
package si;

import java.io.File;
import java.io.PrintWriter;
import java.util.Scanner;

/**
 * A fuzzy relation on up to 10 elements and its results for the t-norms Min, Prod and W
 * (index 0, 1 and 2 of every result array). Only the top-left n x n block is used.
 */
public class Modelo {

	private int n = 10;
	private Double[][] modelo = vacia();
	private Double[][][] cierre = new Double[3][][], homoD1 = new Double[3][][], homoEu = new Double[3][][], opening = new Double[3][][];
	private Double[] d1 = new Double[3], eu = new Double[3], pd1 = new Double[3], peu = new Double[3], d1H = new Double[3], euH = new Double[3];
	/**
	 * Package-private; calcular returns its count rather than storing it here.
	 */
	Integer itM, itP, itW;

	private static Double[][] vacia() {
		Double[][] m = new Double[10][10];
		for (Double[] fila : m)
			java.util.Arrays.fill(fila, 0.0);
		return m;
	}

	/**
	 * Index 0 is Min, 1 is Prod and any other value is W; a=0.8, b=0.5 gives 0.5, 0.4 and 0.3.
	 */
	private static double t(int t, double a, double b) {
		return t == 0 ? Math.min(a, b) : t == 1 ? a * b : Math.max(0, a + b - 1);
	}

	/**
	 * e=1 gives the d1 distance; e=2 adds the square root for the Euclidean distance.
	 */
	private double distancia(Double[][] a, Double[][] b, int e) {
		double s = 0;
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				s += Math.pow(Math.abs(a[i][j] - b[i][j]), e);
		return e == 2 ? Math.sqrt(s) : s;
	}

	/** Computes the closure, its distances, homotheties (Prod and W) and opening of t-norm t. */
	private int calcular(int t) {
		Double[][] c = modelo;
		int it = 0;
		// Each pass takes the entrywise max of c and c composed with itself under t. The update
		// also runs after the last pass, so c ends as the closure. it counts only passes that
		// raised some entry, so input that is already transitive gives 0.
		for (boolean cambia = true; cambia; c = cierre[t]) {
			cambia = false;
			cierre[t] = vacia();
			for (int i = 0; i < n; i++)
				for (int j = 0; j < n; j++) {
					cierre[t][i][j] = c[i][j];
					for (int k = 0; k < n; k++)
						cierre[t][i][j] = Math.max(cierre[t][i][j], t(t, c[i][k], c[k][j]));
					cambia |= cierre[t][i][j] > c[i][j];
				}
			if (cambia)
				it++;
		}
		d1[t] = distancia(modelo, c, 1);
		eu[t] = distancia(modelo, c, 2);
		// For Min the search below never runs, so these stay MAX_VALUE and homoD1[0] and homoEu[0]
		// stay null.
		d1H[t] = euH[t] = Double.MAX_VALUE;
		// p runs from 1.00 to 10.00 in steps of 0.01. p=1 reproduces the closure, so the best
		// distance never exceeds d1[t] or eu[t], and strict < keeps the smallest p on ties. c=0.5
		// with p=2 gives 0.25 for Prod and 0 for W.
		for (int q = 100; t > 0 && q <= 1000; q++) {
			double p = q / 100.0;
			Double[][] h = vacia();
			for (int i = 0; i < n; i++)
				for (int j = 0; j < n; j++)
					h[i][j] = t == 1 ? Math.pow(c[i][j], p) : Math.max(0, c[i][j] - (p - 1) * (1 - c[i][j]));
			double dh = distancia(modelo, h, 1), eh = distancia(modelo, h, 2);
			if (dh < d1H[t]) {
				d1H[t] = dh;
				pd1[t] = p;
				homoD1[t] = h;
			}
			if (eh < euH[t]) {
				euH[t] = eh;
				peu[t] = p;
				homoEu[t] = h;
			}
		}
		// Built from modelo, not from the closure: each entry is the min over k of how close rows
		// i and j are at column k, with 1 when they are equal, so Prod never divides 0 by 0.
		// a=0.2, b=0.8 gives 0.2 for Min, 0.25 for Prod and 0.4 for W.
		opening[t] = vacia();
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) {
				opening[t][i][j] = 1.0;
				for (int k = 0; k < n; k++) {
					double a = modelo[i][k], b = modelo[j][k];
					opening[t][i][j] = Math.min(opening[t][i][j], a == b ? 1 : t == 0 ? Math.min(a, b) : t == 1 ? Math.min(a, b) / Math.max(a, b) : 1 - Math.abs(a - b));
				}
			}
		return it;
	}

	int calcularMinT() {
		return calcular(0);
	}

	int calcularProdT() {
		return calcular(1);
	}

	int calcularWT() {
		return calcular(2);
	}

	/**
	 * Only changes n; modelo keeps its values, including those outside the new block.
	 */
	void setDimension(int dimension) {
		n = dimension;
	}

	void cargar(File archivo) {
		try (Scanner s = new Scanner(archivo)) {
			// n and modelo change only once all d*d tokens parse. A missing file, a bad token or d
			// above 10 is caught and leaves the model unchanged.
			int d = Integer.parseInt(s.next());
			Double[][] m = vacia();
			for (int i = 0; i < d; i++)
				for (int j = 0; j < d; j++)
					m[i][j] = Double.parseDouble(s.next());
			n = d;
			modelo = m;
		} catch (Exception e) {
			System.err.println("No se puede cargar " + archivo + ": " + e);
		}
	}

	void guardar(File archivo) {
		try (PrintWriter w = new PrintWriter(archivo)) {
			w.println(n);
			for (int i = 0; i < n; i++)
				for (int j = 0; j < n; j++)
					w.print(modelo[i][j] + (j < n - 1 ? " " : "\n"));
		} catch (Exception e) {
			System.err.println("No se puede guardar " + archivo + ": " + e);
		}
	}

	/** A new random relation of the current dimension, values rounded to two decimals. */
	private void aleatoria(boolean reflexiva, boolean simetrica) {
		modelo = vacia();
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				modelo[i][j] = reflexiva && i == j ? 1.0 : simetrica && j < i ? modelo[j][i] : Math.round(Math.random() * 100) / 100.0;
	}

	void nuevo() {
		aleatoria(false, false);
	}

	void reflexiva() {
		aleatoria(true, false);
	}

	void simetrica() {
		aleatoria(false, true);
	}

	void refsim() {
		aleatoria(true, true);
	}

	/**
	 * Swaps the rows, then the columns, so elements i and j (0-based) trade places.
	 */
	void permuta(Integer i, Integer j) {
		Double[] f = modelo[i];
		modelo[i] = modelo[j];
		modelo[j] = f;
		for (Double[] fila : modelo) {
			Double v = fila[i];
			fila[i] = fila[j];
			fila[j] = v;
		}
	}

	Double[][] getModelo() {
		return modelo;
	}

	Double[][] getMinT() {
		return cierre[0];
	}

	Double[][] getProdT() {
		return cierre[1];
	}

	Double[][] getWT() {
		return cierre[2];
	}

	Double[][] getHomoD1P() {
		return homoD1[1];
	}

	Double[][] getHomoD1W() {
		return homoD1[2];
	}

	Double[][] getHomoEuP() {
		return homoEu[1];
	}

	Double[][] getHomoEuW() {
		return homoEu[2];
	}

	Double[][] getOpeningM() {
		return opening[0];
	}

	Double[][] getOpeningP() {
		return opening[1];
	}

	Double[][] getOpeningW() {
		return opening[2];
	}

	Integer getItM() {
		return itM;
	}

	Integer getItP() {
		return itP;
	}

	Integer getItW() {
		return itW;
	}

	Double getd1M() {
		return d1[0];
	}

	Double getd1P() {
		return d1[1];
	}

	Double getd1W() {
		return d1[2];
	}

	Double geteuM() {
		return eu[0];
	}

	Double geteuP() {
		return eu[1];
	}

	Double geteuW() {
		return eu[2];
	}

	Double getpd1P() {
		return pd1[1];
	}

	Double getpd1W() {
		return pd1[2];
	}

	Double getpeuP() {
		return peu[1];
	}

	Double getpeuW() {
		return peu[2];
	}

	Double getd1HP() {
		return d1H[1];
	}

	Double getd1HW() {
		return d1H[2];
	}

	Double geteuHP() {
		return euH[1];
	}

	Double geteuHW() {
		return euH[2];
	}
}
