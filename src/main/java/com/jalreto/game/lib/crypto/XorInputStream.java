package com.jalreto.game.lib.crypto;

import java.io.IOException;
import java.io.InputStream;

public class XorInputStream extends InputStream {

	InputStream input;
	int[] key;
	int index = 0;

	public XorInputStream(InputStream input, int[] key) {
		this.input = input;
		this.key = key;
	}

	@Override
	public int read() throws IOException {
		int value = input.read();
		// end of stream must stay -1, not be xored into data
		if (value == -1) {
			return -1;
		}
		// Key position advances only on real data bytes, so XorOutputStream with the same key
		// writes bytes this decodes.
		return value ^ key[index++ % key.length];
	}
}
