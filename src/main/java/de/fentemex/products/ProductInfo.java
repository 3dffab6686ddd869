/*
 * Describes a product version and its repository, and turns stored keys, typed keys or license
 * keys into an ActivatedProduct. activate only tries the keys in the resolved key file.
 * activateWindow and activateDialog fall back to an ActivationDialog, and activateKey checks a
 * given key directly; these three append the accepted keys to that file. Product keys are checked
 * locally against the ProductId, while license keys are exchanged for a product key through the
 * repository API.
 */
package de.fentemex.products;

import de.fentemex.edvj.VersionInfo;
import de.fentemex.edvj.gui.EUtils;

import java.awt.Window;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.json.JSONObject;

public class ProductInfo {
	private VersionInfo version;
	private String repoUrl;
	private ProductId productId;

	public ProductInfo(VersionInfo version) {
		this(version, null);
	}

	public ProductInfo(VersionInfo version, String repo_url) {
		this(version, repo_url, null);
	}

	public ProductInfo(VersionInfo version, String repoUrl, ProductId productId) {
		this.version = version;
		this.repoUrl = repoUrl;
		this.productId = productId;
	}

	public VersionInfo getVersion() {
		return version;
	}

	public String getRepoUrl() {
		return repoUrl;
	}

	public ProductId getProductId() {
		return productId;
	}

	public URI getApiURI() throws Exception {
		return getApiURI("");
	}

	public URI getApiURI(String path) throws Exception {
		if ( !path.isEmpty() && !path.startsWith("/") )
			path = "/" + path;

		// Plain concatenation, so repoUrl needs a trailing slash; name edv, version 1.2 and path
		// info give api/project/edv/1.2/info after the repository URL.
		return new URI(repoUrl + "api/project/" + version.getName() + "/" + version.getVersion() + path);
	}

	public URI getApiProjectURI() throws Exception {
		return getApiProjectURI("");
	}

	public URI getApiProjectURI(String path) throws Exception {
		if ( !path.isEmpty() && !path.startsWith("/") )
			path = "/" + path;

		// Same as getApiURI but without the version segment, addressing the project as a whole.
		return new URI(repoUrl + "api/project/" + version.getName() + path);
	}

	public ActivatedProduct activate(String filename, Class<?> cls, Path... localPaths) throws Exception {
		Path path = getKeyFilePath(filename, cls, localPaths);

		ActivatedProduct activated = tryActivate(path);
		if ( activated != null )
			return activated;

		throw new ActivationException();
	}

	public ActivatedProduct activateKey(String key, String filename, Class<?> cls, Path... localPaths) throws Exception {
		ActivatedProduct activated = verifyKey(key);

		try {
			Path path = getKeyFilePath(filename, cls, localPaths);
			// APPEND alone does not create a file, so the file is created empty first and the
			// appends below work either way.
			if ( !Files.exists(path) )
				Files.writeString(path, "");

			// One line per key, prefixed L or P, which is the format tryActivate reads back.
			if ( activated.getLicenseKey() != null )
				Files.writeString(path, "L" + activated.getLicenseKey() + "\n", StandardOpenOption.APPEND);

			if ( activated.getProductKey() != null )
				Files.writeString(path, "P" + activated.getProductKey() + "\n", StandardOpenOption.APPEND);

			return activated;
		}
		catch ( IOException ex ) {
			throw new ActivationException();
		}
	}

	public ActivatedProduct activateWindow(String filename, Class<?> cls, Path... localPaths) throws Exception {
		Path path = getKeyFilePath(filename, cls, localPaths);

		ActivatedProduct activated = tryActivate(path);
		if ( activated != null )
			return activated;

		try {
			if ( !Files.exists(path) )
				Files.writeString(path, "");

			CompletableFuture<ActivatedProduct> future = new CompletableFuture<>();

			// The dialog is built on the event dispatch thread while this thread blocks in
			// future.get(), so this method must not be called on that thread.
			SwingUtilities.invokeLater(() ->
					new ActivationDialog(this, future).intoWindow().setVisible(true));

			activated = future.get();
			if ( activated == null )
				throw new ActivationException();

			if ( activated.getLicenseKey() != null )
				Files.writeString(path, "L" + activated.getLicenseKey() + "\n", StandardOpenOption.APPEND);

			if ( activated.getProductKey() != null )
				Files.writeString(path, "P" + activated.getProductKey() + "\n", StandardOpenOption.APPEND);

			return activated;
		}
		catch ( IOException ex ) {
			throw new ActivationException();
		}
	}

	public ActivatedProduct activateDialog(Window parent, String filename, Class<?> cls, Path... localPaths) throws Exception {
		Path path = getKeyFilePath(filename, cls, localPaths);

		ActivatedProduct activated = tryActivate(path);
		if ( activated != null )
			return activated;

		try {
			if ( !Files.exists(path) )
				Files.writeString(path, "");

			CompletableFuture<ActivatedProduct> future = new CompletableFuture<>();
			new ActivationDialog(this, future).intoModalDialog(parent).setVisible(true);

			activated = future.get();
			if ( activated == null )
				throw new ActivationException();

			if ( activated.getLicenseKey() != null )
				Files.writeString(path, "L" + activated.getLicenseKey() + "\n", StandardOpenOption.APPEND);

			if ( activated.getProductKey() != null )
				Files.writeString(path, "P" + activated.getProductKey() + "\n", StandardOpenOption.APPEND);

			return activated;
		}
		catch ( IOException ex ) {
			throw new ActivationException();
		}
	}

	private Path getKeyFilePath(String filename, Class<?> cls, Path... localPaths) throws Exception {
		ArrayList<Path> paths = new ArrayList<>();

		if ( cls != null) {
			// Finds the jar or class directory the class was loaded from; for a jar its parent
			// directory is used, so the key file sits next to the jar.
			Path execPath = Path.of(cls.getProtectionDomain().getCodeSource().getLocation().toURI()).toAbsolutePath();
			if ( !execPath.toFile().isDirectory() )
				execPath = execPath.getParent();

			paths.add(execPath.resolve(filename));
		}

		for ( Path p : localPaths )
			paths.add(p.resolve(filename));

		// An existing candidate wins; if none exists, the first candidate is returned so new keys
		// are written there, which requires at least one candidate.
		return paths.stream()
				.filter(p -> Files.exists(p))
				.findAny()
				.orElse(paths.get(0));
	}

	private ActivatedProduct tryActivate(Path path) throws Exception {
		// Without a ProductId no key is needed, so activation succeeds with null keys and no file
		// is read.
		if ( productId == null )
			return new ActivatedProduct(this, null, null);

		if ( !Files.exists(path) )
			return null;

		String licenseKey = null;
		ArrayList<String> productKeys = new ArrayList<>();

		List<String> lines = Files.readAllLines(path);
		// Only the last L line counts, while every P line is kept; lines Lab, P1, P2 give license
		// ab and product keys 1 and 2.
		for ( String line : lines ) {
			if ( line.startsWith("L") )
				licenseKey = line.substring(1);
			else if ( line.startsWith("P") )
				productKeys.add(line.substring(1));
		}

		// Keys are tried in file order, and the first that decodes to the expected id wins;
		// mismatches are swallowed so that the next key gets a try.
		for ( String key : productKeys ) {
			try {
				return verifyProductKey(key, licenseKey);
			}
			catch ( ProductKeyException ex ) {}
		}

		if ( licenseKey != null ) {
			// Falls back to the online check and appends the product key it returns, so later
			// starts can verify locally.
			ActivatedProduct activated = verifyLicenseKey(licenseKey);

			EUtils.catchSilently(()-> {
				if ( !Files.exists(path) )
					Files.writeString(path, "");

				Files.writeString(path, "P" + activated.getProductKey() + "\n", StandardOpenOption.APPEND);
			});

			return activated;
		}

		return null;
	}

	public ActivatedProduct verifyKey(String key) throws ActivationException {
		// Dashes are dropped before the prefix check, so P-1A2B3C-... becomes P1A2B3C..., and its
		// first letter picks license or product verification.
		key = Stream.of(key.split("-")).collect(Collectors.joining());

		if ( key.startsWith("L") )
			return verifyLicenseKey(key.substring(1));
		else if ( key.startsWith("P") )
			return verifyProductKey(key.substring(1));

		throw new ActivationException();
	}

	public ActivatedProduct verifyLicenseKey(String licenseKey) throws ActivationException {
		try {
            HttpClient httpClient = HttpClient.newBuilder().
                    connectTimeout(Duration.ofSeconds(10)).
                    build();
            HttpRequest req = HttpRequest.newBuilder(getApiURI())
				.header("Authorization", "Bearer " + licenseKey)
			    .build();
            HttpResponse<String> res = httpClient.send(req, HttpResponse.BodyHandlers.ofString());

            // A non-200 status, network error, missing product_key or local mismatch all end as a
            // plain ActivationException, because the catch below replaces every exception.
            if ( res.statusCode() != 200 )
            	throw new ActivationException();

            JSONObject obj = new JSONObject(res.body());
            String key = obj.getString("product_key");
            return verifyProductKey(key, licenseKey);
		}
		catch ( Exception ex ) {
			throw new ActivationException();
		}
	}

	public ActivatedProduct verifyProductKey(String productKey) throws ProductKeyException {
		return verifyProductKey(productKey, null);
	}

	public ActivatedProduct verifyProductKey(String productKey, String licenseKey) throws ProductKeyException {
		// The key is decoded with the configured length and must match the configured id exactly.
		long id = ProductKeyUtils.keyToId(productKey, productId.getLength());

		if ( id != productId.getId() )
			throw new ProductKeyException();

		return new ActivatedProduct(this, productKey, licenseKey);
	}
}
