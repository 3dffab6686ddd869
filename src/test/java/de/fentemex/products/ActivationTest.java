package de.fentemex.products;

import static org.junit.jupiter.api.Assertions.*;

import de.fentemex.dav.Info;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Only "P" keys and key files without an "L" line: no licence key is sent to the licence server.
 */
class ActivationTest {
  @TempDir
  Path tmp;

  @Test
  void aPaidEditionRefusesEveryKeyAndWritesNothingWhileTheDemoNeedsNone() throws Exception {
    assertThrows(ActivationException.class, () -> Info.STANDARD.activate("activation.dat", null, tmp));
    assertThrows(ActivationException.class, () -> Info.STANDARD.activateKey("P-123456-ABCDEF-123456-ABCDEF", "activation.dat", null, tmp));
    // Refused keys must leave no activation file behind.
    assertFalse(Files.exists(tmp.resolve("activation.dat")));

    // A stored product key is refused the same way.
    Files.writeString(tmp.resolve("activation.dat"), "P123456ABCDEF123456ABCDEF\n");
    assertThrows(ActivationException.class, () -> Info.STANDARD.activate("activation.dat", null, tmp));

    // A separate folder, so the key file written above does not reach the demo, which activates
    // with no key at all.
    ActivatedProduct demo = Info.DEMO.activate("activation.dat", null, tmp.resolve("demo"));
    assertNull(demo.getProductKey());
    assertNull(demo.getLicenseKey());
  }
}
