package com.allevan.zxing.encode;

/**
 *  Result string format parser interface
 */
interface Formatter {

  /**
   *  Input string is processed according to the parsing rules, format
   * @param str: the string to parse
   * @return the parsed string
   */
  String format(String str);
}
