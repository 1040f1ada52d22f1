package com.ralnoto.femax;

/**
 * Binding variable ids, written by hand because the data-binding compiler is off. The numbers are
 * the ones the binding classes and holders already pass to setVariable, so none may change.
 */
public class BR {
  public static final int _all = 0;

  public static final int credits = 14;

  public static final int description = 8;

  public static final int fragment = 9;

  public static final int holder = 5;

  public static final int impianto = 10;

  public static final int item = 1;

  public static final int model = 3;

  public static final int name = 6;

  public static final int position = 4;

  public static final int price = 2;

  public static final int profile = 15;

  public static final int text = 12;

  public static final int url = 7;

  public static final int userGroup = 13;

  public static final int utenza = 11;
}
