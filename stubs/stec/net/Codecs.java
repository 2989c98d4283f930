// STAND-IN de la libreria externa stec.net (no disponible): solo el metodo que usa n38c,
// que pasa la decodificacion Base64 a java.util.Base64.
package stec.net;

import java.util.Base64;

public class Codecs
{
	public byte[] base64Decode(byte[] datos)
	{
		return Base64.getDecoder().decode(datos);
	}
}
