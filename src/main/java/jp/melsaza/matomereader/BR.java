package jp.melsaza.matomereader;

/**
 * Variable ids of the data-binding layouts. Every item binding uses id 1.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;
}
