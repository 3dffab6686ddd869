/*
 * Starts the demo client with a light look-and-feel, reporting startup failures in a dialog. It
 * runs BaseMain on a fresh temporary directory that is deleted at JVM exit, using a config without
 * a local database that stores data under "data".
 */
package de.fentemex.dav.demo.client;

import com.formdev.flatlaf.FlatLightLaf;

import de.fentemex.dav.Info;
import de.fentemex.dav.client.BaseMain;
import de.fentemex.dav.client.LocalClientConfig;
import de.fentemex.edvj.gui.EUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

public class Main {

    public static void main(String[] args) {
        // The German locale, as BaseMain.run(args) sets it for the other starts.
        Locale.setDefault(Locale.GERMANY);
        FlatLightLaf.setup();

        EUtils.catchWithDialog(null, () -> {
            Path tmp = Files.createTempDirectory("fentemex-dav-demo-");

            // FileUtils.deleteDirectory removes the directory recursively, with all its contents.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> EUtils.catchSilently(() -> FileUtils.deleteDirectory(tmp.toFile()))));

            LocalClientConfig demoConfig = new LocalClientConfig();

            demoConfig.setLocalDb(null);
            // The relative path resolves against the working directory.
            demoConfig.setStoragePath(Path.of("data"));

            new BaseMain(Info.DEMO).run(demoConfig, tmp);
        });
    }
}
