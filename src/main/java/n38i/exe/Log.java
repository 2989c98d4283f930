/*
 * Appends one line per message to a text file, reopening it in append mode and closing it on each
 * call; write failures go to standard error and never reach the caller.
 */
package n38i.exe;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * LOG DE N38: ANADE UNA LINEA POR MENSAJE AL FICHERO INDICADO
 *
 */
public class Log
{
	private static final String[] NIVELES = {"DEBUG", "INFO", "WARN", "ERROR"};

	private String clase;
	private String fichero;

	public Log(String clase, String fichero)
	{
		this.clase = clase;
		this.fichero = fichero;
	}

	// nivel: 0 debug, 1 info, 2 aviso, 3 error
	public void getCat(int nivel, String mensaje)
	{
		String fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS").format(new Date());
		FileWriter escritor = null;
		try
		{
			escritor = new FileWriter(fichero, true);
			// Only levels 0 to 3 index NIVELES; 2 writes WARN, and any other value throws an index
			// exception that is not caught here.
			escritor.write(fecha + " " + NIVELES[nivel] + " " + clase + " - " + mensaje + System.getProperty("line.separator"));
		}
		catch (IOException e)
		{
			System.err.println("No se puede escribir el log " + fichero + ": " + e);
		}
		finally
		{
			try
			{
				if (escritor != null) escritor.close();
			}
			catch (IOException e)
			{
				// nada que hacer
			}
		}
	}
}
