/*
 * Tests n38i.exe classes that work without the session server: loading properties, building error
 * documents, reading multivalued parameters, the RC4 cipher and the connection error of the
 * request facade. Some tests overwrite static constants such as n38PortSS, and they rely on
 * restaurarConstantes to reload the real properties after each test.
 */
package n38i.exe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import n38c.exe.N38ConstantesWLToolkit;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class N38iTest
{
	private static final String RUTA = N38ConstantesWLToolkit.n38PathN38c;

	@After
	public void restaurarConstantes() throws Exception
	{
		// Runs after every test, so a changed port or the constants left by a failed load do not
		// leak into later tests.
		new N38ConstantesWLToolkit(RUTA);
	}

	@Test
	public void constanteQueFaltaEsN38Excepcion() throws Exception
	{
		File sinLogin = File.createTempFile("n38c", ".properties");
		sinLogin.deleteOnExit();
		FileWriter escritor = new FileWriter(sinLogin);
		// Every key is present except n38PathLogin, so the load must fail with E001 and name that
		// key in its info.
		escritor.write("n38HostNameSS=localhost\nn38PortSS=1\nn38ParserXML=DOM\nn38TipoSesion=1\nn38TipoServicio=WEB\n"
				+ "n38Log=false\nn38KeyRC4=ClaveN38c\n");
		escritor.close();
		try
		{
			new N38ConstantesWLToolkit(sinLogin.getPath());
			fail();
		}
		catch (N38Excepcion e)
		{
			assertEquals("E001", e.getCodigo());
			assertTrue(e.toString().contains("n38PathLogin"));
		}
	}

	@Test
	public void documentoDeErrorLlevaCodigoYMensaje()
	{
		N38GeneradorXMLError generador = new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit", RUTA, 0);
		Element error = (Element) generador.n38getXMLError("E003").getElementsByTagName("error").item(0);
		assertEquals("E003", error.getAttributes().item(0).getNodeValue());
		assertEquals("Hemos recibido un parametro no valido.", error.getTextContent());
		// With a cause, the text is the base message, a space, then the cause's toString.
		error = (Element) generador.n38getXMLError("E115", new Exception("causa")).getElementsByTagName("error").item(0);
		assertEquals("Excepcion generica no controlada. java.lang.Exception: causa", error.getTextContent());
	}

	@Test
	public void parametroMultivaluadoDaTodosSusValores() throws Exception
	{
		String xml = "<n38><elementos tipo=\"sesion\"><elemento><parametro id=\"cn\"><valor>Ana</valor></parametro>"
				+ "<parametro id=\"n38perfiles\"><valor>P1</valor><valor>P2</valor></parametro></elemento></elementos></n38>";
		Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		ArrayList valores = new N38ManejoXML().obtenerAtributoDeXMLSimple(documento, "n38perfiles");
		assertEquals(Arrays.asList(new String[] {"P1", "P2"}), valores);
	}

	@Test
	public void rc4VectorPublicado() throws Exception
	{
		byte[] texto = "Attack at dawn".getBytes("UTF-8");
		byte[] cifrado = new byte[texto.length];
		// RC4 XORs the same keystream in both directions, so decrypt produces the same bytes that
		// encryption would.
		new Rc4Cipher("Secret").decrypt(texto, 0, cifrado, 0, texto.length);
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < cifrado.length; i++)
		{
			// Masking with 0xff turns negative bytes into 0–255, so each one prints as exactly two
			// hex digits.
			hex.append(String.format("%02x", new Object[] {Integer.valueOf(cifrado[i] & 0xff)}));
		}
		assertEquals("45a01f645fc35b383552544b9bf5", hex.toString());
	}

	@Test
	public void peticionSinServidorDaSuCodigo() throws Exception
	{
		// Binding port 0 yields a free port, and closing it leaves nothing listening there. The
		// connect in n38Peticion then fails and is reported as E110.
		ServerSocket libre = new ServerSocket(0);
		N38ConstantesWLToolkit.n38PortSS = String.valueOf(libre.getLocalPort());
		libre.close();
		try
		{
			new N38FachadaInterpreteParser().n38Peticion(new N38ParametrosInterprete("n38APISesionValida"));
			fail();
		}
		catch (N38Excepcion e)
		{
			assertEquals("E110", e.getCodigo());
		}
	}
}
