/*
 * Keeps a Swing view of text-field grids in step with a model of Double matrices and derived
 * scalar results. registrarModelo and registrarVista must run before any other method, since both
 * fields start null and every other method dereferences one of them. cargarmatriz loads a file
 * into the model, runs the three calculations, and calls asociarVistaModelo, which copies each
 * matrix cell and result into the view as text. The remaining methods hand a request to the model
 * and return that same model instance.
 */
package si;

import java.io.File;

import javax.swing.JTextField;

public class Controlador {

	/**
	 * Set only through registrarModelo and registrarVista; the empty constructor leaves both null.
	 */
	private Modelo modelo;
	private Vista vista;

	public Controlador() {
	}

	/**
	 * The loop always walks a fixed 10 by 10 block, whatever size was passed to
	 * registrarDimension. So every grid and matrix returned by the getters must be at least 10 by
	 * 10, or an ArrayIndexOutOfBoundsException is thrown. Every matrix cell must also be non-null,
	 * because Double.toString(double) unboxes it.
	 */
	public void asociarVistaModelo() {

		JTextField[][] matrizInicial = vista.getMatrizInicial();
		JTextField[][] matrizCierreMin = vista.getcierreMin();
		JTextField[][] matrizCierreProd = vista.getcierreProd();
		JTextField[][] matrizCierreW = vista.getcierreW();
		JTextField[][] matrizHomoProdMin = vista.getHomoProdMin();
		JTextField[][] matrizHomoProdEucl = vista.getHomoProdEucl();
		JTextField[][] matrizHomoLucMin = vista.getHomoLucMin();
		JTextField[][] matrizHomoLucEucl = vista.getHomoLucEucl();
		JTextField[][] matrizOpeningM = vista.getOpeningM();
		JTextField[][] matrizOpeningP = vista.getOpeningP();
		JTextField[][] matrizOpeningW = vista.getOpeningW();
		
		Double[][] matrizValores = modelo.getModelo();
		Double[][] matrizMinT = modelo.getMinT();
		Double[][] matrizProdT = modelo.getProdT();
		Double[][] matrizWT = modelo.getWT();
		Double[][] matrizHomoD1P= modelo.getHomoD1P();
		Double[][] matrizHomoD1W= modelo.getHomoD1W();
		Double[][] matrizHomoEuP= modelo.getHomoEuP();
		Double[][] matrizHomoEuW= modelo.getHomoEuW();
		Double[][] matrizOpeningMinT= modelo.getOpeningM();
		Double[][] matrizOpeningProdT= modelo.getOpeningP();
		Double[][] matrizOpeningWT= modelo.getOpeningW();

		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// The initial matrix is shown in full; only the eleven derived grids below are cut
				// to four characters.
				matrizInicial[i][j].setText(Double.toString(matrizValores[i][j]));
				matrizCierreMin[i][j].setText(Double.toString(matrizMinT[i][j]));
				matrizCierreProd[i][j].setText(Double.toString(matrizProdT[i][j]));
				matrizCierreW[i][j].setText(Double.toString(matrizWT[i][j]));
				matrizHomoProdMin[i][j].setText(Double.toString(matrizHomoD1P[i][j]));
				// The pairing crosses the order of declarations: D1W fills the LucMin grid and EuP
				// fills the ProdEucl grid. Keep these pairs if the lines are reordered.
				matrizHomoLucMin[i][j].setText(Double.toString(matrizHomoD1W[i][j]));
				matrizHomoProdEucl[i][j].setText(Double.toString(matrizHomoEuP[i][j]));
				matrizHomoLucEucl[i][j].setText(Double.toString(matrizHomoEuW[i][j]));
				matrizOpeningM[i][j].setText(Double.toString(matrizOpeningMinT[i][j]));
				matrizOpeningP[i][j].setText(Double.toString(matrizOpeningProdT[i][j]));
				matrizOpeningW[i][j].setText(Double.toString(matrizOpeningWT[i][j]));
				
				// Result cells show at most 4 characters
				String aux = matrizCierreMin[i][j].getText();
				// The value is cut, not rounded. For example, Double.toString(0.129) gives
				// "0.129", and end = 4 shows "0.12". "1.0" has length 3, so it stays whole, and
				// substring(0, 3) returns it unchanged.
				int end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizCierreMin[i][j].setText(aux);
				aux = matrizCierreProd[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizCierreProd[i][j].setText(aux);
				aux = matrizCierreW[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizCierreW[i][j].setText(aux);
				aux = matrizHomoProdMin[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizHomoProdMin[i][j].setText(aux);
				aux = matrizHomoProdEucl[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizHomoProdEucl[i][j].setText(aux);
				aux = matrizHomoLucMin[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizHomoLucMin[i][j].setText(aux);
				aux = matrizHomoLucEucl[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizHomoLucEucl[i][j].setText(aux);
				aux = matrizOpeningM[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizOpeningM[i][j].setText(aux);
				aux = matrizOpeningP[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizOpeningP[i][j].setText(aux);
				aux = matrizOpeningW[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizOpeningW[i][j].setText(aux);
				
			}
		}
		
		// These scalars are printed with toString, so each getter must return a non-null object.
		vista.getEuclMin().setText(getModelo().geteuM().toString());
		vista.getEuclProd().setText(getModelo().geteuP().toString());
		vista.getEuclW().setText(getModelo().geteuW().toString());
		
		// The iteration counts are the only results left untruncated below, so they show their
		// full text.
		vista.getIterMin().setText(getModelo().getItM().toString());
		vista.getIterProd().setText(getModelo().getItP().toString());
		vista.getIterW().setText(getModelo().getItW().toString());
		
		vista.getD1Min().setText(getModelo().getd1M().toString());
		vista.getD1Prod().setText(getModelo().getd1P().toString());
		vista.getD1W().setText(getModelo().getd1W().toString());
		
		vista.getpHomoLucEucl().setText(modelo.getpeuW().toString());
		vista.getpHomoLucM().setText(modelo.getpd1W().toString());
		vista.getpHomoProdEucl().setText(modelo.getpeuP().toString());
		vista.getpHomoProdM().setText(modelo.getpd1P().toString());
		
		vista.getdHomoLucMin().setText(modelo.getd1HW().toString());
		vista.getdHomoProdM().setText(modelo.getd1HP().toString());
		
		vista.geteuclHomoLuc().setText(modelo.geteuHW().toString());
		vista.geteuclHomoProd().setText(modelo.geteuHP().toString());

		// Applies the same four-character cut as the grids to every scalar field except the
		// iteration counts. The text is read back from the field rather than from the model, so
		// the cut always applies to the exact string that was just displayed.
		String aux = vista.getpHomoLucEucl().getText();
		int end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getpHomoLucEucl().setText(aux);
		aux = vista.getpHomoLucM().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getpHomoLucM().setText(aux);
		aux = vista.getpHomoProdEucl().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getpHomoProdEucl().setText(aux);
		aux = vista.getpHomoProdM().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getpHomoProdM().setText(aux);
		
		aux = vista.getdHomoLucMin().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getdHomoLucMin().setText(aux);
		aux = vista.getdHomoProdM().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getdHomoProdM().setText(aux);
		
		aux = vista.geteuclHomoLuc().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.geteuclHomoLuc().setText(aux);
		aux = vista.geteuclHomoProd().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.geteuclHomoProd().setText(aux);
		
		aux = vista.getD1Min().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getD1Min().setText(aux);
		aux = vista.getD1Prod().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getD1Prod().setText(aux);
		aux = vista.getD1W().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getD1W().setText(aux);
		
		aux = vista.getEuclMin().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getEuclMin().setText(aux);
		aux = vista.getEuclProd().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getEuclProd().setText(aux);
		aux = vista.getEuclW().getText();
		end = aux.length();
		if (end > 4) end=4;
		aux = aux.substring(0, end);
		vista.getEuclW().setText(aux);
		
		// These setters receive the same array references fetched at the top, whose fields were
		// already edited in place.
		vista.setMatrizInicial(matrizInicial);
		vista.setcierreMin(matrizCierreMin);
		vista.setcierreProd(matrizCierreProd);
		vista.setcierreW(matrizCierreW);
		vista.setHomoLucEucl(matrizHomoLucEucl);
		vista.setHomoLucMin(matrizHomoLucMin);
		vista.setHomoProdEucl(matrizHomoProdEucl);
		vista.setHomoProdMin(matrizHomoProdMin);
		vista.setOpeningM(matrizOpeningM);
		vista.setOpeningP(matrizOpeningP);
		vista.setOpeningW(matrizOpeningW);
	}

	public void registrarModelo(Modelo m) {
		modelo = m;
	}

	public void registrarVista(Vista v) {
		vista = v;
	}
	
	/**
	 * Passes the value straight to the model. It does not resize the view, and asociarVistaModelo
	 * still iterates over 10 rows and 10 columns.
	 */
	void registrarDimension(int dimension){
		modelo.setDimension(dimension);
	}

	Modelo getModelo() {
		return modelo;
	}
	
	/**
	 * This and the other builder methods change the registered model in place and return it. They
	 * do not refresh the view, so the caller must call asociarVistaModelo to show the new values.
	 */
	Modelo nuevoModelo(){
		modelo.nuevo();
		return modelo;
	}
	
	Modelo crearReflexiva(){
		modelo.reflexiva();
		return modelo;
	}

	Modelo crearSimetrica() {
		modelo.simetrica();
		return modelo;
	}

	/**
	 * The order matters: loading first lets the calculations see the new data. Each calculation's
	 * return value goes into a field that asociarVistaModelo later shows through getItM, getItP
	 * and getItW. The view is updated last so that it reads the computed results.
	 */
	void cargarmatriz(File archivo) {
		modelo.cargar(archivo);
		modelo.itM = modelo.calcularMinT();
		modelo.itP= modelo.calcularProdT();
		modelo.itW= modelo.calcularWT();
		asociarVistaModelo();
	}
	
	/**
	 * Writes the model's current state only; nothing is recalculated before saving.
	 */
	void guardar(File archivo) {
		modelo.guardar(archivo);
	}
	
	Modelo crearRefSim(){
		modelo.refsim();
		return modelo;
	}
	
	/**
	 * The two indices are forwarded unchanged to the model's permuta. The returned model is the
	 * same instance that was registered earlier.
	 */
	Modelo permutar(Integer i, Integer j){
		modelo.permuta(i,j);
		return modelo;
	}
	
}
