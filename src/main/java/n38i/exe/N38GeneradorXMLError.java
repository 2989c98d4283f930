/*
 * Builds an error document whose n38 root holds one error element, with the code in its Cod
 * attribute and, as text, that code's message looked up in a properties file that is reread on
 * every call. When an exception is given, its text is appended to the message after a space.
 */
package n38i.exe;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * GENERA EL DOCUMENTO DE ERROR <n38><error Cod="CODIGO">mensaje</error></n38>
 * CON EL MENSAJE DEL CODIGO LEIDO DEL FICHERO DE PROPIEDADES
 *
 */
public class N38GeneradorXMLError
{
	private String claseConstantes;
	private String ficheroPropiedades;

	// idioma: 0, el unico con mensajes
	public N38GeneradorXMLError(String claseConstantes, String ficheroPropiedades, int idioma)
	{
		this.claseConstantes = claseConstantes;
		this.ficheroPropiedades = ficheroPropiedades;
	}

	public Document n38getXMLError(String codigo)
	{
		return n38getXMLError(codigo, null);
	}

	public Document n38getXMLError(String codigo, Exception e)
	{
		String mensaje = leerMensaje(codigo);
		if (e != null)
		{
			mensaje = mensaje + " " + e.toString();
		}
		try
		{
			Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element raiz = documento.createElement("n38");
			Element error = documento.createElement("error");
			error.setAttribute("Cod", codigo);
			error.appendChild(documento.createTextNode(mensaje));
			raiz.appendChild(error);
			documento.appendChild(raiz);
			return documento;
		}
		catch (ParserConfigurationException pce)
		{
			// A parser configuration failure becomes an unchecked exception, so callers need no
			// checked handler.
			throw new IllegalStateException(pce.toString());
		}
	}

	// Mensaje del codigo en el fichero de propiedades; vacio si no se puede leer
	private String leerMensaje(String codigo)
	{
		Properties mensajes = new Properties();
		InputStream fichero = null;
		try
		{
			fichero = new FileInputStream(ficheroPropiedades);
			mensajes.load(fichero);
			fichero.close();
		}
		catch (Exception e)
		{
			System.err.println("No se puede leer " + ficheroPropiedades + " (" + claseConstantes + "): " + e);
		}
		// An unknown code or an unreadable file gives an empty message; with an exception, the
		// element text is then a single space followed by the exception text.
		return mensajes.getProperty(codigo, "");
	}
}
