/*
 * XORs each written byte with the key, cycling through it by a running index; XorInputStream with
 * the same key reverses it.
 */
package com.jalreto.game.lib.crypto;

import java.io.IOException;
import java.io.OutputStream;

public class XorOutputStream extends OutputStream {

	OutputStream output;
	int[] key;
	int index = 0;

	public XorOutputStream(OutputStream output, int[] key) {
		this.output = output;
		this.key = key;
	}

	@Override
	public void write(int b) throws IOException {
		output.write(key[index++ % key.length] ^ b);
	}
}
