/*
 * Maps a JSON reply carrying a version and one URL per operating system, converting in both
 * directions with a Jackson mapper configured like the one in LauncherProfile.
 */
package de.fentemex.edvj.launcher;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonFactoryBuilder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.StreamReadFeature;
import com.fasterxml.jackson.core.StreamWriteFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import de.fentemex.edvj.VersionInfo;

public class LauncherResponse {
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper(new JsonFactoryBuilder()
            .disable(StreamWriteFeature.AUTO_CLOSE_TARGET)
            .enable(StreamWriteFeature.WRITE_BIGDECIMAL_AS_PLAIN)
            .disable(StreamReadFeature.AUTO_CLOSE_SOURCE)
            .build())
            .registerModule(new JavaTimeModule());

    @JsonProperty("version")
    private VersionInfo version;
    @JsonProperty("url_linux")
    private String urlLinux;
    @JsonProperty("url_windows")
    private String urlWindows;
    @JsonProperty("url_macos")
    private String urlMacOS;

    /**
     * Used by Jackson when fromJson builds an instance.
     */
    private LauncherResponse() { }

    public LauncherResponse(VersionInfo version, String urlLinux, String urlWindows, String urlMacOS) {
        this.version = version;
        this.urlLinux = urlLinux;
        this.urlWindows = urlWindows;
        this.urlMacOS = urlMacOS;
    }

    public VersionInfo getVersion() {
        return version;
    }

    public String getUrlLinux() {
        return urlLinux;
    }

    public String getUrlWindows() {
        return urlWindows;
    }

    public String getUrlMacOS() {
        return urlMacOS;
    }

    public static LauncherResponse fromJson(String json) throws JsonProcessingException {
        // This class lacks ignoreUnknown, so under Jackson's default settings any JSON key other
        // than version, url_linux, url_windows and url_macos makes this throw.
        return OBJECT_MAPPER.readValue(json, LauncherResponse.class);
    }

    public String toJson() throws JsonProcessingException {
        // Writes version, url_linux, url_windows and url_macos, and passes any mapper exception on
        // to the caller.
        return OBJECT_MAPPER.writeValueAsString(this);
    }
}
