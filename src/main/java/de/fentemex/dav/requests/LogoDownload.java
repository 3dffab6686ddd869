/*
 * Checks for logo.png in the storage directory and, if it exists, registers it as the session's
 * pending download and returns true. Otherwise it returns false.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import java.nio.file.Files;
import java.nio.file.Path;

public class LogoDownload extends ClientRequest<Boolean> {

	@Override
	@JsonIgnore
	public TypeReference<Boolean> getType() {
		return new TypeReference<Boolean>() {};
	}

	@Override
	public Boolean execute(ClientRequestContext ctx) throws Exception {
		Path path = ctx.getStoragePath().resolve("logo.png");
		if (!Files.exists(path)) {
			return false;
		}
		ctx.getSession().setDownloadFile(path);
		return true;
	}

}
