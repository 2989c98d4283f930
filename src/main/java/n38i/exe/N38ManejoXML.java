package n38i.exe;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *
 * LECTURA DE LOS PARAMETROS DE UN DOCUMENTO N38 SIMPLE
 *
 */
public class N38ManejoXML
{
	// Valores del parametro de nombre dado (vacio si no existe)
	public ArrayList obtenerAtributoDeXMLSimple(Document documento, String nombre)
	{
		ArrayList valores = new ArrayList();
		NodeList parametros = documento.getElementsByTagName("parametro");
		for (int i = 0; i < parametros.getLength(); i++)
		{
			Element parametro = (Element) parametros.item(i);
			if (nombre.equals(parametro.getAttribute("id")))
			{
				NodeList listaValores = parametro.getElementsByTagName("valor");
				for (int j = 0; j < listaValores.getLength(); j++)
				{
					valores.add(listaValores.item(j).getTextContent());
				}
			}
		}
		return valores;
	}
}
