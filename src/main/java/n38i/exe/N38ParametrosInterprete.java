package n38i.exe;

import java.util.ArrayList;

/**
 *
 * PETICION AL INTERPRETE: NOMBRE DE LA FUNCION Y SUS PARAMETROS EN ORDEN
 *
 */
public class N38ParametrosInterprete
{
	private String funcion;
	private ArrayList parametros = new ArrayList();

	public N38ParametrosInterprete(String funcion)
	{
		this.funcion = funcion;
	}

	public void addParametro(String parametro)
	{
		parametros.add(parametro);
	}

	public String getFuncion()
	{
		return funcion;
	}

	public ArrayList getParametros()
	{
		return parametros;
	}
}
