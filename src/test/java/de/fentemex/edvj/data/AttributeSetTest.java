/*
 * Permission sets match exact paths, and a star covers the paths below its prefix but not the bare
 * prefix. A lone star matches anything, and toString parses back to an equal set.
 */
package de.fentemex.edvj.data;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AttributeSetTest {
  @Test
  void rolePathsMatchExactlyAndAStarCoversEveryPathBelowIt() {
    AttributeSet perms = AttributeSet.fromString("Customer.*\nText.update");
    assertTrue(perms.contains("Customer.select"));
    assertTrue(perms.contains("Text.update"));
    assertFalse(perms.contains("Text.select"));
    assertFalse(perms.contains("Customer"));
    assertFalse(perms.contains("Vendor.select"));
    assertEquals(perms, AttributeSet.fromString(perms.toString()));
    assertTrue(AttributeSet.fromString("*").contains("Setting.update"));
  }
}
