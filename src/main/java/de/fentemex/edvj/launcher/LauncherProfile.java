/*
 * Holds a launcher profile read from the launcher.json file inside a profile directory: server
 * request settings plus one command line per operating system. load reads the JSON, stores the
 * directory in path, which is never serialized, and rejects profiles whose executables point
 * outside that directory. getCmdLine then picks the command line for the running system.
 */
package de.fentemex.edvj.launcher;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonFactoryBuilder;
import com.fasterxml.jackson.core.StreamReadFeature;
import com.fasterxml.jackson.core.StreamWriteFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.nio.file.Path;

import org.apache.commons.lang3.SystemUtils;

/**
 * Unknown JSON keys are ignored, so launcher.json may carry extra fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LauncherProfile {
    /**
     * Auto-close is disabled in both directions, so streams handed to the mapper stay open for the
     * caller.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper(new JsonFactoryBuilder()
            .disable(StreamWriteFeature.AUTO_CLOSE_TARGET)
            .enable(StreamWriteFeature.WRITE_BIGDECIMAL_AS_PLAIN)
            .disable(StreamReadFeature.AUTO_CLOSE_SOURCE)
            .build())
            .registerModule(new JavaTimeModule());

    @JsonIgnore
    private Path path;
    @JsonProperty("name")
    private String name;
    @JsonProperty("server_protocol")
    private LauncherProtocol serverProtocol;
    @JsonProperty("server_url")
    private String serverUrl;
    @JsonProperty("server_args")
    private String serverArgs;
    @JsonProperty("server_cert_file")
    private String serverCertFile;
    @JsonProperty("cmd_line_linux")
    private String[] cmdLineLinux;
    @JsonProperty("cmd_line_windows")
    private String[] cmdLineWindows;
    @JsonProperty("cmd_line_macos")
    private String[] cmdLineMacOS;

    /**
     * Used by Jackson, which fills the fields from the annotated properties.
     */
    private LauncherProfile() { }

    public LauncherProfile(String name, LauncherProtocol serverProtocol, String serverUrl, String serverArgs, String serverCertFile, String[] cmdLineLinux, String[] cmdLineWindows, String[] cmdLineMacOS) {
        this.name = name;
        this.serverProtocol = serverProtocol;
        this.serverUrl = serverUrl;
        this.serverArgs = serverArgs;
        this.serverCertFile = serverCertFile;

        // The arrays are cloned, so later changes to the caller's arrays do not reach the profile;
        // a null array throws here.
        this.cmdLineLinux = cmdLineLinux.clone();
        this.cmdLineWindows = cmdLineWindows.clone();
        this.cmdLineMacOS = cmdLineMacOS.clone();
    }

    public LauncherProfile(LauncherProfile profile) {
        this.path = profile.path;
        this.name = profile.name;
        this.serverProtocol = profile.serverProtocol;
        this.serverUrl = profile.serverUrl;
        this.serverArgs = profile.serverArgs;
        this.serverCertFile = profile.serverCertFile;

        this.cmdLineLinux = profile.cmdLineLinux.clone();
        this.cmdLineWindows = profile.cmdLineWindows.clone();
        this.cmdLineMacOS = profile.cmdLineMacOS.clone();
    }

    public Path getPath() { return path; }
    public String getName() { return name; }
    public LauncherProtocol getServerProtocol() { return serverProtocol; }
    public String getServerUrl() { return serverUrl; }
    public String getServerArgs() { return serverArgs; }
    public String getServerCertFile() { return serverCertFile; }

    /**
     * These getters return the stored arrays themselves, not copies.
     */
    public String[] getCmdLineLinux() { return cmdLineLinux; }
    public String[] getCmdLineWindows() { return cmdLineWindows; }
    public String[] getCmdLineMacOS() { return cmdLineMacOS; }

    @JsonIgnore
    public String[] getCmdLine() {
        // Returns null on any system other than Linux, Windows or macOS.
        if      (SystemUtils.IS_OS_LINUX)   return cmdLineLinux;
        else if (SystemUtils.IS_OS_WINDOWS) return cmdLineWindows;
        else if (SystemUtils.IS_OS_MAC_OSX) return cmdLineMacOS;
        else                                return null;
    }

    public String toJson() throws Exception {
        return OBJECT_MAPPER.writeValueAsString(this);
    }

    public static LauncherProfile load(Path path) throws Exception {
        var profile = OBJECT_MAPPER.readValue(path.resolve("launcher.json").toFile(), LauncherProfile.class);
        profile.path = path;

        // Only the first element, the executable, is checked; an empty or missing array makes load
        // fail with an exception.
        checkExecPath(Path.of(profile.getCmdLineLinux()[0]));
        checkExecPath(Path.of(profile.getCmdLineWindows()[0]));
        checkExecPath(Path.of(profile.getCmdLineMacOS()[0]));

        return profile;
    }

    // executables must stay inside the profile directory
    private static void checkExecPath(Path path) throws Exception {
        // Example: bin/run.sh passes, /usr/bin/x fails because it is absolute, and bin/../../x
        // normalizes to ../x and fails; startsWith compares whole name elements, so ..x is
        // allowed.
        if(path.isAbsolute()) throw new RuntimeException("invalid profile");
        if(path.normalize().startsWith("..")) throw new RuntimeException("invalid profile");
    }
}
