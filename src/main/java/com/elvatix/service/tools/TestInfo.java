/*
 * Prints 4 divided by 4 at scale 0, rounded up, which is 1.
 */
package com.elvatix.service.tools;

import java.math.BigDecimal;

public class TestInfo {
    public TestInfo() {
    }

    public static void main(String[] args) {
      BigDecimal bg = new BigDecimal("4");
      System.out.println(bg.divide(new BigDecimal("4"),0,BigDecimal.ROUND_UP));
    }
}
