/*
 * Holds the result of an activation, a product plus optional product and license keys, and builds
 * download addresses and asks the project API for the newest version. When a license key is
 * present, it goes into download URIs as a query parameter and into update requests as a bearer
 * token.
 */
package de.fentemex.products;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.json.JSONObject;

public class ActivatedProduct {
	private ProductInfo product;
	private String productKey;
	private String licenseKey;

	ActivatedProduct(ProductInfo version, String productKey, String licenseKey) {
		this.product = version;
		this.productKey = productKey;
		this.licenseKey = licenseKey;
	}

	public ProductInfo getProduct() {
		return product;
	}

	public String getProductKey() {
		return productKey;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public URI getApiURI() throws Exception {
		return product.getApiURI();
	}

	public URI getApiURI(String path) throws Exception {
		return product.getApiURI(path);
	}

	public URI getApiProjectURI() throws Exception {
		return product.getApiProjectURI();
	}

	/**
	 * The repository URL is joined by plain concatenation, so it needs a trailing slash; a path
	 * such as lib.zip becomes /lib.zip, and an empty path adds nothing.
	 */
	public URI getDownloadURI(String path) throws Exception {
		if ( !path.isEmpty() && !path.startsWith("/") )
			path = "/" + path;

		return new URI(product.getRepoUrl() + "project/" + product.getVersion().getName() + "/" + product.getVersion().getVersion() + path + (licenseKey != null ? "?license=" + licenseKey : ""));
	}

	public URI getUpdateDownloadURI(String path) throws Exception {
		if ( !path.isEmpty() && !path.startsWith("/") )
			path = "/" + path;

		// Points at the current release directory instead of this product's own version number.
		return new URI(product.getRepoUrl() + "project/" + product.getVersion().getName() + "/current" + path + (licenseKey != null ? "?license=" + licenseKey : ""));
	}

	public String fetchUpdate() throws Exception {
		HttpClient client = HttpClient.newBuilder()
				.connectTimeout(Duration.ofSeconds(10))
				.build();

		return fetchUpdate(client);
	}

	public String fetchUpdate(HttpClient client) throws Exception {
		HttpRequest.Builder builder = HttpRequest.newBuilder(getApiProjectURI());
		if ( licenseKey != null )
			builder.header("Authorization", "Bearer " + licenseKey);
		HttpRequest req = builder.build();
		HttpResponse<String> res = client.send(req, HttpResponse.BodyHandlers.ofString());

		// Any status other than 200 yields null rather than an exception, so callers must treat
		// null as no update information.
		if ( res.statusCode() != 200 )
			return null;

		JSONObject obj = new JSONObject(res.body());

		JSONObject current_version = obj.getJSONObject("current_version");
		String version = current_version.getString("version");
		return version;
	}
}
