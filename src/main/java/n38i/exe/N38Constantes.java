package n38i.exe;

import java.io.IOException;
import java.util.Hashtable;

/**
 *
 * CONSTANTES COMUNES DE N38 LEIDAS DEL FICHERO DE PROPIEDADES
 *
 */
public class N38Constantes
{
	public static String n38Log;						// "true" si se escribe el log
	public static String n38FicheroLog;					// Fichero del log
	public static String n38KeyRC4;						// Clave RC4 de los parametros encriptados
	public static String n38NombreFicheroPropiedades;	// Ruta del fichero de propiedades
	public static String n38SeparadorFichero;			// Separador de rutas del sistema
	public static String n38Root;						// Raiz de las rutas del sistema

	// Servidores por key (tipo de servicio + dominio)
	private static Hashtable n38HashServidores = new Hashtable();

	protected N38Propiedades propiedades;

	// Constructor
	public N38Constantes(String ruta) throws N38Excepcion
	{
		n38NombreFicheroPropiedades = ruta;
		try
		{
			propiedades = new N38Propiedades(ruta);
		}
		catch (IOException e)
		{
			N38Excepcion ex = new N38Excepcion("E001");
			ex.setInfo(ruta + " " + e);
			throw ex;
		}
		n38Log = ((String[]) n38GetConstante("n38Log"))[0];
		n38KeyRC4 = ((String[]) n38GetConstante("n38KeyRC4"))[0];
	}

	// Devuelve los valores de la constante separados por comas
	protected Object n38GetConstante(String nombre) throws N38Excepcion
	{
		String valor = propiedades.getProperty(nombre);
		if (valor == null)
		{
			N38Excepcion ex = new N38Excepcion("E001");
			ex.setInfo(nombre);
			throw ex;
		}
		return valor.trim().split(",");
	}

	public static boolean contieneKEY(String key)
	{
		return n38HashServidores.containsKey(key);
	}

	public static void setItemHashServidores(String key, String[] servidores)
	{
		n38HashServidores.put(key, servidores);
	}
}
