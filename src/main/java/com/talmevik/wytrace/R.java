package com.talmevik.wytrace;

/**
 * 资源常量类，仅作占位。
 *
 * <p>Resource constants placeholder.
 */
public final class R {

  /**
   * 私有构造函数，防止实例化。
   *
   * <p>Private constructor to prevent instantiation.
   */
  private R() {}
}
