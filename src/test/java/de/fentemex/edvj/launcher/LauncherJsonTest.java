/*
 * Round-trips launcher profiles and responses through their JSON forms. A profile written to
 * launcher.json loads back with that folder as its path, but a command line whose .. steps leave
 * the folder makes load throw. A response keeps its version info and download addresses.
 */
package de.fentemex.edvj.launcher;

import static org.junit.jupiter.api.Assertions.*;

import de.fentemex.edvj.VersionInfo;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LauncherJsonTest {
  @TempDir
  Path tmp;

  @Test
  void aProfileWrittenByToJsonLoadsAgainAndACommandLineLeavingTheFolderIsRefused() throws Exception {
    LauncherProfile profile = new LauncherProfile("DAV", LauncherProtocol.HTTP_POST_JSON, "https://dav.example/", "", "cert.pem",
        new String[] {"bin/dav", "--profile"}, new String[] {"bin\\dav.exe"}, new String[] {"bin/dav.app"});
    Files.writeString(tmp.resolve("launcher.json"), profile.toJson());

    LauncherProfile loaded = LauncherProfile.load(tmp);
    assertEquals(tmp, loaded.getPath());
    assertEquals(LauncherProtocol.HTTP_POST_JSON, loaded.getServerProtocol());
    assertArrayEquals(new String[] {"bin/dav", "--profile"}, loaded.getCmdLineLinux());

    // Only the third command line is changed, to one whose .. steps lead above the profile folder.
    Files.writeString(tmp.resolve("launcher.json"), profile.toJson().replace("bin/dav.app", "bin/../../dav.app"));
    assertThrows(RuntimeException.class, () -> LauncherProfile.load(tmp));
  }

  @Test
  void aResponseCarriesItsVersionAndDownloadAddressesThroughJson() throws Exception {
    String json = new LauncherResponse(new VersionInfo("dav-demo", "DAV Demo Version", "0.26.0"),
        "https://dav.example/linux.tar.gz", "https://dav.example/windows.zip", "https://dav.example/macos.zip").toJson();

    LauncherResponse read = LauncherResponse.fromJson(json);
    assertEquals("DAV Demo Version", read.getVersion().getTitle());
    assertEquals("0.26.0", read.getVersion().getVersion());
    assertEquals("https://dav.example/windows.zip", read.getUrlWindows());
  }
}
