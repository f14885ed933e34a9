package si;

/** Starts the program: one Modelo and one Vista joined by a Controlador. */
public class Principal {

	public static void main(String[] args) {
		Controlador controlador = new Controlador();
		controlador.registrarModelo(new Modelo());
		Vista vista = new Vista(controlador);
		controlador.registrarVista(vista);
		vista.setVisible(true);
	}
}
