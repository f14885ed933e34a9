package si;

import java.io.File;

import javax.swing.JTextField;

/**
 * Links one Modelo to one Vista. Both must be registered before any other method is called, or the
 * field access throws NullPointerException.
 */
public class Controlador {

	private Modelo modelo;
	private Vista vista;

	public Controlador() {
	}

	/**
	 * Copies every model matrix and scalar into the view's text fields. Each cell is overwritten,
	 * so earlier edits in those fields are lost.
	 */
	public void asociarVistaModelo() {

		JTextField[][] matrizInicial = vista.getMatrizInicial();
		JTextField[][] matrizaux1 = vista.getcierreMin();
		JTextField[][] matrizaux2 = vista.getcierreProd();
		JTextField[][] matrizaux3 = vista.getcierreW();
		JTextField[][] matrizHomoProdMin = vista.getHomoProdMin();
		JTextField[][] matrizHomoProdEucl = vista.getHomoProdEucl();
		JTextField[][] matrizHomoLucMin = vista.getHomoLucMin();
		JTextField[][] matrizHomoLucEucl = vista.getHomoLucEucl();
		JTextField[][] matrizop1 = vista.getOpeningM();
		JTextField[][] matrizop2 = vista.getOpeningP();
		JTextField[][] matrizop3 = vista.getOpeningW();
		
		Double[][] matrizValores = modelo.getModelo();
		Double[][] matrizMinT = modelo.getMinT();
		Double[][] matrizProdT = modelo.getProdT();
		Double[][] matrizWT = modelo.getWT();
		Double[][] matriz1= modelo.getHomoD1P();
		Double[][] matriz2= modelo.getHomoD1W();
		Double[][] matriz3= modelo.getHomoEuP();
		Double[][] matriz4= modelo.getHomoEuW();
		Double[][] matriz5= modelo.getOpeningM();
		Double[][] matriz6= modelo.getOpeningP();
		Double[][] matriz7= modelo.getOpeningW();

		// Always fills 10x10 cells, whatever dimension was set, so every model matrix and field
		// grid must be at least 10 by 10.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// The initial matrix keeps the full Double.toString text; only the result fields
				// below are cut. A null cell fails when it is unboxed.
				matrizInicial[i][j].setText(Double.toString(matrizValores[i][j]));
				matrizaux1[i][j].setText(Double.toString(matrizMinT[i][j]));
				matrizaux2[i][j].setText(Double.toString(matrizProdT[i][j]));
				matrizaux3[i][j].setText(Double.toString(matrizWT[i][j]));
				matrizHomoProdMin[i][j].setText(Double.toString(matriz1[i][j]));
				matrizHomoLucMin[i][j].setText(Double.toString(matriz2[i][j]));
				matrizHomoProdEucl[i][j].setText(Double.toString(matriz3[i][j]));
				matrizHomoLucEucl[i][j].setText(Double.toString(matriz4[i][j]));
				matrizop1[i][j].setText(Double.toString(matriz5[i][j]));
				matrizop2[i][j].setText(Double.toString(matriz6[i][j]));
				matrizop3[i][j].setText(Double.toString(matriz7[i][j]));
				
				// Result cells show at most 4 characters
				String aux = matrizaux1[i][j].getText();
				// Keeps the first 4 characters without rounding, so 0.6666666666666666 shows as
				// "0.66" and 1.0 stays "1.0".
				int end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizaux1[i][j].setText(aux);
				aux = matrizaux2[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizaux2[i][j].setText(aux);
				aux = matrizaux3[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizaux3[i][j].setText(aux);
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
				aux = matrizop1[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizop1[i][j].setText(aux);
				aux = matrizop2[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizop2[i][j].setText(aux);
				aux = matrizop3[i][j].getText();
				end = aux.length();
				if (end > 4) end=4;
				aux = aux.substring(0, end);
				matrizop3[i][j].setText(aux);
				
			}
		}
		
		// The scalar results are written in full here and only cut to 4 characters further down,
		// so these writes must come first.
		vista.getEuclMin().setText(getModelo().geteuM().toString());
		vista.getEuclProd().setText(getModelo().geteuP().toString());
		vista.getEuclW().setText(getModelo().geteuW().toString());
		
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

		// Same 4-character cut as the matrix cells, applied to each scalar field in turn.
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
		
		// The grids were filled in place, so this passes the same arrays back to the view.
		vista.setMatrizInicial(matrizInicial);
		vista.setcierreMin(matrizaux1);
		vista.setcierreProd(matrizaux2);
		vista.setcierreW(matrizaux3);
		vista.setHomoLucEucl(matrizHomoLucEucl);
		vista.setHomoLucMin(matrizHomoLucMin);
		vista.setHomoProdEucl(matrizHomoProdEucl);
		vista.setHomoProdMin(matrizHomoProdMin);
		vista.setOpeningM(matrizop1);
		vista.setOpeningP(matrizop2);
		vista.setOpeningW(matrizop3);
	}

	public void registrarModelo(Modelo m) {
		modelo = m;
	}

	public void registrarVista(Vista v) {
		vista = v;
	}
	
	/**
	 * Only forwards the size to the model. The view is not refreshed here.
	 */
	void registrarDimension(int dimension){
		modelo.setDimension(dimension);
	}

	Modelo getModelo() {
		return modelo;
	}
	
	/**
	 * Like the other builders below, this changes the shared model and returns that same instance,
	 * leaving the view refresh to the caller.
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
	 * Order matters: load the file first, then compute the three closures, then refresh the view,
	 * because asociarVistaModelo shows the iteration counts stored here.
	 */
	void cargarmatriz(File archivo) {
		modelo.cargar(archivo);
		// Each calcular call returns an iteration count that is kept in the model, and the view
		// later reads it through getItM, getItP and getItW.
		modelo.itM = modelo.calcularMinT();
		modelo.itP= modelo.calcularProdT();
		modelo.itW= modelo.calcularWT();
		asociarVistaModelo();
	}
	
	void guardar(File archivo) {
		modelo.guardar(archivo);
	}
	
	Modelo crearRefSim(){
		modelo.refsim();
		return modelo;
	}
	
	Modelo permutar(Integer i, Integer j){
		modelo.permuta(i,j);
		return modelo;
	}
	
}
