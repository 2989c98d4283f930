/*
 * Checked exception whose two constructors delegate to Exception, optionally with a message.
 */
package n38c.exe;

/**
 *
 * EXCEPCION SESION NULL
 *
 *
 */
public class N38NullSesionException extends Exception 
{
	public N38NullSesionException() 
	{
		super();
	}

	public N38NullSesionException(String msg) 
	{
		super(msg);
	}
}
