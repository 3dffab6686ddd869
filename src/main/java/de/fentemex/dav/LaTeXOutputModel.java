/*
 * Holds template output in LaTeX format as plain text, markup or both, and always reports the
 * shared LaTeXOutputFormat instance as its format.
 */
package de.fentemex.dav;

import freemarker.core.CommonTemplateMarkupOutputModel;

public class LaTeXOutputModel extends CommonTemplateMarkupOutputModel<LaTeXOutputModel> {

    protected LaTeXOutputModel(String plainTextContent, String markupContent) {
        super(plainTextContent, markupContent);
    }

    @Override
    public LaTeXOutputFormat getOutputFormat() {
        return LaTeXOutputFormat.INSTANCE;
    }
}
