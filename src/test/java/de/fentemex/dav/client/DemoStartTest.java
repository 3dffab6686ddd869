/*
 * Starts the demo client on an empty temp folder and checks the result: single-user mode, logged
 * in as admin, and allowed to insert customers.
 */
package de.fentemex.dav.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DemoStartTest {
  @TempDir
  Path tmp;

  @Test
  void demoStartLogsInSingleUserAdminWithRootPermissions() throws Exception {
    ClientContext ctx = DemoClient.start(tmp);
    assertTrue(ctx.isSingleUser());
    assertEquals("admin", ctx.getLogin().getUsername());
    assertTrue(ctx.getPermissions().contains("Customer.insert"));
  }
}
