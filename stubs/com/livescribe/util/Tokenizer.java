package com.livescribe.util;

import java.util.StringTokenizer;

/**
 * Stand-in for the pen platform: splits a text at one delimiter character, skipping empty tokens.
 */
public class Tokenizer extends StringTokenizer {

	public Tokenizer(String text, char delimiter) {
		super(text, String.valueOf(delimiter));
	}
}
