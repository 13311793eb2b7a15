/*
 * Loads six standard charsets into local variables of a static initializer, and the class exposes
 * no fields or methods.
 */
package com.sylarex.newthinker.utils.animutils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Charsets {
  static {
    Charset isoLatin1 = StandardCharsets.ISO_8859_1;
    Charset usAscii = StandardCharsets.US_ASCII;
    Charset utf16 = StandardCharsets.UTF_16;
    Charset utf16be = StandardCharsets.UTF_16BE;
    Charset utf16le = StandardCharsets.UTF_16LE;
    Charset utf8 = StandardCharsets.UTF_8;
  }
}
