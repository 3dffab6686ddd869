/*
 * Hook initializing a model extension from database context, directory and flag.
 */
package de.fentemex.dav.models;

import java.nio.file.Path;

import org.jooq.DSLContext;

public interface ModelExtension {
	void initialize(DSLContext ctx, Path dir, boolean doInitData) throws Exception;
}
