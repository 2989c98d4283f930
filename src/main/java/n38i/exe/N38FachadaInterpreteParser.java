package n38i.exe;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import n38c.exe.N38ConstantesWLToolkit;

import org.w3c.dom.Document;

/**
 *
 * FACHADA DEL INTERPRETE: ENVIA LA PETICION AL SERVIDOR DE SESIONES Y PARSEA SU RESPUESTA.
 * Protocolo: una conexion TCP por peticion; se escribe la funcion y cada parametro, uno por
 * linea en UTF-8, y se cierra la salida; el servidor responde un documento XML y cierra.
 *
 */
public class N38FachadaInterpreteParser
{
	public Document n38Peticion(N38ParametrosInterprete parametros) throws N38Excepcion
	{
		Socket socket = null;
		InputStream entrada;
		try
		{
			socket = new Socket(N38ConstantesWLToolkit.n38HostNameSS, Integer.parseInt(N38ConstantesWLToolkit.n38PortSS));
			Writer salida = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			salida.write(parametros.getFuncion() + "\n");
			ArrayList lista = parametros.getParametros();
			for (int i = 0; i < lista.size(); i++)
			{
				salida.write(lista.get(i) + "\n");
			}
			salida.flush();
			socket.shutdownOutput();
			entrada = socket.getInputStream();
		}
		catch (Exception e)
		{
			cerrar(socket);
			N38Excepcion ex = new N38Excepcion("E110");
			ex.setInfo(N38ConstantesWLToolkit.n38HostNameSS + ":" + N38ConstantesWLToolkit.n38PortSS + " " + e);
			throw ex;
		}
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(entrada);
		}
		catch (Exception e)
		{
			N38Excepcion ex = new N38Excepcion("E111");
			ex.setInfo(e.toString());
			throw ex;
		}
		finally
		{
			cerrar(socket);
		}
	}

	private void cerrar(Socket socket)
	{
		try
		{
			if (socket != null) socket.close();
		}
		catch (Exception e)
		{
			// nada que hacer
		}
	}
}
