package n38i.exe;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 *
 * FICHERO DE PROPIEDADES ABIERTO: SE LEE AL CREARLO Y SE CIERRA CON cerrarFicheros()
 *
 */
public class N38Propiedades extends Properties
{
	private FileInputStream fichero;

	public N38Propiedades(String ruta) throws IOException
	{
		fichero = new FileInputStream(ruta);
		load(fichero);
	}

	public void cerrarFicheros()
	{
		try
		{
			fichero.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
