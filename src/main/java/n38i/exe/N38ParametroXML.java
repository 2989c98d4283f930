/*
 * Holds one parameter's name and its values in insertion order; n38getValores returns the field's
 * own list, so changes made through it show here.
 */
package n38i.exe;

import java.util.ArrayList;

/**
 *
 * PARAMETRO DE UN DOCUMENTO N38: NOMBRE Y VALORES
 *
 */
public class N38ParametroXML
{
	private String nombre;
	private ArrayList valores = new ArrayList();

	public void n38setParametro(String nombre)
	{
		this.nombre = nombre;
	}

	public void n38addValor(String valor)
	{
		valores.add(valor);
	}

	public String n38getName()
	{
		return nombre;
	}

	public ArrayList n38getValores()
	{
		return valores;
	}
}
