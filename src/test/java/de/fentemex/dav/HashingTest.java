/*
 * Checks one salted entry from Hashing.generatePasswordHashEntry. It verifies the exact password
 * but not one that differs only in case, a second entry for the same password has other bytes, and
 * verifying with the algorithm name MD5 throws IllegalArgumentException.
 */
package de.fentemex.dav;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class HashingTest {
  @Test
  void aSaltedEntryVerifiesOnlyItsOwnPassword() throws Exception {
    String algorithm = Hashing.getDefault();
    byte[] entry = Hashing.generatePasswordHashEntry(algorithm, "geheim".toCharArray());
    assertTrue(Hashing.verifyPasswordHashEntry(algorithm, entry, "geheim".toCharArray()));
    assertFalse(Hashing.verifyPasswordHashEntry(algorithm, entry, "Geheim".toCharArray()));
    assertFalse(Arrays.equals(entry, Hashing.generatePasswordHashEntry(algorithm, "geheim".toCharArray())));
    assertThrows(IllegalArgumentException.class, () -> Hashing.verifyPasswordHashEntry("MD5", entry, "geheim".toCharArray()));
  }
}
