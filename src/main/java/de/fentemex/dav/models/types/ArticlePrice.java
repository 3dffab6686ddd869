/*
 * Mutable holder pairing a price with a free-text comment; the no-argument constructor leaves both
 * null.
 */
package de.fentemex.dav.models.types;

import java.math.BigDecimal;

public class ArticlePrice {
    public BigDecimal price;

    public String comment;

    public ArticlePrice(BigDecimal price, String comment) {
        this.price = price;
        this.comment = comment;
    }

    public ArticlePrice() {
    }
}
