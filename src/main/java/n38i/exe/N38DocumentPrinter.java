/*
 * Serializes a DOM document to an XML string with the platform's default transformer, leaving out
 * the XML declaration.
 */
package n38i.exe;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 *
 * ESCRIBE UN DOCUMENTO DOM COMO TEXTO XML
 *
 */
public class N38DocumentPrinter
{
	public static String print(Document documento)
	{
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter salida = new StringWriter();
			transformer.transform(new DOMSource(documento), new StreamResult(salida));
			return salida.toString();
		}
		catch (Exception e)
		{
			// Any failure is returned as the exception text instead of being thrown, so callers
			// always get a string and cannot tell it from XML by its type.
			return e.toString();
		}
	}
}
