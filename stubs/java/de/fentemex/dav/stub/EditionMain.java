package de.fentemex.dav.stub;

import com.formdev.flatlaf.FlatLightLaf;

import de.fentemex.dav.Info;
import de.fentemex.dav.client.BaseMain;
import de.fentemex.edvj.gui.EUtils;

/**
 * Stand-in for an edition's own entry point, which is not part of these sources: it hands its
 * arguments to BaseMain.run with the demo edition, so a config file (profile.name with local.db and
 * storage.path, or remote.url) starts that profile, and no argument opens the startup window.
 */
public class EditionMain {
  public static void main(String[] args) {
    FlatLightLaf.setup();
    EUtils.catchWithDialog(null, () -> new BaseMain(Info.DEMO).run(args));
  }
}
