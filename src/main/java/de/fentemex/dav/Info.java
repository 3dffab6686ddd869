/*
 * Defines the four product editions as shared ProductInfo constants built from a common name,
 * title, version and update repository. Each edition appends its own suffix to the VersionInfo
 * name and title, and the three paid editions also carry a ProductId.
 */
package de.fentemex.dav;

import de.fentemex.edvj.VersionInfo;
import de.fentemex.products.ProductId;
import de.fentemex.products.ProductInfo;

public class Info {

    private static final String NAME = "dav";
    private static final String TITLE = "DAV";
    private static final String VERSION = "0.26.0";
    private static final String REPO_URL = "https://updates.example/";
    /**
     * The only edition without a ProductId; its VersionInfo object is the one DocumentRenderer
     * compares by identity to set the "demo" flag.
     */
    public static final ProductInfo DEMO = new ProductInfo(new VersionInfo(NAME + "-demo", TITLE + " Demo Version", VERSION), REPO_URL);
    public static final ProductInfo STANDARD = new ProductInfo(new VersionInfo(NAME + "-standard", TITLE + " Standard Edition", VERSION), REPO_URL, new ProductId(40, 958868226123L));
    public static final ProductInfo PROFESSISONAL = new ProductInfo(new VersionInfo(NAME + "-professional", TITLE + " Professional Edition", VERSION), REPO_URL, new ProductId(40, 958868226124L));
    public static final ProductInfo ENTERPRISE = new ProductInfo(new VersionInfo(NAME + "-enterprise", TITLE + " Enterprise Edition", VERSION), REPO_URL, new ProductId(40, 958868226125L));

}
