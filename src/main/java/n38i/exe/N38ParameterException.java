package n38i.exe;

/**
 *
 * EXCEPCION DE PARAMETRO NO VALIDO
 *
 */
public class N38ParameterException extends N38Excepcion
{
	public N38ParameterException(String codigo)
	{
		super(codigo);
	}
}
