/*
 * Implements the RC4 stream cipher: the constructor runs key scheduling over the key's UTF-8
 * bytes, and decrypt XORs each byte with the keystream, keeping x, y and the state between calls
 * so consecutive calls continue one stream.
 */
package n38i.exe;

import java.io.UnsupportedEncodingException;

/**
 *
 * CIFRADO RC4 (EL MISMO PROCESO CIFRA Y DESCIFRA)
 *
 */
public class Rc4Cipher
{
	private int[] estado = new int[256];
	private int x = 0;
	private int y = 0;

	public Rc4Cipher(String clave)
	{
		byte[] k;
		try
		{
			k = clave.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			k = clave.getBytes();
		}
		for (int i = 0; i < 256; i++)
		{
			estado[i] = i;
		}
		int j = 0;
		for (int i = 0; i < 256; i++)
		{
			// An empty key makes k.length zero, and the modulo then throws ArithmeticException.
			j = (j + estado[i] + (k[i % k.length] & 0xff)) & 0xff;
			int t = estado[i];
			estado[i] = estado[j];
			estado[j] = t;
		}
	}

	public void decrypt(byte[] in, int inOff, byte[] out, int outOff, int len)
	{
		for (int n = 0; n < len; n++)
		{
			x = (x + 1) & 0xff;
			y = (y + estado[x]) & 0xff;
			int t = estado[x];
			estado[x] = estado[y];
			estado[y] = t;
			out[outOff + n] = (byte) (in[inOff + n] ^ estado[(estado[x] + estado[y]) & 0xff]);
		}
	}
}
